// Stand-in for the ByteRTC engine SDK (outside code): the view a user's video is drawn in. Nothing is drawn here;
// the engine only keeps which view belongs to which user.
package com.ss.bytertc.engine;

import android.view.View;

public class VideoCanvas {
    public View renderView;
    public int renderMode;
    public String uid;
    public String roomId;
    public boolean isScreen;

    public VideoCanvas() {
    }

    public VideoCanvas(View renderView, int renderMode, String uid, boolean isScreen) {
        this.renderView = renderView;
        this.renderMode = renderMode;
        this.uid = uid;
        this.isScreen = isScreen;
    }
}
