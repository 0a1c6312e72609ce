/*
 * Binds the shared download handling to a Custompage198903 page.
 */
package com.mivorio.dev343309.app401008;

/**
 * PageDownloadListener for Custompage198903.
 */
final class PageDownloadListener2 extends PageDownloadListener {
    PageDownloadListener2(Custompage198903 page) {
        super(page);
    }
}
