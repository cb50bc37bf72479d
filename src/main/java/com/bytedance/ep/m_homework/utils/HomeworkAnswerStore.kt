/*
 * Keeps one loaded student paper and a mutable list of per-item answers as singleton state that
 * HomeworkUtils also reads. updateStudentPaper must run first: it stores the paper, adds
 * right/wrong option groups to questions that need them, and creates an ItemAnswer for every
 * question of the first section. Read methods such as getQuestion, getHint and
 * getAnswerOptionValue follow paper → teacherPaper → first section → question → item →
 * structQuestion. saveAnswer and saveImageAnswer write into the answer list, which HomeworkUtils
 * checks to count and locate unanswered items. clear empties both and resets MessageDecoder.
 */
package com.bytedance.ep.m_homework.utils

import android.content.Context
import android.text.TextUtils
import com.bytedance.common.utility.collection.CollectionUtils
import com.bytedance.ep.m_homework.R
import com.bytedance.ep.m_homework.model.Answer
import com.bytedance.ep.m_homework.model.CorrectionResult
import com.bytedance.ep.m_homework.model.EMAnswer
import com.bytedance.ep.m_homework.model.ItemAnswer
import com.bytedance.ep.m_homework.model.Question
import com.bytedance.ep.m_homework.model.RankImageUri
import com.bytedance.ep.m_homework.model.StructQuestion
import com.bytedance.ep.m_homework.model.StudentPaper
import com.bytedance.ep.net.parser.MessageDecoder
import com.bytedance.ep.utils.log.Logger
import com.edu.ev.latex.android.data.Option
import com.edu.ev.latex.android.data.OptionValue
import java.util.Comparator
import java.util.regex.Pattern

object HomeworkAnswerStore {

    /**
     * Null until updateStudentPaper runs and again after clear. Every reader uses null-safe
     * chains, so in that state accessors return null, empty strings, 0 or false.
     */
    private var studentPaper: StudentPaper? = null
    /**
     * Replaced by the paper's own itemAnswerList when it has one, and otherwise appended to.
     * getItemAnswers returns this same list object, so callers see live state.
     */
    private var itemAnswers: ArrayList<ItemAnswer> = ArrayList()

    /**
     * Reads only the first section's questions. With the flag false, that list is returned as is.
     * With true, a new list is built that drops questions whose correction result has
     * itemCorrectStatus 1 or judgeStatus 3. Questions with no correction result are kept.
     */
    fun getQuestionList(
        notAnswerable: Boolean = false,
    ): List<Question>? {
        val questionList = this.studentPaper?.teacherPaper?.sectionList?.get(0)?.questionList

        if (!notAnswerable) {
            return questionList
        }

        /** 可作答过滤 **/
        if (questionList == null) {
            return null
        }

        val answerableQuestionList = ArrayList<Question>()
        for (question in questionList) {
            val correctionResult = findCorrectionResult(question.item?.itemId)
            // Example: a result of {itemCorrectStatus=1} or {judgeStatus=3} drops the question,
            // while {itemCorrectStatus=2, judgeStatus=1} or no result keeps it.
            if (correctionResult?.itemCorrectStatus == 1 || correctionResult?.judgeStatus == 3) {
                continue
            }
            answerableQuestionList.add(question)
        }
        return answerableQuestionList
    }

    /**
     * position indexes into whichever list the flag selects, so the same position can name
     * different questions in filtered and unfiltered mode. A position at or past the size gives
     * null.
     */
    fun getQuestion(
        position: Int,
        isAnswerable: Boolean = false,
    ): Question? {
        val questionList = getQuestionList(isAnswerable)
        return if (questionList != null && questionList.size > position) {
            questionList[position]
        } else null
    }


    fun getStudentPaper(): StudentPaper? {
        return studentPaper
    }

    fun getItemAnswers(): ArrayList<ItemAnswer> {
        return itemAnswers
    }

