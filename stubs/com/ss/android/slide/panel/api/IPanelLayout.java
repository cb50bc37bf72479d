// Stand-in for the slide panel library's API (outside code), written from its callers: a layout that holds an
// activity's content and slides it away to show the previous activity beneath; the host activity finishes once
// the slide is done.
package com.ss.android.slide.panel.api;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;

public interface IPanelLayout {
    /** The view the activity shows: this layout with the content inside. */
    View getCombinedView();

    void setContentView(View content);

    void setSlideListener(ISlidingListener listener);

    boolean canSlide();

    void setCanSlide(boolean canSlide);

    /** Whether the content has slid all the way out. */
    boolean isSlideFinished();

    interface ISlidingListener {
        void onPanelSlide(View panel);

        /** Each frame of the settle animation; settling is false on its last frame. */
        void onSlideStateChanged(View panel, boolean settling);
    }

    /** The activity that hosts a panel and knows the activity beneath it. */
    interface IHost {
        Activity getPreviousActivity();
    }

    /** A previous activity that offers a picture of itself to show while the panel slides. */
    interface IBackgroundBitmapProvider {
        boolean isBitmapAvailable();

        Bitmap getBitmap();
    }

    /** A previous activity told when it stops beneath a sliding one. */
    interface OnStopCallback {
        void onActivityStopped();
    }
}
