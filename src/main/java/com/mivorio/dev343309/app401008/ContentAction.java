/*
 * Lists the three ways an entry's content can be opened.
 */
package com.mivorio.dev343309.app401008;

public enum ContentAction {

    SHOW_RSS_CONTENT, OPEN_LINK_IN_APP, OPEN_LINK_IN_BROWSER
}
