/*
 * Implements the media chooser service on the shared SelectionManager. checkMediaMangaerInit
 * creates the manager on first use, and each method that touches it calls that check first. init
 * preloads media, and getRecentMedias filters the loaded list to a recent time window and
 * acceptable videos. The chooser and preview methods open activities and manage the static
 * sCallback, which is shared by every instance and replaced by each new chooser request.
 */
package com.bytedance.ep.m_chooser

import android.Manifest
import android.app.Activity
import android.content.Context
import com.bytedance.ep.MediaModel
import com.bytedance.ep.SelectionManager
import com.bytedance.ep.i_chooser.ChooserCallback
import com.bytedance.ep.i_chooser.ChooserParams
import com.bytedance.ep.i_chooser.IChooserModel
import com.bytedance.ep.i_chooser.IChooserService
import com.bytedance.ep.m_chooser.impl.image.ChooserModelImpl
import com.bytedance.ep.m_chooser.impl.image.ImagePreviewActivity
import com.bytedance.ep.m_chooser.impl.view.PublishChooserActivity
import com.bytedance.ep.utils.AppUtils
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.SuperbExecutors
import com.ss.android.common.util.ProcessUtils
import com.ss.android.permission.PermissionUtils
import io.flutter.plugin.common.PluginRegistry

class ChooserService : IChooserService {
    companion object {
        const val TAG = "ChooserService"

        @JvmField
        var sCallback: ChooserCallback? = null

        /**
         * Synchronized on the companion, so concurrent callers can't both create the
         * SelectionManager; once it exists the call only checks for it.
         */
        @JvmStatic
        @Synchronized
        fun checkMediaMangaerInit() {
            if (SelectionManager.getInstance() == null) {
                SelectionManager.initialize(
                    ContextSupplier.applicationContext, SuperbExecutors.getIOThreadPool()
                )
            }
        }
    }

    override fun init(context: Context) {
        checkMediaMangaerInit()
        // Other processes, and apps lacking write-external-storage permission when checkedAndroidQ
        // is false, get the manager but no preload.
        if (!ProcessUtils.isMainProcess(context)) {
            return
        }
        if (!AppUtils.checkedAndroidQ() && !PermissionUtils.isGranted(
                context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            return
        }
        // The two counts from MessageDispatcher are the first and second load sizes; the other
        // methods pass -1 for both instead.
        val firstLoadCount: Int = MessageDispatcher.getLoadCount(4)
        val secondLoadCount: Int = MessageDispatcher.getLoadCount(8)
        SelectionManager.getInstance().loadMedias(
            SelectionManager.getDefaultMediaType(), firstLoadCount, secondLoadCount, true
        )
    }

    /**
     * Reloads media, then scans the list from getMedias(quantity), keeping items whose age is
     * within recentTime and dropping videos that fail isValidVideo.
     */
    override fun getRecentMedias(
        recentTime: Long, quantity: Int, isVideoIncluded: Boolean
    ): List<IChooserModel>? {
        checkMediaMangaerInit()
        SelectionManager.getInstance()
            .loadMedias(
                SelectionManager.getDefaultMediaType(),
                -1,
                -1,
                true
            )
        val allMediaList: List<MediaModel> = SelectionManager.getInstance().getMedias(quantity)
        val safeMediaList = ArrayList<MediaModel>()
        val currentTimeMs = System.currentTimeMillis()
        loop@ for ((_, item) in allMediaList.withIndex()) {
            // getDate is in seconds and is scaled to milliseconds: with now at 1,000,000 and a
            // date of 950 the age is 50,000, kept when recentTime is at least that; a future date
            // gives a negative age and counts as out of window.
            val recentTimeMs: Long = (currentTimeMs - item.getDate() * 1000)
            val isInTime = 0 <= recentTimeMs && recentTimeMs <= recentTime
            when {
                // Before anything is kept, an out-of-window item is only skipped, so leading
                // out-of-window items don't end the scan.
                !isInTime -> {
                    // stop once the recent block of media has been passed
                    if (safeMediaList.isNotEmpty()) {
                        break@loop
                    }
                }
                // type 1 is a video; only videos within the allowed limits are kept
                item.getType() == 1 -> {
                    if (isValidVideo(item)) {
                        safeMediaList.add(item)
                    }
                }
                else -> {
                    safeMediaList.add(item)
                }
            }
        }
        return ChooserModelImpl.wrapper(safeMediaList)
    }

    /**
     * Bounds are inclusive: with limits 3000 and 60000, durations 3000 and 60000 pass and 2999
     * fails; a passing duration still needs ChooserConfig to accept the aspect ratio.
     */
    private fun isValidVideo(media: MediaModel): Boolean {
        val allowMinDuration = getMinVideoDuration()
        val allowMaxDuration = getMaxVideoDuration()
        val duration = media.getDuration()
        if (allowMinDuration > duration || duration > allowMaxDuration) {
            return false
        }
        return ChooserConfig.isVideoAspectValid(
            media.getWidth(),
            media.getHeight()
        )
    }

    override fun getMinVideoDuration(): Long {
        return ChooserConfig.minVideoDuration
    }

    override fun getMaxVideoDuration(): Long {
        return ChooserConfig.maxVideoDuration
    }

    override fun refreshMedias() {
        checkMediaMangaerInit()
        SelectionManager.getInstance().loadMedias(
            SelectionManager.getDefaultMediaType(), -1, -1, true
        )
    }

    override fun clearSelectState() {
        checkMediaMangaerInit()
        SelectionManager.getInstance().clearSelectedMedia()
    }

    override fun previewVideo(context: Activity?, media: IChooserModel?) {}

    /**
     * Clears the shared callback before opening the preview, so any callback set by an earlier
     * chooser call is dropped.
     */
    override fun previewImages(context: Activity?, list: List<IChooserModel>?, pos: Int) {
        sCallback = null
        ImagePreviewActivity.start(context, list, pos)
    }

    override fun selectPublishChooser(
        activity: Activity?, params: ChooserParams?, mapParams: Map<*, *>?
    ) {
        // A null activity returns before the callback or limits change; a null params throws at
        // the !! below.
        if (null == activity) {
            return
        }
        // The callback is stored and the map limits applied before the count check, so a count
        // below 1 throws after both have already changed.
        sCallback = params!!.callback
        mapParams?.let {
            ChooserConfig.applyLimits(it)
        }
        if (params.maxSelectCount < 1) {
            throw IllegalArgumentException("max select count illegal!")
        }
        PublishChooserActivity.start(activity, params)
    }

    override fun takePicture(activity: Activity?, params: ChooserParams?) {
        // Only a non-null callback replaces the stored one; otherwise the previous callback stays
        // for this request.
        if (params?.callback != null) {
            sCallback = params.callback
        }
        PublishChooserActivity.start(activity, params)
    }

    override fun closeMediaChooser() {
        PublishChooserActivity.close()
    }

    override fun registerChooserPlugin(registry: PluginRegistry?) {
        MediaChooserPlugin.register(registry, this)
    }
}
