// Stand-in for the ad SDK's listener base class that this build does not have: the SDK never
// calls it here, so both callbacks do nothing.
package com.google.android.gms.ads;

public abstract class a_2 {

    public void a(int errorCode) {
    }

    public void a() {
    }
}