    fun getStudentPaperStatus(): Int? {
        return studentPaper?.studentPaperStatus
    }

    fun isPaperFinished(): Boolean {
        // Only status values 3 and 4 count as finished.
        return getStudentPaperStatus() == 3 || getStudentPaperStatus() == 4
    }

    /**
     * A from of 2 reads the lesson's homework schema, and any other value reads its preview
     * schema.
     */
    fun getPaperSchema(from: Int): String? {
        val lesson = studentPaper?.teacherPaper?.relation?.lesson
        return if (from == 2) {
            lesson?.homework?.schema
        } else {
            lesson?.preview?.schema
        }
    }

    fun getAccuracy(): String {
        return studentPaper?.accuracy ?: ""
    }

    /**
     * questionType 1 gets the full text with every sub-question numbered. Other types get one
     * sub-question's text, or the main text when subPosition is negative or the item has no
     * sub-questions.
     */
    fun getQuestionContent(question: Question?, subPosition: Int = -1): String {
        question ?: return ""
        val questionType = question.questionType
        val structQuestion = question.item?.structQuestion ?: return ""

        if (questionType == 1) {
            return getPlainContent(structQuestion)
        }
        return getSubQuestionContent(structQuestion, subPosition)
    }

    /**
     * Returns the reference answer text, only for questionType 1; every other type gives null.
     * Without sub-questions, it joins the answerRes pieces of the first reference answer, or
     * returns null when there is none. With sub-questions, it writes one line per sub-question,
     * prefixed "(n)" when that sub-question has answer text. Example: sub-answers "A" and "" give
     * "(1)A", then a line break, then an empty line.
     */
    fun getAnswerText(position: Int, isAnswerable: Boolean): String? {
        val question = getQuestion(position, isAnswerable)
        if (!HomeworkUtils.isSingleType(question)) {
            return null
        }
        val structQuestion = question?.item?.structQuestion
        val questions = structQuestion?.questions
        if (questions == null || questions.isEmpty()) {
            val answerList = structQuestion?.answerList
            if (!CollectionUtils.isEmpty(answerList)) {
                val answerRes = answerList?.get(0)?.answerRes
                val txtSb = StringBuilder()
                if (answerRes != null) {
                    for (res in answerRes) {
                        txtSb.append(res)
                    }
                }
                return txtSb.toString()
            }
        } else {
            val txtSb = StringBuilder()
            questions.forEachIndexed { index, subQuestion ->
                val subAnswerList = subQuestion.answerList
                if (!CollectionUtils.isEmpty(subAnswerList)) {
                    val answerList = subAnswerList?.get(0)
                    val answerRes = answerList?.answerRes
                    val subText = StringBuilder()
                    if (answerRes != null) {
                        for (res in answerRes) {
                            subText.append(res)
                        }
                    }
                    val answerString = subText.toString()
                    // An empty answer gets no number, but the line break below is still added, so
                    // the output always has one line per sub-question.
                    if (answerString.isNotEmpty()) {
                        txtSb.append("(${index + 1})")
                            .append(answerString)
                    }
                }
                txtSb.append(System.lineSeparator())
            }
            return txtSb.toString()
        }
        return null
    }

    /**
     * The main content comes first, as is, followed by each sub-question on its own line prefixed
     * "(n) ". Without sub-questions, the main content itself is returned with its placeholders
     * removed.
     */
    private fun getPlainContent(structQuestion: StructQuestion): String {
        return if (structQuestion.containSubQuestions()) {
            val questions = structQuestion.questions
            val content = StringBuilder()
                .append(structQuestion.content)
            questions?.forEachIndexed { index, question ->
                content.append(System.lineSeparator())
                    .append("(${index + 1}) ")
                    .append(
                        Pattern.compile("<answer id=\\S*></answer>")
                            .matcher(question.content)
                            .replaceAll("")
                    )
            }
            content.toString()
        } else {
            Pattern.compile("<answer id=\\S*></answer>")
                .matcher(structQuestion.content)
                .replaceAll("")
        }
    }

