/*
 * Shows a vertical list of image answers for one homework question, uploads newly picked images
 * and stores the resulting URIs per question. setCurrentQuestion picks one of three AnswerState
 * strategies from HomeworkAnswerStore (finished paper, cached answer, or neither) and lets that
 * strategy fill the children; deletions are routed through the same strategy. setImageModels adds
 * item views and starts an upload with this view as the UploadCallback, and indexMap turns each
 * uploaded file's index into a child position. The upload callbacks update item views, persist
 * URIs through saveImageUris and report to the host's lambdas, while uploadState lets needsReload
 * and reupload retry items that never got a URI.
 */
package com.bytedance.ep.m_homework.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.bytedance.ep.i_chooser.IChooserModel
import com.bytedance.ep.i_gallery.GalleryParams
import com.bytedance.ep.i_gallery.IGalleryService
import com.bytedance.ep.i_gallery.MediaModel
import com.bytedance.ep.i_gallery.MediaModelList
import com.bytedance.ep.i_upload.ImageMedia
import com.bytedance.ep.i_upload.IUploadService
import com.bytedance.ep.i_upload.UploadCallback
import com.bytedance.ep.m_homework.R.color as ColorRes2
import com.bytedance.ep.m_homework.R.id as IdRes2
import com.bytedance.ep.m_homework.R.string as StringRes2
import com.bytedance.ep.m_homework.paper.api.StudentPaperLogger
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.model.RankImage
import com.bytedance.ep.m_homework.model.RankImageUri
import com.bytedance.ep.m_homework.utils.HomeworkAnswerStore
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.log.Logger
import com.bytedance.news.common.service.manager.ServiceManager

class SubjectiveAnswerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), UploadCallback {

    /**
     * Starts at -1000 and is written only by notifyUploadState: -1001 when an upload starts, -1002
     * on completion and -1003 on failure.
     */
    var uploadState = -1000
        private set

    /**
     * Called with the success flag and the item-view count (itemSize) when a whole upload finishes
     * or fails.
     */
    var uploaderCallback: ((success: Boolean, size: Int) -> Unit)? = null
    var uploadStateCallBack: ((state: Int) -> Unit)? = null
    /**
     * Receives childCount, which counts every child view, not just item views.
     */
    var itemSizeChangeCallback: ((size: Int) -> Unit)? = null

    private val uploadService = ServiceManager.getService(IUploadService::class.java)

    private var answerState: AnswerState = DefaultAnswerState()

    /**
     * Maps an index reported by the upload service to a child position. It is filled by
     * setImageModels and by the reloadList getter, and shifted or trimmed by shiftIndexMap when an
     * item is deleted.
     */
    private val indexMap = HashMap<Int, Int>()

    init {
        orientation = VERTICAL
    }

    private var currentQuestion: Question? = null

    fun setCurrentQuestion(question: Question?) {
        // The state is chosen before loading so that loadItems runs on the strategy that matches
        // the stored data. A null question or itemId leaves the previous state and loads nothing.
        currentQuestion = question
        updateAnswerState(question)
        answerState.loadItems(question?.itemId?.toLong() ?: return, this)
    }

    val itemSize: Int
        get() = subjectiveItemSize

    private val imageUrls: List<MediaModel>
        get() {
            // The list skips children that are not item views and items whose preview model is
            // null.
            return ArrayList<MediaModel>().apply {
                for (i in 0 until childCount) {
                    val view = getChildAt(i) as? SubjectiveAnswerItemView
                    val model = view?.getPreviewModel() ?: continue
                    add(model)
                }
            }
        }

    /**
     * Reading this getter also rewrites indexMap: the n-th path returned maps back to its child,
     * so a later upload of this list reports indexes that resolve to the right views. Calling
     * needsReload therefore rewrites the map as well.
     */
    private val reloadList: List<String>
        get() {
            val list = ArrayList<String>()
            for (i in 0 until childCount) {
                val view = getChildAt(i) as? SubjectiveAnswerItemView
                // Items that already have an uploaded URI, or that have no local path, are left
                // out of the retry.
                if (view != null && !view.hasSuccessUri()) {
                    val path = view.getImagePath()
                    if (path.isNullOrEmpty()) {
                        continue
                    }
                    indexMap[list.size] = i
                    list.add(path)
                }
            }
            return list
        }

