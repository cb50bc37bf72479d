/*
 * Routes each user's TextureView, which the stream controller emits as LiveData, to whatever
 * VideoTextureObserver the entity's TextureHolder currently reports as texture. observeTextureView
 * registers one permanent observer per entity. On each emitted view, that observer compares the
 * entity's attached owner with the holder's current texture. It then either moves the view to the
 * new owner and releases the old one, or hands a changed view instance to the same owner. Entities
 * are found by a key from the injected VideoTagNamer, and each handoff or update is logged.
 */
package com.edu.aperture.texture_manager

import android.view.TextureView
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.edu.aperture.texture_manager.keys.VideoTagNamer
import com.edu.aperture.videoevents.textureContainerChanged
import com.edu.aperture.videoevents.textureUpdate
import com.edu.classroom.RtcStreamController
import com.edu.classroom.aperture.ApertureLogger
import com.edu.classroom.base.di.ClassroomScope
import com.edu.classroom.playback.IPlaybackVideoProvider
import com.edu.classroom.room.RoomManager
import com.edu.classroom.texture_manager.TextureObserver
import com.edu.classroom.texture_manager.VideoTextureObserver
import javax.inject.Inject

@ClassroomScope
class VideoTextureManagerImpl @Inject constructor(
    private val roomManager : RoomManager,
    private val apertureProvider: RtcStreamController,
    private val dataProvider: VideoTagNamer
) : TextureObserver {

    /**
     * Read at callback time, not at registration, so replacing the entity under a key changes
     * which holder's texture later emissions compare against, while state updates still go to the
     * entity captured by the observer.
     */
    internal val observerEntities: MutableMap<String, TextureObserverEntity> = HashMap()

    // Keyed by identity: TextureObserverEntity is a data class whose var fields change after it is
    // stored, so its hashCode would not find the earlier entry.
    private val observedLiveData: MutableMap<TextureObserverEntity, LiveData<TextureView>> = java.util.IdentityHashMap()


    /**
     * With IdentityKeyProvider every tag of one uid shares an entity; with TagSuffixKeyProvider
     * each tag gets its own.
     */
    internal fun computeKey(uid:String,tag: IPlaybackVideoProvider.VideoTag?) :String{
        return dataProvider.resolveTagName(uid,tag)
    }

    /**
     * Built at most once and cached in liveDataObserver, so observeTextureView can remove and
     * re-add the very same instance; null views are ignored.
     */
    private fun getOrCreateObserver(entity: TextureObserverEntity, uid: String, tag: IPlaybackVideoProvider.VideoTag?):Observer<TextureView>{
        return entity.liveDataObserver ?: object : Observer<TextureView>{
            override fun onChanged(textureView: TextureView?) {
                textureView?.let {view->
                   val currentEntity = observerEntities[computeKey(uid,tag)]
                    val attachedObserver =  currentEntity?.priorityList?.texture
                        // Equal tags and callbacks mean no handoff, so two null owners count as
                        // unchanged.
                        if (hasTextureChanged(entity.attachedObserver, attachedObserver)) {
                            swapTextureView(entity,uid,tag,attachedObserver,view)
                    } else {
                        // Same owner but a new view instance: pass it to the existing callback. A
                        // repeated identical view only reassigns the field.
                        if (entity.currentTextureView != view){
                            detachTextureView(entity,uid,tag,view)
                        }
                            entity.currentTextureView = view
                    }
                }
            }
        }.also {
            entity.liveDataObserver = it
        }

    }

    private fun getTextureLiveData(uid: String,videoType: IPlaybackVideoProvider.VideoTag?): LiveData<TextureView> {
        return apertureProvider.getTextureViewByUid(uid, isTeacher(uid), videoType)
    }

    /**
     * Returns false while roomInfo holds no value yet.
     */
    private fun isTeacher(uid: String): Boolean {
        return roomManager.roomInfo.value?.teacher_id == uid
    }

    internal fun hasTextureChanged(
        oldObserver: VideoTextureObserver?,
        newObserver: VideoTextureObserver?
    ): Boolean{
        // Uses equals on both tag and textureCallback; a null side equals only another null.
        return oldObserver?.tag != newObserver?.tag || oldObserver?.textureCallback != newObserver?.textureCallback
    }

    internal fun swapTextureView(
        entity: TextureObserverEntity,
        uid: String,
        tag: IPlaybackVideoProvider.VideoTag?,
        newObserver: VideoTextureObserver?,
        textureView: TextureView
    ){
        entity.run {
            var oldObserver = entity.attachedObserver
            ApertureLogger.INSTANCE.textureContainerChanged(
                uid = uid,
                videoTag = tag,
                fromOwner = oldObserver?.tag,
                toOwner = newObserver?.tag
            )
            (textureView.parent  as? ViewGroup)?.removeView(textureView)
            // The view is removed from its old parent first, since a View can have only one
            // parent. The new owner then attaches it before the old owner is released.
            newObserver?.textureCallback?.attach(textureView)
            currentTextureView = textureView
            oldObserver?.textureCallback?.release()
            // Updated last. A null newObserver leaves the view parentless and the entity unowned.
            attachedObserver = newObserver
        }
    }

    /**
     * Re-attaches to the current owner without releasing anything or removing the view from a
     * parent, then logs the owner's tag.
     */
    internal fun detachTextureView(
        entity: TextureObserverEntity,
        uid: String,
        tag: IPlaybackVideoProvider.VideoTag?,
        view: TextureView
    ){
        entity.attachedObserver?.textureCallback?.attach(view)
        ApertureLogger.INSTANCE.textureUpdate(
            uid = uid,
            videoTag = tag,
            updateTag = entity.attachedObserver?.tag
        )
    }

    internal fun observeTextureView(
        entity: TextureObserverEntity,
        uid: String,
        videoTag: IPlaybackVideoProvider.VideoTag?,
        textureObserver: VideoTextureObserver?
    ) {
        // The LiveData is chosen by textureObserver's videoType, while videoTag only selects the
        // map key and log fields.
        getTextureLiveData(uid, textureObserver?.videoType)
            .apply {
                val sourceTextureView = getOrCreateObserver(entity, uid, videoTag)
                // observeForever has no lifecycle. Removing first, from the previously observed
                // LiveData too, keeps exactly one registration when this is called again.
                observedLiveData.put(entity, this)?.takeIf { it !== this }?.removeObserver(sourceTextureView)
                this.removeObserver(sourceTextureView)
                // LiveData delivers its current value to a newly active observer, so the swap
                // logic runs at once if a view already exists.
                this.observeForever(sourceTextureView)
            }
    }

}