    /**
     * A negative subPosition, or a struct without sub-questions, returns the main content. A
     * sub-question that cannot be found gives an empty string.
     */
    private fun getSubQuestionContent(structQuestion: StructQuestion, subPosition: Int): String {
        return if (structQuestion.containSubQuestions() && subPosition >= 0) {
            val subQuestion = structQuestion.getSubQuestion(subPosition)
            subQuestion?.content ?: ""
        } else {
            structQuestion.content
        }
    }

    fun hasWrongItems(): Boolean {
        // True when any judge result has itemCorrectStatus 2 or 3. Gives false with no paper or no
        // judge results.
        val items = studentPaper?.judgeResult?.judgeResult
        return items?.any {
            it.itemCorrectStatus == 3 || it.itemCorrectStatus == 2
        } ?: false
    }

    fun hasCorrectionResult(question: Question?): Boolean {
        return findCorrectionResult(question?.item?.itemId) != null
    }

    fun isJudgeStatusWrong(question: Question?): Boolean {
        val judgeStatus = findCorrectionResult(question?.item?.itemId)?.judgeStatus
        // Only judgeStatus 1 or 2 count. Status 3, a null status or a missing result all give
        // false.
        return judgeStatus == 1 || judgeStatus == 2
    }

    /**
     * Linear search where the first result with a matching itemId wins if ids repeat. A null
     * itemId or a missing paper gives null.
     */
    fun findCorrectionResult(itemId: Long?): CorrectionResult? {
        val itemResults = studentPaper?.judgeResult?.judgeResult
        itemId ?: return null
        return itemResults?.find { it.itemId == itemId }
    }

    /**
     * Order matters. judgeStatus 3 returns 4 before the answer check, so such items never report
     * 0. With considerNotAnswered set, an item without complete local answer content gives 0 even
     * when it has a correction status. Otherwise the result is itemCorrectStatus, or 0 when there
     * is no correction result.
     */
    fun getItemStatus(itemId: Long?, considerNotAnswered: Boolean): Int {
        val correctionResult = findCorrectionResult(itemId)
        if (correctionResult?.judgeStatus == 3) {
            return 4
        }

        if (considerNotAnswered) {
            if (!HomeworkUtils.hasAnswerContent(itemId)) {
                Logger.d("HomeDataManager", " itemId ${itemId} 被判断为未作答")
                return 0
            }
        }

        return correctionResult?.itemCorrectStatus ?: 0
    }

    fun updateStudentPaper(context: Context, studentPaper: StudentPaper?) {
        // The field must be set before fillOptions and initAnswers, because both read questions
        // through getQuestionList. fillOptions changes the option lists on the passed paper's own
        // question objects.
        this.studentPaper = studentPaper
        fillOptions(context)
        initAnswers()

        if (this.studentPaper?.paperId != studentPaper?.paperId) {
            return
        }

        if (this.studentPaper?.paperId ?: 0L > 0) {
            this.studentPaper?.judgeResult = studentPaper!!.judgeResult
            this.studentPaper?.studentPaperStatus = studentPaper!!.studentPaperStatus
            this.studentPaper?.score = studentPaper!!.score
            this.studentPaper?.accuracy = studentPaper!!.accuracy
        }
    }