    private val subjectiveItemSize: Int
        get() {
            var result = 0
            for (i in 0 until childCount) {
                if (getChildAt(i) is SubjectiveAnswerItemView) {
                    result++
                }
            }
            return result
        }

    private fun showEmptyView() {
        val textView = TextView(context)
        textView.text = context.getString(StringRes2.subjective_answer_empty)
        textView.setTextColor(UiUtils.getColor(this, ColorRes2.subjective_answer_empty_text))
        textView.textSize = 14f
        // The id lets removeEmptyView find this text view and remove it once images are added.
        textView.id = IdRes2.subjective_answer_empty_view
        addView(textView)
    }

    private fun saveImageUris() {
        // URIs are saved only when questionType is 1; any other type logs an error and saves
        // nothing.
        if (currentQuestion?.questionType == 1) {
            val rankImages = ArrayList<RankImageUri>()
            for (i in 0 until childCount) {
                val itemView = getChildAt(i) as? SubjectiveAnswerItemView
                itemView?.let {
                    // The rank is the item's position among item views only, so ranks run 0..n-1
                    // in child order even when other children sit between them.
                    val rankImage = it.buildRankImageUri(rankImages.size)
                    rankImages.add(rankImage)
                }
            }
            // With no itemId the method returns here, after the list is built but before anything
            // is stored.
            HomeworkAnswerStore.saveImageAnswer(
                currentQuestion?.itemId?.toLong() ?: return,
                rankImages
            )
        } else {
            Logger.e(
                "SubjectiveAnswerView",
                "question type is ${currentQuestion?.questionType} error, make sure this is a subjective question!!!"
            )
        }
    }

    private fun removeEmptyView(imageModels: List<IChooserModel>) {
        if (imageModels.isNotEmpty()) {
            val emptyView = findViewById<TextView>(IdRes2.subjective_answer_empty_view)
            emptyView?.let {
                removeView(it)
            }
        }
    }

    private fun addItemView(imageModel: IChooserModel) {

        val itemView = SubjectiveAnswerItemView(context)
        // Both handlers look up the view's index when clicked, not when created, so the index
        // stays correct after earlier items are deleted.
        itemView.deleteClick = { view ->
            deleteItem(view)
        }
        itemView.itemClick = { view ->
            openGallery(indexOfChild(view))
        }


        // The EXIF rotation decides whether width and height are swapped when the item's height is
        // sized.
        val rotation = HomeworkUtils.getExifRotation(imageModel.filePath)
        val layoutParams = createLayoutParams(imageModel.width, imageModel.height, rotation)

        // The view is added before showLocalImage runs, so the item is already attached with its
        // final layout params.
        addView(itemView, layoutParams)

        itemView.showLocalImage(imageModel)
    }

    private fun createLayoutParams(
        width: Int,
        height: Int,
        rotation: Int
    ): LayoutParams {
        //图片最大高度：最大为宽度的3倍
        val aspectRatio = if (rotation == 0 || rotation == 180){
            // For example, a 400x300 image with rotation 90 gives 300/400 = 0.75; with w = 1000
            // the height becomes 1333, which is under the 3000 cap.
            width.toFloat() / height
        } else {
            height.toFloat() / width
        }

        val w = if (measuredWidth == 0) {
            // Before the first measure pass measuredWidth is 0, so the width is taken as the
            // screen width minus 40dp.
            UiUtils.getScreenWidth() - UiUtils.dp2px(40)
        } else {
            measuredWidth
        }

        val h = (w / aspectRatio).toInt()

        // The height is capped at three times the width; for example, w = 1000 and
        // aspectRatio = 0.25 gives h = 4000, which is limited to 3000.
        val layoutParams: LayoutParams = if (h < w * 3) {
            LayoutParams(LayoutParams.MATCH_PARENT, h).apply {
                bottomMargin = UiUtils.dp2px(12)
            }
        } else {
            LayoutParams(LayoutParams.MATCH_PARENT, w * 3).apply {
                bottomMargin = UiUtils.dp2px(12)
            }
        }
        return layoutParams
    }

