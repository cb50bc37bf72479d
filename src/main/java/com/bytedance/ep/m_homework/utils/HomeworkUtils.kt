/*
 * Helpers that classify a question by its structure and read the answer state kept in
 * HomeworkAnswerStore. The structure checks cover questionType 1, sub-questions, answers of type
 * 43, teach types 13 and 23, and reference answers that outnumber options. Most checks follow
 * question.item.structQuestion with null-safe calls, so a null question gives false, null or 0.
 * The answer checks go through HomeworkAnswerStore.findItemAnswer, so they reflect whatever
 * updateStudentPaper, saveAnswer and saveImageAnswer last stored. The rest covers images: cache
 * cleanup, upload limits, EXIF rotation and gallery preview.
 */
package com.bytedance.ep.m_homework.utils

import android.content.Context
import android.media.ExifInterface
import android.text.TextUtils
import com.bytedance.common.utility.collection.b
import com.bytedance.ep.basemodel.ImageModel
import com.bytedance.ep.basemodel.ImageUrlModel
import com.bytedance.ep.i_gallery.GalleryParams
import com.bytedance.ep.i_gallery.IGalleryService
import com.bytedance.ep.i_gallery.MediaModel
import com.bytedance.ep.i_gallery.MediaModelList
import com.bytedance.ep.m_homework.model.Answer
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.model.StructQuestion
import com.bytedance.news.common.service.manager.ServiceManager
import com.edu.ev.latex.android.data.QuestionAnswerModel
import com.edu.ev.latex.android.data.StructQuestionModel
import com.google.gson.Gson
import java.io.IOException

object HomeworkUtils {

    /**
     * Created on first use and then shared by every toJson call.
     */
    val jsonParser: Gson by lazy { Gson() }

    /** At start: removes the jpg copies of picked images that earlier sessions left in the cache. */
    fun initialize(context: Context) {
        // Only files named homework_*.jpg directly inside the cache directory are matched.
        // listFiles returns null when the directory cannot be listed, and then nothing is deleted.
        context.cacheDir.listFiles { file -> file.name.startsWith("homework_") && file.name.endsWith(".jpg") }
            ?.forEach { it.delete() }
    }

    fun hasSubQuestions(question: Question?): Boolean {
        return !b.a(question?.item?.structQuestion?.questions)
    }

    fun hasChoiceQuestion(): Boolean {
        // True when any loaded question has questionType 1. Gives false before a paper is loaded.
        return HomeworkAnswerStore.getQuestionList()?.any { question ->
            question.questionType == 1
        } ?: false
    }

    /**
     * Checks the item's own reference answers first, then each sub-question's, and stops at the
     * first answerType 43. The returns inside the lambdas leave the whole function.
     */
    fun hasSpecialAnswer(question: Question?): Boolean {
        question?.let {
            question.item?.let {
                // 主题
                val structQuestion = it.structQuestion
                structQuestion?.answerList?.let {
                    it.forEach {
                        if (it.answerType == 43) {
                            return true
                        }
                    }
                }

                // 子题
                structQuestion?.questions?.let {
                    it.forEach { question ->
                        question.answerList?.let {
                            it.forEach {
                                if (it.answerType == 43) {
                                    return true
                                }
                            }
                        }
                    }
                }
            }
        }
        return false
    }

    /**
     * 返回未完成题目的数量
     */
    fun countUnanswered(): Int {
        val questionList = HomeworkAnswerStore.getQuestionList()
        var count = (questionList?.size ?: 0) - HomeworkAnswerStore.getItemAnswers().size
        HomeworkAnswerStore.getItemAnswers().forEach {
            if (!hasAnswerContent(it.itemId)) {
                count += 1
            }
        }
        return count
    }

    /**
     * Image items (questionType 1) count as answered when they have any imageUris or images. For
     * other items, with isAnswerEmpty true (the default), every Answer must have non-empty text.
     * With false, any Answer is enough. A missing entry or an empty list gives false. Example:
     * answers ["A", ""] give false by default and true with false passed.
     */
    fun hasAnswerContent(itemId:Long?,isAnswerEmpty:Boolean = true):Boolean{
        val answer = HomeworkAnswerStore.findItemAnswer(itemId)
        if (answer?.questionType == 1){
            return !answer.imageUris.isNullOrEmpty() || !answer.images.isNullOrEmpty()
        }

        val answerList = answer?.answerList
        val answerCount = answerList?.size ?: 0

        return if (!isAnswerEmpty){
            answerCount > 0
        }else{
            if (answerCount > 0) {
                answerList?.firstOrNull {
                    TextUtils.isEmpty(it.answerText)
                } == null
            } else {
                false
            }
        }
    }

