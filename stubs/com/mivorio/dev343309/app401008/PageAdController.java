// Stand-in for the ad SDK's interstitial controller that this build does not have: it holds no
// AdMob network, and the SDK's callback into it has nothing to do.
package com.mivorio.dev343309.app401008;

final class PageAdController {

    AdNetwork admobNetwork;

    static void access$2400(PageAdController controller) {
    }
}
