// Stand-in for the safe-link SDK (outside code): a WebView's link policy. With no checking service
// every link is loaded as asked and back navigation is the WebView's own.
package com.bytedance.seclink.core.strategy;

public class SecLinkStrategy {
    private final String scene;

    public SecLinkStrategy(String scene) {
        this.scene = scene;
    }

    public String getScene() {
        return scene;
    }

    /** Whether the strategy lets the WebView go back. */
    public boolean canGoBack() {
        return true;
    }

    /** True when the strategy itself handled a back press. */
    public boolean handleGoBack() {
        return false;
    }

    /** The url to load in place of the one asked for. */
    public String normalizeUrl(String url) {
        return url;
    }

    /** A page is about to open the url. */
    public void onOverrideUrlLoading(String url) {
    }
}
