package com.edu.aperture.texture_manager;

import com.edu.classroom.texture_manager.VideoTextureObserver;

import org.jetbrains.annotations.Nullable;

/**
 * The priority list of one texture key: getTexture is the observer that holds the texture now,
 * null while none does.
 */
public final class TextureHolder {
    @Nullable
    private VideoTextureObserver texture;

    @Nullable
    public final VideoTextureObserver getTexture() {
        return texture;
    }
}
