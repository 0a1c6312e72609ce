/*
 * An ActivityAdNetwork that does nothing: it reports itself unavailable, handles no activity and
 * has nothing to reset.
 */
package com.mivorio.dev343309.app401008;

import android.app.Activity;

public final class DisabledActivityHookAlt extends ActivityAdNetwork {

    @Override
    protected final boolean handle(Activity activity) {
        return false;
    }

    @Override
    protected final boolean isAvailable() {
        return false;
    }

    @Override
    protected final void reset() {
    }
}