    /**
     * Items of type 43 always get a fresh right/wrong group. It replaces the item's options, and
     * also every sub-question's options when hasSubStructure holds. Other items with an answer of
     * type 43 get the group only where options are missing. That means the item itself, or each
     * sub-question whose options are null, and in both cases only when the item-level options are
     * empty.
     */
    private fun fillOptions(context: Context) {
        val questionList = getQuestionList()
        questionList?.forEach { question ->
            val itemType = question.item?.itemType
            // Item type 43 always gets the right/wrong options
            if (itemType == 43) {
                question.item?.structQuestion?.options = buildJudgeOptions(context.applicationContext)

                if (HomeworkUtils.hasSubStructure(question)) {
                    val questions = question.item?.structQuestion?.questions
                    questions?.forEach { subQuestion ->
                        subQuestion.options = buildJudgeOptions(context.applicationContext)
                    }
                }
            } else if (HomeworkUtils.hasSpecialAnswer(question)) {
                val options = question.item?.structQuestion?.options
                if (CollectionUtils.isEmpty(options)) {
                    if (HomeworkUtils.hasSubStructure(question)) {
                        question.item?.structQuestion?.questions?.forEach { subQuestion ->
                            if (subQuestion.options == null) {
                                subQuestion.options = buildJudgeOptions(context)
                            }
                        }
                    } else {
                        question.item?.structQuestion?.options = buildJudgeOptions(context)
                    }
                }
            }
        }
    }

    /**
     * Builds a single Option, made with 0, that holds key "1" for the right label and key "0" for
     * the wrong label. getAnswerOptionValue maps a saved answerText through these keys, so a saved
     * "1" is shown as the right label.
     */
    private fun buildJudgeOptions(context: Context): ArrayList<Option> {
        val options = ArrayList<Option>()
        val optionValues = ArrayList<OptionValue>()
        optionValues.add(
            OptionValue(
                "1",
                context.resources.getString(R.string.homework_child_option_right)))
        optionValues.add(
            OptionValue(
                "0",
                context.resources.getString(R.string.homework_child_option_error)))
        options.add(Option(0, optionValues))
        return options
    }

    /**
     * Adopts the paper's itemAnswerList as the live list when the paper has one, after building
     * imageUris from its images. It then ensures every first-section question has an entry, so
     * later lookups by itemId find one.
     */
    private fun initAnswers() {
        val allAnswers = studentPaper?.studentAnswer?.itemAnswerList
        normalizeImageUris(allAnswers)
        if (allAnswers != null) {
            itemAnswers = allAnswers
        }
        getQuestionList()?.forEach {
            // Question.itemId is a string and is parsed with toLong, so a non-numeric id throws
            // NumberFormatException here.
            getOrCreateItemAnswer(it.itemId.toLong())
        }
    }

    /**
     * For each answer with images, appends a RankImageUri that carries the rank, the image's uri
     * and the image itself. When more than one entry exists, the list is sorted by rank. Example:
     * images ranked 2 and 1 end up ordered 1, 2.
     */
    private fun normalizeImageUris(itemAnswers: ArrayList<ItemAnswer>?) {
        itemAnswers ?: return
        itemAnswers.forEach { answer ->
            if (!answer.images.isNullOrEmpty()) {
                answer.images?.forEach { rankImage ->
                    if (answer.imageUris == null) {
                        answer.imageUris = ArrayList()
                    }
                    answer.imageUris?.add(
                        RankImageUri(
                            rankImage.rank, rankImage.image?.uri, null, rankImage.image
                        )
                    )
                }

                if (answer.imageUris != null && answer.imageUris!!.size > 1) {
                    answer.imageUris!!.sortWith(RankComparator())
                }
            }
        }
    }

