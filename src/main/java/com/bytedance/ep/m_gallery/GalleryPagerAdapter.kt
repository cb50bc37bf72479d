/*
 * Supplies one page per MediaModel to a ViewPager: an image binder view, a video view, or an empty
 * View when the model has neither. Each page view is tagged with its position. setPrimaryItem
 * records the view on screen, so playCurrentVideo can start it when its video model asks for
 * auto-play. When the primary page changes to one that starts no video, PlayerManager is told to
 * pause for the activity, and the owning activity toggles autoPlayEnabled around its own pause and
 * resume.
 */
package com.bytedance.ep.m_gallery

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import com.bytedance.ep.basemodel.ImageModel
import com.bytedance.ep.basemodel.VideoModel
import com.bytedance.ep.i_gallery.MediaModel
import com.bytedance.ep.m_gallery.image.GalleryImageBinder
import com.bytedance.ep.m_gallery.video.GalleryVideoView
import com.bytedance.ep.p.manager.PlayerManager

class GalleryPagerAdapter(private val activity: Activity, mediaList: List<MediaModel>?) :
    PagerAdapter() {

    /**
     * Copied so that later changes to the caller's list do not alter getCount; a null list gives
     * an empty pager.
     */
    private val mediaList: ArrayList<MediaModel> = ArrayList(mediaList ?: emptyList())

    private var currentItem: Any? = null
    /**
     * -1 until a page is first made primary, so the first setPrimaryItem always counts as a
     * change.
     */
    private var primaryPosition = -1
    private var autoPlayEnabled = true

    override fun instantiateItem(container: ViewGroup, position: Int): View {
        val imageModel = mediaList[position].imageModel
        val videoModel = mediaList[position].videoModel
        val canDownload = mediaList[position].canDownload
        val tag = mediaList[position].tag

        // An image takes precedence when a model carries both an image and a video.
        val view = when {
            imageModel != null -> createImageView(imageModel, canDownload, tag)
            videoModel != null -> createVideoView(videoModel, canDownload, tag)
            else -> View(activity)
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // playCurrentVideo reads this position tag back to find the page's model.
        view.tag = position
        return view
    }

    private fun createImageView(model: ImageModel, canDownload: Boolean, tag: String?): View {
        val holder = GalleryImageBinder.Factory.create(activity)

        holder.bind(model, canDownload, tag)
        return holder.view
    }

    private fun createVideoView(model: VideoModel, canDownload: Boolean, tag: String?): View {
        val holder = GalleryVideoView(activity)
        holder.bindVideo(model, canDownload, tag)
        return holder
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        currentItem = `object`
        // Pause playback when switching to a page that does not auto-play a video
        if (primaryPosition != position && !playCurrentVideo()) {
            PlayerManager.onActivityPause(activity)
        }
        // ViewPager calls setPrimaryItem on each populate; comparing against the stored position
        // keeps repeated calls for the same page from restarting or pausing playback.
        primaryPosition = position
    }

    fun setAutoPlayEnabled(enabled: Boolean) {
        autoPlayEnabled = enabled
    }

    /**
     * Returns true only after starting a video: auto-play must be enabled, the primary view must
     * be a video view tagged with a position, and that model's autoPlay must be true.
     */
    fun playCurrentVideo(): Boolean {
        if (!autoPlayEnabled) {
            return false
        }
        val videoView = currentItem as? GalleryVideoView ?: return false
        val position = videoView.tag as? Int ?: return false
        if (mediaList[position].videoModel?.autoPlay != true) {
            return false
        }
        videoView.start()
        return true
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        // Each page object is the view itself, so identity decides the match.
        return view == `object`
    }

    override fun getCount(): Int {
        return mediaList.size
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        if (`object` !is View) {
            return
        }

        container.removeView(`object`)
    }
}
