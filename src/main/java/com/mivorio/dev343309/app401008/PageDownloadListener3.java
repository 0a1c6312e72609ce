/*
 * Binds the shared download handling to a Custompage198904 page.
 */
package com.mivorio.dev343309.app401008;

/**
 * PageDownloadListener for Custompage198904.
 */
final class PageDownloadListener3 extends PageDownloadListener {
    PageDownloadListener3(Custompage198904 page) {
        super(page);
    }
}