    /**
     * Stores the text for one blank. If the item has no answerList yet, it first gets one empty
     * Answer per slot, laid out the same way as in createChoiceAnswer. The slot count is the
     * sub-question count, 1 for a type 43 item without sub-questions, or the option count when
     * hasExtraAnswers holds. Each slot's id comes from the item's reference answer at that index,
     * or else from the first answer of the sub-question at that index. Then the Answer with a
     * matching answerId is updated, or a new one is appended. Example: reference uids 11, 12, 13
     * and a first call with (12, "x") give [11:"", 12:"x", 13:""].
     */
    fun saveAnswer(itemId: Long, answerId: Long, result: String) {
        val answer = findItemAnswer(itemId) ?: getOrCreateItemAnswer(itemId)
        val question = getQuestionList()?.find { TextUtils.equals(it.itemId, itemId.toString()) }

        if (answer.answerList == null) {
            answer.answerList = ArrayList()
            var questionSize = question?.item?.structQuestion?.questions?.size ?: 0
            if (CollectionUtils.isEmpty(question?.item?.structQuestion?.questions)) {
                if (question?.item?.itemType == 43) {
                    questionSize = 1
                }
            }
            if (HomeworkUtils.hasExtraAnswers(question)) {
                questionSize = question?.item?.structQuestion?.options?.size ?: 0
            }
            if (questionSize > 0) {
                for (index in 0 until questionSize) {
                    // The reference lists must cover every slot index. A missing uid falls back to
                    // 0, so several slots can share answerId 0, and the find below then picks the
                    // first of them.
                    val uid = if (!CollectionUtils.isEmpty(question?.item?.structQuestion?.answerList)) {
                        question?.item?.structQuestion?.answerList?.get(index)?.uid ?: 0L
                    } else {
                        question?.item?.structQuestion?.questions?.get(index)?.answerList?.get(0)?.uid
                    }
                    answer.answerList!!.add(Answer().apply {
                        this.answerText = ""
                        this.answerId = uid ?: 0L
                    })
                }
            }
        }

        var targetAnswer = answer.answerList!!.find { it.answerId == answerId }
        if (targetAnswer == null) {
            targetAnswer = Answer().apply {
                answerText = result
                this.answerId = answerId
            }
            answer.answerList!!.add(targetAnswer)
        } else {
            targetAnswer.answerId = answerId
            targetAnswer.answerText = result
        }
    }

    /**
     * Replaces the whole image list and sets questionType 1. From then on, hasAnswerContent judges
     * this item by its images rather than by its text answers.
     */
    fun saveImageAnswer(itemId: Long, list: MutableList<RankImageUri>) {
        val answer = findItemAnswer(itemId) ?: getOrCreateItemAnswer(itemId)
        answer.imageUris = list
        answer.questionType = 1
    }

    fun clear() {
        studentPaper = null
        // The list object is emptied, not replaced, so references obtained from getItemAnswers see
        // it cleared.
        itemAnswers.clear()
        MessageDecoder.reset()
    }

    /**
     * Turns a saved choice into its display label. The struct is the sub-question at subIndex when
     * one exists, otherwise the item's own struct. An option group and a reference answer are then
     * picked from it. The saved Answer whose answerId equals that reference uid is found, and its
     * answerText is looked up as an option key. Example: an answerText of "1" in a right/wrong
     * group gives the right label. Any missing or empty step returns "".
     */
    fun getAnswerOptionValue(isAnswerable: Boolean, index: Int, subIndex: Int): String {
        val question = getQuestion(index, isAnswerable)
        val structQuestion = getStructQuestionAt(index, subIndex, isAnswerable)
        if (question?.item == null || structQuestion == null) {
            return ""
        }

        val options = structQuestion.options
        if (options == null || options.isEmpty()) {
            return ""
        }
        // When subIndex already selected a sub-question, its first option group and answer entry
        // are used. Otherwise a non-negative subIndex selects both the option group and the answer
        // entry at that index. It is not range-checked against either list.
        val pickBySubIndex = subIndex >= 0 && !HomeworkUtils.hasSubQuestions(question)
        val option = if (pickBySubIndex) options[subIndex] else options[0]
        val answerList = structQuestion.answerList
        if (answerList == null || answerList.isEmpty()) {
            return ""
        }
        val emAnswer = if (pickBySubIndex) answerList[subIndex] else answerList[0]
        val uid = emAnswer.uid

        val itemId = question.item?.itemId
        val itemAnswer = itemAnswers.find { it.itemId == itemId }

        val answer = itemAnswer?.answerList?.find { it.answerId == uid }
        if (TextUtils.isEmpty(answer?.answerText)) {
            return ""
        }

        // answer is non-null here, because TextUtils.isEmpty above also returns true for a null
        // answer.
        val optionValue = option?.option_values?.find { it.key == answer!!.answerText }
        return optionValue?.value ?: ""
    }

