/*
 * Lets callers hand a TextureView to attach and later give it up through release.
 */
package com.edu.classroom.texture_manager;

import android.view.TextureView;

import org.jetbrains.annotations.NotNull;

public interface TextureController  {
    public void attach(@NotNull TextureView textureView);

    public void release();
}
