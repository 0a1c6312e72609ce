package com.mivorio.dev343309.app401008;

import android.view.View;

/**
 * Told by a network that could not fill its slot, so the next network may try.
 */
public interface FallbackListener {

    void loadNextFallback(View parent);

    void resetFallback();
}
