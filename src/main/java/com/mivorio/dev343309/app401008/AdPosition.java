package com.mivorio.dev343309.app401008;

/**
 * Where an ad goes on a screen, and so which way its view slides out: UP for a bar at the top,
 * DOWN for one at the bottom; NONE shows no ad.
 */
public enum AdPosition {

    /**
     * The order of the constants fixes their ordinal() values 0, 1 and 2.
     */
    NONE, UP, DOWN
}