    fun getImageUploadParams(): Map<*, *> {
        // A new map is built on each call, and linkedMapOf keeps the keys in the order written.
        return linkedMapOf(
            "format_list" to listOf("png", "jpg","webp"),
            "storage_size" to 10,
            "max_height" to 10000L,
            "max_width" to 10000L
        )
    }

    /**
     * Only the three plain rotation tags map to 90, 180 or 270. Flipped or transposed
     * orientations, a missing tag and an unreadable file all give 0.
     */
    fun getExifRotation(path: String): Int {
        return try {
            val attributeInt =
                ExifInterface(path).getAttributeInt(
                    ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL
                )
            when (attributeInt) {
                ExifInterface.ORIENTATION_ROTATE_90 -> 90
                ExifInterface.ORIENTATION_ROTATE_180 -> 180
                ExifInterface.ORIENTATION_ROTATE_270 -> 270
                else -> 0
            }
        } catch (e: IOException) {
            e.printStackTrace()
            0
        }
    }

    /**
     * 查看图片
     */
    fun openImagePreview(context:Context?,imageUrl:String){
        // Does nothing for an empty url, a null context, or when no gallery service is registered.
        // Otherwise it opens a single image, marked as not a GIF, with downloading turned off.
        if (TextUtils.isEmpty(imageUrl)) return
        context?.let {
            val gallery = ServiceManager.getService(IGalleryService::class.java)
            if (gallery != null) {
                val galleryParams = GalleryParams()
                galleryParams.media = MediaModelList().apply {
                    mediaList = arrayListOf(
                        MediaModel().apply {
                            imageModel = ImageModel().apply {
                                isGif = false
                                urlList = arrayListOf(ImageUrlModel(imageUrl))
                            }
                            canDownload = false
                        }
                    )
                }
                gallery.startGallery(it, galleryParams)
            }
        }
    }

    /**
     * Per-position form of the type 43 check. With sub-questions, it checks the sub-question at
     * index, and gives false when index is out of range. Without them, it checks the item's own
     * answers and ignores index.
     */
    fun hasSpecialAnswerAt(question: Question?, index: Int): Boolean {
        return if (hasSubQuestions(question)) {
            getSubQuestion(question, index)?.let { subQuestion ->
                subQuestion.answerList?.any { it.answerType == 43 } ?: false
            } ?: false
        } else {
            question?.item?.structQuestion?.answerList?.any { it.answerType == 43 } == true
        }
    }

    fun isSpecialTeachType(question: Question?): Boolean {
        // Only teachItemType 13 and 23 qualify. A null question or item gives false.
        return when (question?.item?.teachItemType) {
            13 -> true
            23 -> true
            else -> false
        }
    }

    fun getSubQuestion(question: Question?, index: Int): StructQuestion? {
        val questions = question?.item?.structQuestion?.questions ?: return null
        if (index >= 0 && index < questions.size) {
            return questions[index]
        }
        return null
    }

    fun findAnswer(question: Question?, index: Int): Answer? {
        val itemId = question?.item?.itemId
        val itemAnswer = HomeworkAnswerStore.findItemAnswer(itemId)
        val answers = itemAnswer?.answerList ?: return null

        // Matches the stored Answer whose answerId equals the reference uid for index. The uid is
        // recomputed for each candidate, and a null uid matches nothing.
        return answers.firstOrNull {
            val answerUid = getAnswerUid(question, index)
            answerUid != null && it.answerId == answerUid
        }
    }

    fun lacksAnswerType7(question: Question?, index: Int): Boolean {
        val answerList = if (hasSubQuestions(question)) {
            getSubQuestion(question, index)?.answerList
        } else {
            question?.item?.structQuestion?.answerList
        }
        // Also gives true when the answer list cannot be found.
        return answerList?.none { it.answerType == 7 } ?: true
    }

    fun getAnswerUid(question: Question?, index: Int): Long? {
        val answerList = question?.item?.structQuestion?.answerList
        // A non-empty top-level answerList takes priority over sub-questions. A negative index
        // picks the first entry, and any other index past the end gives null.
        if (!answerList.isNullOrEmpty()) {
            return if (index < 0) {
                answerList[0].uid
            } else {
                answerList.getOrNull(index)?.uid
            }
        }
        // Without top-level answers, a negative index has no sub-question to point to. A
        // non-negative index past the sub-question list, or an empty answer list, gives null.
        if (index < 0) return null
        val subQuestions = question?.item?.structQuestion?.questions ?: return null
        return subQuestions.getOrNull(index)?.answerList?.firstOrNull()?.uid
    }

