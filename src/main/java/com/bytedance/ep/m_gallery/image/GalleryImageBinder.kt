/*
 * Builds one gallery page for a still or GIF image: the Factory inflates the page layout, and bind
 * fills it from an ImageModel. bind shows whichever of the two drawee views matches model.isGif
 * and passes it to loadImage, then sets the tip text and the download button. loadImage requests
 * the first URL through Fresco, sized to a square of the screen width. Its listener either reports
 * the decoded size to a PhotoDraweeView or starts an animation. bind can be called again on the
 * same binder, and each call resets visibility and the download listener.
 */
package com.bytedance.ep.m_gallery.image

import android.app.Activity
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bytedance.ep.basemodel.ImageModel
import com.bytedance.ep.image.photodraweeview.PhotoDraweeView
import com.bytedance.ep.m_gallery.GalleryIds
import com.bytedance.ep.m_gallery.GalleryVideoController
import com.bytedance.ep.m_gallery.helper.DownloadHelper
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.image.ImageInfo
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.facebook.drawee.backends.pipeline.Fresco

class GalleryImageBinder(
    private val activity: Activity,
    private val rootView: View
) {

    companion object Factory {
        fun create(activity: Activity): GalleryImageBinder {
            // Inflated with a null parent, so attributes that need a parent ViewGroup are not
            // applied until the root view is added to a container.
            val rootView =
                LayoutInflater.from(activity).inflate(GalleryVideoController.gallery_image_page, null)
            return GalleryImageBinder(activity, rootView)
        }
    }

    /**
     * Read once, when the binder is constructed. On a 1080 px wide screen, for example, every
     * request made in loadImage asks for a 1080×1080 resize.
     */
    private val screenWidth: Int = rootView.context.resources.displayMetrics.widthPixels
    val view: View get() = rootView

    fun bind(model: ImageModel, enableDownload: Boolean, tipText: String?) {
        // GIF models load into a separate drawee view; only the chosen view is made visible, the
        // other is hidden.
        val gifView = rootView.findViewById<SimpleDraweeView>(GalleryIds.gallery_gif_view)
        val stillView = rootView.findViewById<SimpleDraweeView>(GalleryIds.gallery_image_view)
        val (imageView, otherView) = if (model.isGif) gifView to stillView else stillView to gifView
        otherView.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        loadImage(imageView, model)
        // A null or empty tip hides the label with INVISIBLE, which keeps its layout space, unlike
        // GONE.
        if (tipText.isNullOrEmpty()) {
            rootView.findViewById<TextView>(GalleryIds.gallery_tip_text).visibility = View.INVISIBLE
        } else {
            val textView = rootView.findViewById<TextView>(GalleryIds.gallery_tip_text)
            textView.text = tipText
            textView.visibility = View.VISIBLE
        }
        val downloadView = rootView.findViewById<ImageView>(GalleryIds.gallery_download_btn)
        if (enableDownload) {
            downloadView.visibility = View.VISIBLE
            // The listener captures the model from this call, so a later bind replaces it with the
            // new model.
            downloadView.setOnClickListener {
                DownloadHelper.downloadImages(activity, model)
            }
        } else {
            downloadView.visibility = View.GONE
            // Clearing the listener stops a hidden button from still downloading the model of an
            // earlier bind.
            downloadView.setOnClickListener(null)
        }
    }

    private fun loadImage(view: SimpleDraweeView, model: ImageModel) {
        // A null or empty URL list returns before any request is built, and the view's current
        // controller stays in place.
        val url = model.urlList?.firstOrNull()?.url ?: return
        val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url)).apply {
            setResizeOptions(
                ResizeOptions(screenWidth, screenWidth)
            )
        }.build()
        val controller = Fresco.newDraweeControllerBuilder().apply {
            // Passing the old controller lets Fresco reuse it for the new request instead of
            // building a fresh one.
            setOldController(view.controller)
            setImageRequest(request)
            setControllerListener(object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String?, imageInfo: ImageInfo?, animatable: Animatable?) {
                    // A PhotoDraweeView is given the decoded width and height for its scaling. Any
                    // other view only has its animatable started, which Fresco supplies for
                    // animated images such as GIFs once the final image is set.
                    if (view is PhotoDraweeView) {
                        imageInfo?.let { view.updateImageSize(it.width, it.height) }
                    } else {
                        animatable?.start()
                    }
                }
            })
        }.build()
        view.controller = controller
    }
}
