/*
 * Keeps a bounded record of Fresco drawee views whose image load failed, grouped by the ordered
 * list of image URLs, so that a later call for the same URLs can load them again. loadFailed
 * records a view under its key, startLoad drops a view once it starts another load, and tryReload
 * hands each still-alive recorded view for a key to FrescoHelper.loadImage and removes it. All map
 * and counter changes run through runOnMainThread, so pendingReloads and imageCount are only
 * touched on the main thread. Views are held through WeakReference, so recorded entries do not
 * keep them alive.
 */
package com.bytedance.ep.uikit.image

import android.os.Handler
import android.os.Looper
import com.bytedance.ep.image.ImageUrlInfo
import com.facebook.drawee.view.SimpleDraweeView
import java.lang.ref.WeakReference
import java.util.LinkedList

object ImageReloader {
    /**
     * Holds what is needed to repeat one failed load; both builders are passed back unchanged to
     * FrescoHelper.loadImage.
     */
    private class ReloadView(
        val view: WeakReference<SimpleDraweeView>,
        val imageRequestBuilder: ImageRequestConfig?,
        val draweeControllerBuilder: ImageControllerBuilder?
    )

    /**
     * Map key that compares only the url of each entry, in order, so two lists with the same URLs
     * in the same order share pending reloads even if their other fields differ.
     */
    private class ImageListKey(val imageUrlInfos: List<ImageUrlInfo>) {
        override fun equals(other: Any?): Boolean {
            val value = other as? ImageListKey ?: return false
            val size = imageUrlInfos.size
            if (size != value.imageUrlInfos.size) {
                return false
            }
            if (size > 0) {
                for (i in 0 until size) {
                    if (imageUrlInfos[i].url != value.imageUrlInfos[i].url) {
                        return false
                    }
                }
            }
            return true
        }

        /**
         * Uses the same 31-based fold as List.hashCode but over url only, with null counting as 0,
         * which keeps it consistent with equals.
         */
        override fun hashCode(): Int {
            var result = 1
            imageUrlInfos.forEach {
                result = 31 * result + (it.url?.hashCode() ?: 0)
            }
            return result
        }
    }

    /**
     * Checked at the start of each public method on the caller's thread, before any switch to the
     * main thread.
     */
    @Volatile
    private var reloadDisabled = false
    /**
     * Insertion-ordered, so iterating entries starts at the key added first; eviction in
     * loadFailed relies on this.
     */
    private var pendingReloads = LinkedHashMap<ImageListKey, LinkedList<ReloadView>>()
    /**
     * Total ReloadView entries across all lists, kept in step with every add and removal.
     */
    private var imageCount = 0
    private var mainHandler = Handler(Looper.getMainLooper())

    // Drops entries whose view is gone or equals [view]; live entries handed to [action] are dropped as well.
    private fun filterReloadList(
        list: LinkedList<ImageReloader.ReloadView>,
        view: SimpleDraweeView? = null,
        action: ((ImageReloader.ReloadView) -> Unit)? = null
    ) {
        val iterator = list.iterator()
        while (iterator.hasNext()) {
            val reloadView = iterator.next()
            val targetView = reloadView.view.get()
            if (targetView != null && targetView != view) {
                action?.invoke(reloadView) ?: continue
            }
            // Reached for dead or matching views, and for live ones only when action is non-null,
            // because invoke then yields Unit instead of null.
            imageCount--
            iterator.remove()
        }
    }

    /**
     * Runs inline when already on the main thread, so the change is done before the caller
     * returns; otherwise the action is queued.
     */
    private fun runOnMainThread(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }

    fun loadFailed(
        simpleDraweeView: SimpleDraweeView,
        imageUrlInfoList: List<ImageUrlInfo>,
        imageRequestBuilder: ImageRequestConfig?,
        draweeControllerBuilder: ImageControllerBuilder?
    ) {
        if (reloadDisabled) {
            return
        }
        runOnMainThread {
            val imageListKey = ImageListKey(imageUrlInfoList)
            var list = pendingReloads.getOrPut(imageListKey) { LinkedList() }
            // Purges dead views first so that the cap of four counts only live entries.
            filterReloadList(list)
            // Keeps at most four per key: when four are already present, the oldest is removed
            // before the new one is appended.
            if (list.size >= 4) {
                imageCount--
                list.removeFirst()
            }
            // Over the limit: drop whole lists from the oldest key until a non-empty one was removed
            if (imageCount >= 64) {
                val iterator = pendingReloads.entries.iterator()
                while (iterator.hasNext()) {
                    val next = iterator.next()
                    val size = next.value.size
                    imageCount -= size
                    iterator.remove()
                    if (size != 0) {
                        break
                    }
                }
                // Eviction may have dropped this key's own list; it is recreated at the end.
                list = pendingReloads.getOrPut(imageListKey) { LinkedList() }
            }
            imageCount++
            list.add(
                ReloadView(
                    WeakReference(simpleDraweeView),
                    imageRequestBuilder,
                    draweeControllerBuilder
                )
            )
        }
    }

    fun startLoad(simpleDraweeView: SimpleDraweeView) {
        if (reloadDisabled) {
            return
        }
        runOnMainThread {
            pendingReloads.entries.forEach {
                val reloadList = it.value
                // Removes simpleDraweeView from every key's list, so a view that has started
                // another load is no longer reloaded later under an earlier key.
                filterReloadList(reloadList, simpleDraweeView)
            }
        }
    }

    fun tryReload(
        imageUrlInfoList: List<ImageUrlInfo>
    ) {
        if (reloadDisabled) {
            return
        }
        runOnMainThread {
            val imageListKey = ImageListKey(imageUrlInfoList)
            val list = pendingReloads[imageListKey]
            if (list != null) {
                // Each live entry is posted for reload and removed from the list; the weak
                // reference is read again inside the posted block, and the emptied list stays in
                // the map.
                filterReloadList(list, null) { reloadView ->
                    mainHandler.post {
                        FrescoHelper.loadImage(
                            reloadView.view.get(),
                            imageUrlInfoList,
                            reloadView.imageRequestBuilder,
                            reloadView.draweeControllerBuilder
                        )
                    }
                }
            }
        }
    }
}
