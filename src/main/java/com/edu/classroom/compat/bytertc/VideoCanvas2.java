/*
 * Holds what is needed to render one user's video: a texture view, a render mode and a user id.
 * The constructor sets these values, and the class exposes only getters, with no setters.
 */
package com.edu.classroom.compat.bytertc;

import android.view.SurfaceView;
import android.view.TextureView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class VideoCanvas2 {

    @Nullable
    private SurfaceView surfaceView;
    @Nullable
    private TextureView textureView;
    private int renderMode;
    @Nullable
    private String uid;


    /**
     * Stores the arguments as given, with no null or range checks, so the texture view and uid may
     * be null.
     */
    public VideoCanvas2(@Nullable TextureView textureView, int renderMode, @Nullable String extra, @Nullable String uid) {

        this.textureView = textureView;
        this.renderMode = renderMode;
        this.uid = uid;

    }



    public final int getRenderMode() {
        return renderMode;
    }

    @Nullable
    public final TextureView getTextureView() {
        return textureView;
    }

    @Nullable
    public final String getUid() {
        return uid;
    }

    @Override
    @NotNull
    public String toString(){
        // Builds a debug string from all four fields; a null field prints as the text null.
        return "SagitVideoCanvas{sufaceView:" + surfaceView + "textureView"
                +textureView +"renderMode:" +renderMode +"uid:"+uid +"}";
    }

}