    private fun updateAnswerState(question: Question?) {
        val itemId = question?.itemId?.toLong() ?: return
        val homeworkAnswerStore = HomeworkAnswerStore
        // 已批改结束
        answerState = if (homeworkAnswerStore.isPaperFinished()) {
            JudgedAnswerState()
        } else if (homeworkAnswerStore.findItemAnswer(itemId) != null){
            CachedAnswerSate()
        }else {
            DefaultAnswerState()
        }
    }

    internal fun deleteItem(view: View) {
        val itemId = currentQuestion?.itemId?.toLong()
        // The child index is read at delete time and passed on so the state can shift indexMap
        // before the view is removed.
        answerState.onItemDelete(itemId, view, indexOfChild(view))
    }

    internal fun openGallery(currentIndex: Int) {
        val galleryService = ServiceManager.getService(IGalleryService::class.java)
        val params = GalleryParams().apply {
            media = MediaModelList().apply {
                // initialIndex is the clicked view's child position, and mediaList is built fresh
                // from the current children on every open.
                initialIndex = currentIndex
                mediaList = imageUrls
            }
        }
        galleryService?.startGallery(context, params)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Clearing the lambdas drops references to the host; a host that reattaches this view must
        // set them again.
        uploadStateCallBack = null
        uploaderCallback = null
        itemSizeChangeCallback = null
    }

    fun setImageModels(imageModels: List<IChooserModel>) {
        // An empty list leaves the empty view in place and still reaches uploadFiles with no
        // paths.
        removeEmptyView(imageModels)

        val pathList = ArrayList<String>()
        for ((i, model) in imageModels.withIndex()) {
            // itemSize is read before each addItemView, so it grows with each new item. For
            // example, with two existing items and three new models the map becomes {0→2, 1→3,
            // 2→4}.
            indexMap[i] = itemSize
            addItemView(model)
            pathList.add(model.filePath)
        }
        uploadFiles(pathList)
    }

    private fun uploadFiles(list: List<String>) {
        // If no upload service is found nothing is sent, yet the state is still set to -1001.
        uploadService?.uploadFile(ImageMedia(list), this)
        notifyUploadState(-1001)
    }

    private fun clearPendingUploads() {
        for (i in 0 until childCount) {
            val view = getChildAt(i) as? SubjectiveAnswerItemView
            if (view != null && !view.hasSuccessUri()) {
                // Only items without an uploaded URI switch to the placeholder; items that already
                // succeeded keep their image.
                view.showPlaceholder()
            }
        }
        val homeworkAnswerStore = HomeworkAnswerStore
        val studentPaper = homeworkAnswerStore.getStudentPaper()
        StudentPaperLogger.logUploadImageFail(studentPaper?.studentPaperId)
        // Saving after a failure keeps the URIs that did succeed in the store.
        saveImageUris()
    }