    fun findItemAnswer(itemId: Long?): ItemAnswer? {
        itemId ?: return null
        return itemAnswers.find { it.itemId == itemId }
    }

    /**
     * Looking up before creating keeps this path from adding a second entry for the same itemId.
     * Type 2 questions get pre-filled slots, and type 1 gets an image answer. Anything else gets a
     * bare entry with the question's type, or 0 when no question matches the id.
     */
    private fun getOrCreateItemAnswer(itemId: Long): ItemAnswer {
        var answer = findItemAnswer(itemId)
        val question = getQuestionList()?.find { TextUtils.equals(it.itemId, itemId.toString()) }

        if (answer == null) {
            answer = when {
                // The extra non-null test lets the compiler smart-cast question for
                // createChoiceAnswer.
                question?.questionType == 2
                        && question != null -> {
                    createChoiceAnswer(question, itemId)
                }
                question?.questionType == 1 -> {
                    createImageAnswer(itemId)
                }
                else -> {
                    ItemAnswer().apply {
                        questionType = question?.questionType ?: 0
                        this.itemId = itemId
                    }
                }
            }
            itemAnswers.add(answer)
        }
        return answer
    }

    /**
     * Starts with no images, so hasAnswerContent reports it as unanswered until saveImageAnswer
     * runs.
     */
    private fun createImageAnswer(it: Long) = ItemAnswer().apply {
        this.questionType = 1
        itemId = it
    }

    /**
     * The slot layout must match the pre-fill in saveAnswer, so that answerIds line up whichever
     * path creates the list first.
     */
    private fun createChoiceAnswer(question: Question, it: Long) = ItemAnswer().apply {
        this.questionType = 2
        itemId = it
        if (answerList == null) {
            answerList = ArrayList()
            var questionSize = question.item?.structQuestion?.questions?.size ?: 0
            if (CollectionUtils.isEmpty(question.item?.structQuestion?.questions)) {
                if (question.item?.itemType == 43) {
                    questionSize = 1
                }
            }
            if (HomeworkUtils.hasExtraAnswers(question)) {
                questionSize = question.item?.structQuestion?.options?.size ?: 0
            }
            if (questionSize > 0) {
                for (index in 0 until questionSize) {
                    val uid = if (!CollectionUtils.isEmpty(question.item?.structQuestion?.answerList)) {
                        question.item?.structQuestion?.answerList?.get(index)?.uid ?: 0L
                    } else {
                        question.item?.structQuestion?.questions?.get(index)?.answerList?.get(0)?.uid
                    }
                    answerList!!.add(Answer().apply {
                        answerText = ""
                        answerId = uid ?: 0L
                    })
                }
            }

        }
    }


    /**
     * With sub-questions and a non-negative subPosition, returns that sub-question, or null when
     * it is out of range. Otherwise returns the item's own struct.
     */
    private fun getStructQuestionAt(
        position: Int,
        subPosition: Int,
        isAnswerable: Boolean
    ): StructQuestion? {
        val question = getQuestion(position, isAnswerable)
        return if (subPosition >= 0 && HomeworkUtils.hasSubQuestions(question)) {
            HomeworkUtils.getSubQuestion(question, subPosition)
        } else {
            when {
                HomeworkUtils.isSpecialTeachType(question) -> {
                    question?.item?.structQuestion
                }
                else -> {
                    question?.item?.structQuestion
                }
            }
        }
    }

