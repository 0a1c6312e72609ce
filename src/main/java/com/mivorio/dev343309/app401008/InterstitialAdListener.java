/*
 * Callback bound to one PageAdController. Both overrides call its access$2400 helper. The
 * no-argument override then reads the layout id of the owner's admobNetwork when it exists and is
 * enabled.
 */
package com.mivorio.dev343309.app401008;

import com.google.android.gms.ads.a_2;

final class InterstitialAdListener extends a_2
{

    final PageAdController owner;

    InterstitialAdListener(PageAdController owner)
    {
        this.owner = owner;
    }

    @Override
    public final void a(int i)
    {
        PageAdController.access$2400(owner);
    }

    @Override
    public final void a()
    {
        PageAdController.access$2400(owner);
        if(owner.admobNetwork != null && owner.admobNetwork.isEnabled())
            owner.admobNetwork.getLayoutId();
    }
}
