/*
 * Checks that the pause and resume wrappers in WebViewCompat reach the WebView's own onPause and
 * onResume, and that MediaPlaybackCompat writes the user-gesture flag into the WebView's settings.
 */
package com.bytedance.webcompat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebViewCompatTest {
    @Test
    public void wrappersPauseResumeAndSetTheWebViewsSettings() {
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        WebViewCompat.pauseWebView(webView);
        assertTrue(shadowOf(webView).wasOnPauseCalled());
        WebViewCompat.resumeWebView(webView);
        assertTrue(shadowOf(webView).wasOnResumeCalled());
        // No assertion follows this call. The test passes as long as a null WebView is ignored
        // rather than throwing.
        WebViewCompat.pauseWebView(null);

        MediaPlaybackCompat.setMediaPlaybackGesture(webView.getSettings(), false);
        assertFalse(webView.getSettings().getMediaPlaybackRequiresUserGesture());
    }
}