    /**
     * 题型共有多少道被单独切题 或多少个选项
     */
    fun getOptionOrSubQuestionCount(question: Question?): Int {
        // Teach types 13 and 23 count options. Other items count sub-questions when the b.a check
        // on that list fails, and otherwise count reference answers.
        if (isSpecialTeachType(question)) {
            return question?.item?.structQuestion?.options?.size ?: 0
        }
        val questions = question?.item?.structQuestion?.questions
        if (!b.a(questions)) return questions?.size ?: 0
        return question?.item?.structQuestion?.answerList?.size ?: 0
    }

    /**
     * 是否是大题下有小题的结构
     */
    fun hasSubStructure(question: Question?):Boolean{
        // False for questionType 1. Otherwise true when hasExtraAnswers holds, and failing that,
        // it follows the b.a check on the sub-question list.
        if(isSingleType(question)){
            return false
        }
        if (!hasExtraAnswers(question) && b.a(question?.item?.structQuestion?.questions)) {
            return false
        }
        return true
    }

    fun isSingleType(question: Question?):Boolean{
        question?.let {
            return it.questionType == 1
        }
        return false
    }

    fun hasDistinctOptionValues(question: Question?): Boolean {
        // With sub-questions, it gathers the values of each sub-question's first option group and
        // compares the distinct count with the first sub-question's value count. Example: two
        // sub-questions that both offer right/wrong give 2 distinct values against 2, so the
        // result is true.
        if (hasSubQuestions(question)) {
            val questions = question?.item?.structQuestion?.questions
            val set = HashSet<Any?>()
            questions?.forEach { questionItem ->
                questionItem.options?.get(0)?.option_values?.forEach {
                    set.add(it.value)
                }
            }
            return set.size == questions?.get(0)?.options?.get(0)?.option_values?.size
        } else {
            //判断原来的option是否变成了answer，answer个数大于option个数就是变了
            val answerSize = question?.item?.structQuestion?.answerList?.size ?:0
            val optionSize = question?.item?.structQuestion?.options?.size ?: 0
            return answerSize > optionSize
        }
    }

    fun hasExtraAnswers(question: Question?): Boolean {
        // The order sets precedence: questionType 1 always gives false, and teach types 13 and 23
        // always give true, before the sub-question and size checks. Example: 4 answers against 1
        // option gives true, while 2 against 2 gives false.
        if (isSingleType(question)) {
            return false
        }
        if (isSpecialTeachType(question)) {
            return true
        }
        val hasSubQuestions = !b.a(question?.item?.structQuestion?.questions)
        if (hasSubQuestions) return false
        //判断原来的option是否变成了answer，answer个数大于option个数就是变了
        val answerSize = question?.item?.structQuestion?.answerList?.size ?:0
        val optionSize = question?.item?.structQuestion?.options?.size ?: 0
        return answerSize > optionSize
    }

    /**
     * 将StructQuestion转成StructQuestionModel
     */
    fun toModel(question: StructQuestion?): StructQuestionModel {
        question ?: return StructQuestionModel()
        // Recurses into sub-questions, so nested levels are converted too. A null input gives an
        // empty model instead of null.
        return StructQuestionModel().apply {
            content = question.content
            answers = question.answerList?.map {
                QuestionAnswerModel(it.answerId, it.answerRes, it.answerType, it.optionId, it.uid)
            }?.toCollection(ArrayList())
            options = question.options
            hint = question.hint
            remark = question.remark
            questions = question.questions?.map { toModel(it) }?.toCollection(ArrayList())
        }
    }

    fun toJson(src:Any?):String{
        // A null source gives an empty string, where Gson would otherwise write "null".
        return if (src != null)  jsonParser.toJson(src) else ""
    }

    /**
     * Index of the first question lacking full content, as judged by hasAnswerContent. It returns
     * 0 when no paper is loaded, when every question is answered, and when the first question is
     * unfinished.
     */
    fun firstUnfinishedIndex(): Int {
        val questionList = HomeworkAnswerStore.getQuestionList() ?: return 0
        questionList.forEachIndexed { index, question ->
            if (!hasAnswerContent(question.item?.itemId)) return index
        }
        return 0
    }

}
