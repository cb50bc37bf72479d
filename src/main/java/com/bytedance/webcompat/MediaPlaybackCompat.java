/*
 * Routes a media-playback gesture requirement to WebSettings.setMediaPlaybackRequiresUserGesture
 * on API 17 or newer, choosing the implementation once at class load. Below API 17 the call does
 * nothing.
 */
package com.bytedance.webcompat;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebSettings;

public class MediaPlaybackCompat {

    private static MediaPlaybackBase impl;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            impl = new MediaPlaybackApi17();
        } else {
            impl = new MediaPlaybackBase();
        }
    }

    public static void setMediaPlaybackGesture(WebSettings webSettings, boolean require){
        impl.setMediaPlaybackGesture(webSettings, require);
    }

    //==============================Multi Version Support=============================//
    private static class MediaPlaybackBase {
        public void  setMediaPlaybackGesture(WebSettings webSettings, boolean require) {}
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static class MediaPlaybackApi17 extends MediaPlaybackBase {
        @Override
        public void setMediaPlaybackGesture(WebSettings webSettings, boolean require) {
            // There is no null check; a null webSettings throws inside the try, and the error is
            // caught as a Throwable and printed.
            try {
                webSettings.setMediaPlaybackRequiresUserGesture(require);
            } catch (Throwable th) {
                th.printStackTrace();
            }

        }

    }
}
