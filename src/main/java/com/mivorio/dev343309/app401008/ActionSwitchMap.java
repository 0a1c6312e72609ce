/*
 * Builds a lookup from ContentAction ordinals to case numbers 1 to 3, so a switch can branch on an
 * action; any slot left unset stays 0.
 */
package com.mivorio.dev343309.app401008;

final class ActionSwitchMap {

    // Maps ContentAction ordinals to switch case labels
    static final int[] SWITCH_MAP = new int[ContentAction.values().length];

    static {
        // Each assignment catches NoSuchFieldError, so a constant missing at run time leaves its
        // slot at 0 and the other slots are still filled.
        try {
            SWITCH_MAP[ContentAction.SHOW_RSS_CONTENT.ordinal()] = 1;
        } catch (NoSuchFieldError nosuchfielderror) {
        }
        try {
            SWITCH_MAP[ContentAction.OPEN_LINK_IN_APP.ordinal()] = 2;
        } catch (NoSuchFieldError nosuchfielderror1) {
        }
        try {
            SWITCH_MAP[ContentAction.OPEN_LINK_IN_BROWSER.ordinal()] = 3;
        } catch (NoSuchFieldError nosuchfielderror2) {
        }
    }
}
