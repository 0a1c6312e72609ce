// Stand-in for the ad SDKs that this build does not have: a network without its SDK is never
// enabled, so it inflates no view and shows nothing, as NullAdView does.
package com.mivorio.dev343309.app401008;

import android.view.View;

abstract class AdSdkStandIn extends AdNetwork {

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final boolean isEnabled() {
        return false;
    }

    @Override
    protected final boolean hasView(View view) {
        return false;
    }
}
