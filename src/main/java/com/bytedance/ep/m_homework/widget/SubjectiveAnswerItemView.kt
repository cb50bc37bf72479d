/*
 * Shows one answer image in a frame, as a full-size Fresco drawee with an optional placeholder and
 * a delete button stacked on top. Content comes from a local chooser model through showLocalImage
 * or from a remote RankImage through bindRankImage. successUri records an upload result, which
 * gates getPreviewModel, and buildRankImageUri packs the current state for the caller. The delete
 * button is re-added whenever deleteClick is set or a placeholder appears, so it stays the last
 * child and is drawn above the rest.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bytedance.ep.basemodel.ImageModel
import com.bytedance.ep.i_chooser.IChooserModel
import com.bytedance.ep.i_gallery.MediaModel
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.model.RankImage
import com.bytedance.ep.m_homework.model.RankImageUri
import com.bytedance.ep.m_homework.utils.ImagePathResolver
import com.bytedance.ep.uikit.base.UiUtils
import com.facebook.drawee.view.SimpleDraweeView
import java.io.File

class SubjectiveAnswerItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : FrameLayout(context, attrs, defStyle) {
    /**
     * Set from a bound RankImage or by setSuccessUri; a non-empty value counts as a finished
     * upload.
     */
    private var successUri: String? = null
    var rankImage: RankImage? = null
        private set
    var localImage: IChooserModel? = null
        private set
    private var deleteButton: ImageView? = null
    private lateinit var imageView: SimpleDraweeView

    init {
        initImageView()
    }

    /**
     * Every assignment, null included, re-creates the delete button.
     */
    var deleteClick: ((View) -> Unit)? = null
        set(value) {
            field = value
            addDeleteButton()
        }

    var itemClick: ((View) -> Unit)? = null

    private fun addDeleteButton() {
        // Removing the old button first keeps only one and makes the new one the last, topmost
        // child.
        deleteButton?.let { removeView(it) }

        deleteButton = ImageView(context).apply {
            setImageDrawable(UiUtils.getDrawable(this@SubjectiveAnswerItemView, R.drawable.homework_ic_answer_delete))

            scaleType = ImageView.ScaleType.CENTER

            id = R.id.homework_answer_item_delete
            setOnClickListener {
                deleteClick?.invoke(this@SubjectiveAnswerItemView)
            }
        }

        addView(deleteButton, LayoutParams(
            UiUtils.dp2px(40),
            UiUtils.dp2px(40),
            Gravity.RIGHT or Gravity.END
            )
        )
    }

    private fun initImageView() {
        setBackgroundColor(Color.parseColor("#EBEDF3"))

        imageView = SimpleDraweeView(context)

        addView(imageView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Taps anywhere on the frame go to itemClick, while the delete button has its own
        // listener.
        setOnClickListener {
            itemClick?.invoke(it)
        }
    }

    private fun removePlaceholder() {
        findViewById<ImageView>(R.id.homework_answer_item_placeholder)?.let {
            removeView(it)
        }
    }

    fun buildRankImageUri(index: Int): RankImageUri {
        return RankImageUri(index, successUri, localImage, rankImage?.image)
    }
    fun getImagePath(isPdf:Boolean = false): String? {
        return if (isPdf)"file://${localImage?.filePath }" else localImage?.filePath
    }

    fun getPreviewModel(): MediaModel? {
        val mediaModel = MediaModel()
        // Without an upload result nothing is previewed, even when a local image is shown.
        if (!hasSuccessUri()) {
            return null
        }
        if (localImage != null && !getImagePath(true).isNullOrEmpty()) {
            mediaModel.imageModel = ImageModel(getImagePath(true)!!, -1, -1)
        } else if (rankImage != null) {
            if (rankImage?.image != null && !rankImage?.image!!.url_list.isNullOrEmpty()) {
                val path = rankImage?.image!!.url_list!![0]?.url ?: ""
                mediaModel.imageModel = ImageModel(path, -1, -1)
            }
        }
        return mediaModel
    }

    fun hasSuccessUri() = !successUri.isNullOrEmpty()

    fun showPlaceholder() {
        // The id lookup keeps at most one placeholder, and the delete button is then re-added
        // above it.
        if (findViewById<ImageView>(R.id.homework_answer_item_placeholder) == null) {
            ImageView(context).apply {
                id = R.id.homework_answer_item_placeholder

                setImageDrawable(UiUtils.getDrawable(this@SubjectiveAnswerItemView, R.drawable.homework_ic_answer_placeholder))

                scaleType = ImageView.ScaleType.CENTER
                setBackgroundColor(UiUtils.getColor(this@SubjectiveAnswerItemView, R.color.homework_answer_placeholder_bg))
            }.let { addView(it, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT) }

            addDeleteButton()
        }
    }

    /**
     * 用来展示本地的图片
     */
    fun showLocalImage(imageModel: IChooserModel) {
        val filePath = imageModel.getFilePath()
        
        // 检查文件是否存在
        if (!File(filePath).exists()) {
            // A missing file leaves localImage unchanged.
            showPlaceholder()
            return
        }

        val imagePathResolver = ImagePathResolver
        
        // 直接显示文件的条件
        if (imagePathResolver.canDisplayDirectly(filePath)) {
            val file = Uri.parse("file://$filePath")
            imageView.setImageURI(file, null)
            localImage = imageModel
            return
        }
        
        // 复杂情况处理
        imagePathResolver.resolveImagePath(context, imageModel.getFilePath()) { resolvedPath ->
            post {
                if (resolvedPath.isNullOrEmpty() || !File(resolvedPath).exists()) {
                    showPlaceholder()
                    return@post
                }

                // 更新路径并显示图片
                imageModel.setFilePath(resolvedPath)
                val file = Uri.parse("file://$resolvedPath")
                imageView.setImageURI(file, null)
                localImage = imageModel
            }
        }
    }

    /**
     * 用来展示 rankImage 中的图片
     */
    fun bindRankImage(rankImage: RankImage) {
        // A bound remote image counts as uploaded whenever it carries a uri.
        successUri = rankImage.image?.uri
        // A non-null but empty url_list shows the placeholder.
        val url = rankImage.image?.url_list?.getOrNull(0)?.url
        if (url.isNullOrEmpty()) {
            showPlaceholder()
        } else {
            imageView.setImageURI(url)
        }
        this.rankImage = rankImage
    }

    fun setSuccessUri(uri: String?) {
        successUri = uri
        // A null or empty uri clears the stored result but leaves any placeholder in place.
        if (uri.isNullOrEmpty()) return
        removePlaceholder()
    }
}
