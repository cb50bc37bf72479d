/*
 * Holds the per-stream state that VideoTextureManagerImpl mutates: a TextureHolder plus the
 * currently attached observer, cached LiveData observer and last delivered view.
 */
package com.edu.aperture.texture_manager

import android.view.TextureView
import androidx.lifecycle.Observer
import com.edu.classroom.texture_manager.VideoTextureObserver

internal data class TextureObserverEntity(
    val priorityList: TextureHolder,
    var attachedObserver: VideoTextureObserver? = null,
    var liveDataObserver: Observer<TextureView>? = null,
    var currentTextureView: TextureView? = null
)
