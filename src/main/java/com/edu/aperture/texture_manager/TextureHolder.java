package com.edu.aperture.texture_manager;

import com.edu.classroom.texture_manager.VideoTextureObserver;

import org.jetbrains.annotations.Nullable;

/**
 * Holds no state, and its only accessor can never return a value.
 */
public final class TextureHolder {
    // Always throws a NullPointerException.
    @Nullable
    public final VideoTextureObserver getTexture() {
        // Throwing null raises a NullPointerException, so callers never receive a texture despite
        // the Nullable annotation.
        throw null;
    }
}