    /**
     * The hint source depends on the item type, and earlier branches win. questionType 1 joins the
     * main hint and each non-empty sub-question hint, prefixed "（n）", one per line. Teach types 13
     * and 23 take the hint of the reference answer at indexInQuestion. Items without sub-questions
     * do the same, but only when answers outnumber options. Items with sub-questions take that
     * sub-question's hint. An out-of-range index, or an unmatched case, falls back to the main
     * hint.
     */
    fun getHint(question: Question?, indexInQuestion: Int): String {
        val structQuestion = question?.item?.structQuestion ?: return ""

        if (HomeworkUtils.isSingleType(question)) {
            val hintBuilder = StringBuilder()
            if (structQuestion.hint.isNotEmpty()) {
                hintBuilder.append(structQuestion.hint)
                hintBuilder.append(System.lineSeparator())
            }
            if (structQuestion.containSubQuestions()) {
                structQuestion.questions?.forEachIndexed { index, question ->
                    if (question.hint.isNotEmpty()) {
                        hintBuilder.append("（" + (index + 1) + "）")
                        hintBuilder.append(question.hint)
                        hintBuilder.append(System.lineSeparator())
                    }
                }
            }
            return hintBuilder.toString()
        } else if (HomeworkUtils.isSpecialTeachType(question)) {
            val size = structQuestion.answerList?.size ?: 0
            if (indexInQuestion >= 0 && indexInQuestion < size) {
                return structQuestion.answerList?.get(indexInQuestion)?.hint ?: ""
            }
        } else if (!structQuestion.containSubQuestions()) {
            val answerSize = structQuestion.answerList?.size ?: 0
            val optionSize = structQuestion.options?.size ?: 0
            if (answerSize > optionSize) {
                val size = structQuestion.answerList?.size ?: 0
                if (indexInQuestion >= 0 && indexInQuestion < size) {
                    return structQuestion.answerList?.get(indexInQuestion)?.hint ?: ""
                }
            }
        } else {
            val size = structQuestion.questions?.size ?: 0
            if (indexInQuestion >= 0 && indexInQuestion < size) {
                return structQuestion.questions?.get(indexInQuestion)?.hint ?: ""
            }
        }
        return structQuestion.hint
    }

    /**
     * A non-empty item answerList wins: index picks its entry, and a negative index picks the
     * first. Otherwise, when hasSubStructure holds, the first answer of the sub-question at index
     * is used. index must lie within whichever list is read.
     */
    fun getEmAnswer(position: Int, index: Int, isAnswerable: Boolean): EMAnswer? {
        val question = getQuestion(position, isAnswerable)
        val structQuestion = question?.item?.structQuestion
        var emAnswer: EMAnswer? = null
        val answerList = structQuestion?.answerList
        if (!CollectionUtils.isEmpty(answerList)) {
            emAnswer = if (index >= 0) {
                answerList?.get(index)
            } else {
                answerList?.get(0)
            }
        } else if (HomeworkUtils.hasSubStructure(question)) {
            emAnswer = structQuestion?.questions?.get(index)?.answerList?.get(0)
        }
        return emAnswer
    }

    /**
     * Items without sub-questions return their own options, whatever subIndex is. With
     * sub-questions, it returns the options of the sub-question at subIndex, or null when subIndex
     * is out of range.
     */
    fun getOptions(question: Question?, subIndex: Int): ArrayList<Option>? {
        val structQuestion = question?.item?.structQuestion ?: return null
        val questions = structQuestion.questions
        return if (CollectionUtils.isEmpty(questions)) {
            structQuestion.options
        } else {
            if (subIndex >= 0 && subIndex < (questions?.size ?: 0)) {
                structQuestion.getSubQuestion(subIndex)?.options
            } else {
                null
            }
        }
    }

    class RankComparator<T> : Comparator<T> {
        override fun compare(o1: T, o2: T): Int {
            // Both arguments are cast to RankImageUri, so it only works on lists of that type.
            // compareValues places null ranks before any number.
            return compareValues((o1 as RankImageUri).rank, (o2 as RankImageUri).rank)
        }

    }
}
