/*
 * Video page view for the gallery, built on SupVideoView. The init block stacks a top shadow, a
 * bottom shadow and a tip label over the player. It also creates a DownloadVideoLayer as the media
 * controller and builds the background click listener. bindVideo turns a VideoModel into a
 * PlayerConfig, shows or hides the tip, and installs the controller, aspect ratio and cover. It
 * then connects the controller's download callback to downloadVideo, which reads the stored
 * videoModel when clicked, so the download always uses the latest bound model.
 */
package com.bytedance.ep.m_gallery.video

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.bytedance.ep.basemodel.ImageModel
import com.bytedance.ep.basemodel.VideoModel
import com.bytedance.ep.i_supplayer.PlayerConfig
import com.bytedance.ep.image.ImageUrlInfo
import com.bytedance.ep.m_gallery.GalleryDrawables
import com.bytedance.ep.m_gallery.helper.DownloadHelper
import com.bytedance.ep.player.control.ControllerLayer
import com.bytedance.ep.supvideoview.videoview.SupVideoView
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.uikit.image.FrescoHelper
import com.bytedance.ep.uikit.image.ImageRequestConfig
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions

class GalleryVideoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : SupVideoView(context, attrs, defStyleAttr) {

    /**
     * Built once in init and attached to the background view on every bindVideo call.
     */
    private val clickListener: OnClickListener
    private val videoController: DownloadVideoLayer
    private val tipView: TextView
    /**
     * Set by bindVideo and read by downloadVideo; it stays null until the first bind.
     */
    private var videoModel: VideoModel? = null
    
    init {
        this.tipView = TextView(context).apply {
            visibility = View.INVISIBLE
            setTextColor(Color.WHITE)
            textSize = 12F
            background = ResourcesCompat.getDrawable(
                resources,
                GalleryDrawables.gallery_tip_bg, context.theme
            )
            setPadding(
                UiUtils.dp2px(12F).toInt(),
                UiUtils.dp2px(2F).toInt(),
                UiUtils.dp2px(12F).toInt(),
                UiUtils.dp2px(2.5f).toInt()
            )
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
                bottomMargin = UiUtils.dp2px(42F).toInt()
            }
        }
        
        addView(View(context).apply {
            background = ResourcesCompat.getDrawable(
                resources,
                GalleryDrawables.gallery_shadow_bg, context.theme
            )
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dp2px(174F).toInt()).apply {
                gravity = Gravity.TOP
            }
        })
        
        // The same shadow drawable, rotated by 180 degrees, mirrors the top shadow at the bottom
        // edge.
        addView(View(context).apply {
            rotation = 180F
            background = ResourcesCompat.getDrawable(
                resources,
                GalleryDrawables.gallery_shadow_bg, context.theme
            )
            layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, UiUtils.dp2px(174F).toInt()).apply {
                gravity = Gravity.BOTTOM
            }
        })
        
        // Added after both shadows, so FrameLayout draws the tip on top of them.
        addView(this@GalleryVideoView.tipView)
        
        this.videoController = DownloadVideoLayer(context)
        this.clickListener = OnClickListener {
            // The play state is read when the click happens, not when the listener is built.
            val playState = getPlayState()
            val controller = videoController.getIVideoControllerLayer<ControllerLayer>()

            // In any state other than 0, 4 or 5, a click only shows the controller. In those three
            // states, a click starts playback, first calling show again if the controller is
            // already showing.
            if (playState != 0 &&
                playState != 4 &&
                playState != 5
            ) {
                controller.show()
            } else {
                if (controller.isControllerShowing()) {
                    controller.show()
                }
                start()
            }
        }
    }

    /**
     * Returning a SimpleDraweeView lets loadCover load the cover through Fresco; loadCover returns
     * early for a cover view of any other type.
     */
    override fun createCoverImageView(): ImageView {
        return SimpleDraweeView(context)
    }

    private fun loadCover(model: ImageModel?, resize: IntArray? = null) {
        val imageView = coverImageView as? SimpleDraweeView ?: return
        if (model != null) {
            val config = ImageRequestConfig.newBuilder().apply {
                // Resize options are set only when both entries are positive; otherwise the config
                // has no resize options.
                if (resize != null && resize[0] > 0 && resize[1] > 0) {
                    setResizeOptions(
                        ResizeOptions(resize[0], resize[1])
                    )
                }
            }
            FrescoHelper.loadImage(
                imageView,
                model.urlList?.map { ImageUrlInfo { it.url ?: "" } },
                config,
                null
            )
        } else {
            imageView.setImageURI("")
        }
    }

    fun bindVideo(model: VideoModel, enableDownload: Boolean, tipText: String?) {
        videoModel = model
        // The ratio is width over height; for example, 1280×720 gives about 1.78. If either
        // dimension is zero or negative, the fixed ratio below is used instead.
        val aspect = if (model.width > 0 && model.height > 0) {
            model.width.toFloat() / model.height.toFloat()
        } else {
            1.7777778F
        }
        val config = PlayerConfig()

        if (!model.feedVideoModel.isNullOrBlank()) {
            config.vid = model.uri
            config.videoModel = model.feedVideoModel
        } else if (model.uri.isNullOrEmpty().not()) {
            config.vid = model.uri
            
            if (model.uri?.startsWith("file://") == true) {
                config.localPath = model.uri
                config.isLooping = true
            } else {
                val uriModel = model.urlList?.firstOrNull()
                if (uriModel?.url.isNullOrEmpty().not()) {
                    model.urlList?.firstOrNull()?.let {
                        config.localPath = it.url ?: ""
                        config.startPosition = (it.expires?.toLong() ?: 0L).let { expires ->
                            if (expires <= 0L) {
                                System.currentTimeMillis()
                            } else {
                                expires
                            }
                        }
                    }
                } else {
                    config.vid = model.uri
                }
            }
        } else {
            config.localPath = model.urlList?.firstOrNull()?.url ?: ""
        }
        if (tipText.isNullOrEmpty()) {
            tipView.visibility = View.INVISIBLE
        } else {
            tipView.text = tipText
            tipView.visibility = View.VISIBLE
        }

        setVideoBean(config)
        setMediaController(videoController)
        setVideoAspect(2, aspect)
        loadCover(model.mCoverImage)
        backgroundView.setOnClickListener(clickListener)
        // canDownload is set again on every bind, so the controller layers see the current value
        // when they next check it.
        videoController.canDownload = enableDownload
        // The lambda calls downloadVideo instead of capturing model, so the download uses whatever
        // videoModel holds at click time.
        videoController.downloadListener = {
            downloadVideo()
        }
    }
    
    private fun downloadVideo() {
        // A download needs an Activity, so the method returns without doing anything when the
        // view's context is not one or when no model has been bound yet.
        val activity = context as? Activity ?: return
        val model = videoModel ?: return
        DownloadHelper.downloadVideo(activity, model)
    }
}
