package com.mivorio.dev343309.app401008;

/**
 * Callback with a single no-argument method, invoked to request a refresh.
 */
public interface RefreshCallback {

    public abstract void onRefresh();
}
