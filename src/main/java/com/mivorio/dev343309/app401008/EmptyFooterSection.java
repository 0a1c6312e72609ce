/*
 * An AdNetwork that shows nothing: it creates no view (null), never displays, reports layout id 0,
 * claims no view and stays disabled, so a caller that checks isEnabled or the show result gets
 * false.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyFooterSection extends AdNetwork {

    @Override
    public final View createView(LayoutInflater layoutinflater) {
        return null;
    }

    @Override
    public final boolean show(Activity activity, ViewGroup viewgroup, AdPosition adposition) {
        return false;
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean hasView(View view) {
        return false;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }
}