    private fun shiftIndexMap(removedIndex: Int) {
        val iterator = indexMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // For example, with {0→1, 1→2, 2→3}, removing child 2 drops key 1 and moves key 2 to
            // child 2, giving {0→1, 2→2}.
            if (entry.value == removedIndex) {
                iterator.remove()
            } else if (entry.value > removedIndex) {
                entry.setValue(entry.value - 1)
            }
        }
    }

    private fun notifyUploadState(state: Int) {
        uploadState = state
        // The stored state changes on every call, but the callback fires only for these four
        // values.
        if (state in arrayOf(-1003, -1002, -1001, -1000)) {
            uploadStateCallBack?.invoke(state)
        }
    }

    /**
     * 图片上传失败
     */
    override fun onUploadFail(errorCode: Int, msg: String?, exception: Exception?) {
        Logger.d("SubjectiveAnswerView", "upload fail --- errorCode $errorCode msg $msg")
        // The order matters: the state is set first, then the host learns of the failure, pending
        // items get placeholders, and the size is reported last.
        notifyUploadState(-1003)
        uploaderCallback?.invoke(false, itemSize)
        clearPendingUploads()
        itemSizeChangeCallback?.invoke(childCount)
    }

    override fun onBytesSent(bytes: Long) {

    }

    /**
     * 单个图片的上传失败
     */
    override fun onProgress(index: Int) {
        // Only logs the failing index; the item keeps its current display until the whole upload
        // fails.
        Logger.d(
            "SubjectiveAnswerView", "upload single fail --- fail index $index "
        )
    }

    /**
     * 单个图片上传成功
     */
    override fun onUploadSuccess(index: Int, uri: String?) {
        if (uri == null) {
            return
        }
        // An index with no mapping is ignored, for example when its item was deleted and
        // shiftIndexMap removed the entry.
        val viewIndex = indexMap[index] ?: return

        Logger.d(
            "SubjectiveAnswerView",
            "upload single success --- Success index $index  viewIndex $viewIndex uri $uri "
        )
        // The bounds check guards against a mapped position that is past the current children.
        if (viewIndex in 0 until childCount) {
            val view = getChildAt(viewIndex) as? SubjectiveAnswerItemView
            view?.setSuccessUri(uri)
        }
        // Saving after each single success keeps the store in step with partial progress.
        saveImageUris()
    }

    /**
     * 图片上传成功
     */
    override fun onUploadComplete(response: String) {
        Logger.d("SubjectiveAnswerView", "upload success --- $response")
        notifyUploadState(-1002)
        uploaderCallback?.invoke(true, itemSize)
        // As on failure, the size reported here is childCount rather than itemSize.
        itemSizeChangeCallback?.invoke(childCount)
    }

    fun needsReload(): Boolean {
        // No reload is offered while an upload is still running.
        if (uploadState == -1001) { //上传中
            return false
        }
        val reloadList = reloadList
        return reloadList.isNotEmpty()
    }

    fun reupload() {
        // Uses the same getter as needsReload, so indexMap is rebuilt for exactly the paths sent.
        uploadFiles(reloadList)
    }

    /**
     * Removes a deleted item's view after shifting the index map past it, then saves the URIs,
     * reports the new size and shows the empty view when nothing is left.
     */
    private fun removeItemView(itemView: View, index: Int) {
        // This needs the index from before removal, so that later children's mapped positions move
        // down by one.
        shiftIndexMap(index)
        removeView(itemView)
        saveImageUris()
        itemSizeChangeCallback?.invoke(childCount)
        if (childCount == 0) {
            showEmptyView()
        }
    }

    private interface AnswerState {

        fun loadItems(itemId: Long, subjectiveView: SubjectiveAnswerView)

        fun onItemDelete(itemId: Long?, itemView: View, index: Int)

    }

    private inner class DefaultAnswerState : AnswerState {

        override fun loadItems(itemId: Long, subjectiveView: SubjectiveAnswerView) {
            // With no cached answer and no finished paper, only the empty hint is shown.
            showEmptyView()
        }

        override fun onItemDelete(itemId: Long?, itemView: View, index: Int) {
            removeItemView(itemView, index)
        }
    }

    private inner class CachedAnswerSate : AnswerState {

        override fun loadItems(itemId: Long, subjectiveView: SubjectiveAnswerView) {
            val homeworkAnswerStore = HomeworkAnswerStore
            val itemAnswer = homeworkAnswerStore.findItemAnswer(itemId)
            val uris = itemAnswer?.imageUris
            if (uris.isNullOrEmpty()) {
                showEmptyView()
                return
            }
            for (uri in uris) {
                val itemView = SubjectiveAnswerItemView(subjectiveView.context)
                // These handlers are separate objects taking the outer view, not lambdas like
                // those in addItemView.
                itemView.deleteClick = SubjectiveAnswerViewCachedAnswerSateBuildItemsClosure1x1(subjectiveView)
                itemView.itemClick = SubjectiveAnswerViewCachedAnswerSateBuildItemsClosure1x2(subjectiveView)
                val localImage = uri.localImage
                if (localImage != null) {
                    val rotation = HomeworkUtils.getExifRotation(localImage.filePath)
                    // The uploaded URI may be null here, and in that case a placeholder is shown
                    // after the local image.
                    itemView.setSuccessUri(uri.imgUri)
                    val layoutParams = createLayoutParams(
                        localImage.width,
                        localImage.height,
                        rotation
                    )
                    // Each item is inserted at its stored rank rather than appended, which
                    // restores the saved order.
                    subjectiveView.addView(itemView, uri.rank, layoutParams)
                    subjectiveView.itemSizeChangeCallback?.invoke(subjectiveView.childCount)
                    itemView.showLocalImage(localImage)
                    if (uri.imgUri == null) {
                        itemView.showPlaceholder()
                    }
                } else {
                    // Without a local image the remote image is used with rotation 0. Entries that
                    // have neither are skipped.
                    val image = uri.image
                    if (image != null) {
                        val layoutParams = createLayoutParams(
                            image.width,
                            image.height,
                            0
                        )
                        itemView.setSuccessUri(uri.imgUri)
                        subjectiveView.addView(itemView, uri.rank, layoutParams)
                        subjectiveView.itemSizeChangeCallback?.invoke(subjectiveView.childCount)
                        itemView.bindRankImage(RankImage(uri.rank, image))
                    }
                }
            }
        }

        override fun onItemDelete(itemId: Long?, itemView: View, index: Int) {
            // Only items that carry a rankImage remove a matching entry, by rank, from the stored
            // answer's image list before the view goes.
            val itemRankImage = (itemView as? SubjectiveAnswerItemView)?.rankImage
            itemRankImage?.let {
                val homeworkAnswerStore = HomeworkAnswerStore
                val itemAnswer = homeworkAnswerStore.findItemAnswer(itemId)
                val images = itemAnswer?.images
                images?.firstOrNull { rankImage -> rankImage.rank == itemRankImage.rank }
                    ?.let { curRank ->
                        images.remove(curRank)
                    }
            }
            removeItemView(itemView, index)
        }
    }

    private inner class JudgedAnswerState : AnswerState {

        private fun addEmptyView(view: SubjectiveAnswerView) {
            val emptyView = TextView(context)
            emptyView.text = context.getString(StringRes2.subjective_answer_judged_empty)
            emptyView.setTextColor(UiUtils.getColor(this@SubjectiveAnswerView, ColorRes2.subjective_answer_judged_empty_text))
            emptyView.textSize = 14f
            // This uses a different id from the ordinary empty view, so removeEmptyView never
            // removes it.
            emptyView.id = IdRes2.subjective_answer_judged_empty_view
            view.addView(emptyView)
        }

        override fun loadItems(itemId: Long, subjectiveView: SubjectiveAnswerView) {
            val homeworkAnswerStore = HomeworkAnswerStore
            val correctResult = homeworkAnswerStore.findCorrectionResult(itemId)
            var images = correctResult?.images
            // Correction images are used only when a correction result exists, its judgeStatus is
            // 1 and it has images; otherwise the student's stored answer images are shown.
            if (correctResult == null || correctResult.judgeStatus != 1 || images.isNullOrEmpty()) {
                images = homeworkAnswerStore.findItemAnswer(itemId)?.images
            }
            if (images.isNullOrEmpty()) {
                addEmptyView(subjectiveView)
                return
            }
            for (image in images) {
                val rImage = image.image ?: return
                val itemView = SubjectiveAnswerItemView(subjectiveView.context)
                // Judged items get only a click handler and no delete handler, so they can be
                // viewed but not removed.
                itemView.itemClick = SubjectiveAnswerViewJudgedAnswerStateBuildItemsClosure1x1(subjectiveView)
                subjectiveView.addView(
                    itemView,
                    createLayoutParams(rImage.width, rImage.height, 0)
                )
                subjectiveView.itemSizeChangeCallback?.invoke(subjectiveView.childCount)
                itemView.bindRankImage(image)
            }
        }

        /**
         * Deletion is a no-op once the paper is finished.
         */
        override fun onItemDelete(itemId: Long?, itemView: View, index: Int) {

        }
    }


}
