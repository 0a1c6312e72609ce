package com.mivorio.dev343309.app401008;

/**
 * Common type of the ad callbacks.
 */
public interface AdCallbackBase {
}
