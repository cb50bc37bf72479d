/*
 * Callback that re-runs observeTextureView for a stored entity with whichever observer it is
 * given, using the uid and video type of the observer fixed at construction.
 */
package com.edu.aperture.texture_manager

import com.edu.classroom.texture_manager.VideoTextureObserver
import java.util.concurrent.atomic.AtomicReference

internal class VideoTextureManagerImplGetOrInitPriorityListInlinedApplyLambda1(
    private val manager: VideoTextureManagerImpl,
    private val entityRef: AtomicReference<TextureObserverEntity?>,
    private val observer: VideoTextureObserver
) : (VideoTextureObserver?) -> Unit {

    override fun invoke(newObserver: VideoTextureObserver?) {
        // Does nothing while the reference is still empty.
        entityRef.get()?.let { entity ->
            manager.observeTextureView(
                entity,
                observer.uid,
                observer.videoType,
                newObserver
            )
        }
    }
}
