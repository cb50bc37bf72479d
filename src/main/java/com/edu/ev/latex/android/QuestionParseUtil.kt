package com.edu.ev.latex.android

import android.text.Editable
import com.edu.ev.latex.android.data.QuestionAnswerModel
import com.edu.ev.latex.android.data.StructQuestionModel
import com.edu.ev.latex.android.span.AnswerRegion
import com.edu.ev.latex.android.tag.TagRules
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.concurrent.atomic.AtomicReference

/**
 * 结构化题目解析工具
 *
 * 将 [StructQuestionModel] 渲染为 HTML 字符串，包含以下步骤：
 * 1. **层级缩进**：根据嵌套深度为每一层 content 附加 [indentPrefix] 前缀
 * 2. **序号标签**：level 1 使用 `(1)`、`(2)`…，更深层级使用 `①`、`②`…，level 0 不加序号
 * 3. **选项拼接**：每条题目的选项以 `key：value` 形式追加在内容之后，用 `<br>` 分隔
 * 4. **答案占位替换**：为 `<answer id="...">` 标签补充 uid / type 属性，
 *    并在每个 `</answer>` 前插入按答案类型生成的占位符（见 [blankForType]）。
 *
 * 典型调用：
 * ```kotlin
 * val html = QuestionParseUtil.renderQuestion(structQuestion)
 * ```
 */
object QuestionParseUtil {

    /**
     * Separator placed between answer groups in buildAnswerText; joinWithSeparator also looks for
     * it to decide whether to append an empty nobr tag.
     */
    private var emSpaceEntity: String = "&emsp;"

    /** 每一层级附加的缩进前缀 */
    internal var indentPrefix = ""

    /** ① ② ③ ④ ⑤ … ⑳ */
    private val circledNumbers = arrayListOf(
        "", "①", "②", "③", "④", "⑤", "⑥", "⑦", "⑧", "⑨",
        "⑩", "⑪", "⑫", "⑬", "⑭", "⑮", "⑯", "⑰", "⑱", "⑲",
        "⑳"
    )

    /**
     *  渲染 `<answer>` 答案内容
     *
     *  为 `<answer id="answer_id">` 补充 uid / type 属性，为 `data-answers` 中的区域补充 uId / type，
     *  并在每个 `</answer>` 前插入对应类型的占位符。
     */
    internal fun replaceAnswerTags(
        element: String,
        list: List<QuestionAnswerModel>,
    ): String {
        // 收集需要替换的 answer 的类型列表
        val typeList = ArrayList<Int>()

        var html = element

        // The handler never writes to the output. It only reads each tag's attributes and rewrites
        // the html copy, so the parse is run for these side effects.
        val tagHandler = object : LatexTagHandler {
            override fun isTagClosed(
                tag: String,
                attributes: HashMap<String, String>,
            ): Boolean {
                // Always false, so the parser treats no tag as closed here.
                return false
            }

            override fun handleTag(
                tag: String,
                output: Editable,
                position: Int,
                attributes: HashMap<String, String>,
            ) {
                if (tag == "answer") {
                    // answer
                    val id = attributes["id"]
                    // Ids are compared as strings, so an answer tag whose id matches no model is
                    // left unchanged and adds type 0, which has no placeholder, to typeList.
                    val model = list.firstOrNull { it.answer_id.toString() == id }
                    if (model != null) {
                        val answerRegex = "<answer\\s+id\\s*=\\s*[\"'](${id})[\"']\\s*>"
                        val answerReplacement = "<answer id=\"${id}\" uid=\"${model.uid}\" type=\"${model.answer_type}\">"
                        // Every opening tag with this id is rewritten at once. A repeated id is
                        // matched again on its second visit, but by then the tag carries uid and
                        // type, so the pattern no longer fits. The type is still added to typeList
                        // a second time.
                        html = html.replace(answerRegex.toRegex(), answerReplacement)
                        typeList.add(model.answer_type)
                    } else {
                        typeList.add(0)
                    }
                } else {
                    if (!TagRules.shouldKeep(tag, attributes)) {
                        val dataAnswers = attributes["data-answers"]
                        if (dataAnswers != null) {
                            // Regions whose key has no matching model are skipped. Only the exact
                            // entity-escaped prefix {"id":"key","region":{ gets uId and type
                            // inserted.
                            val dataAnswerArray = Gson().fromJson<ArrayList<AnswerRegion>>(dataAnswers, object : TypeToken<ArrayList<AnswerRegion>>() {}.type)

                            dataAnswerArray.forEach { answerRegion ->
                                val key = answerRegion.id
                                val keyModel = list.firstOrNull { it.answer_id.toString() == key }
                                if (keyModel != null) {
                                    var oldText = "{&quot;id&quot;:&quot;${key}&quot;,&quot;region&quot;:{&quot;"
                                    var newText = "{&quot;id&quot;:&quot;${key}&quot;,&quot;uId&quot;:&quot;${keyModel.uid}&quot;,&quot;type&quot;:&quot;${keyModel.answer_type}&quot;,&quot;region&quot;:{&quot;"

                                    html = html.replace(oldText, newText, false)
                                }
                            }
                        }
                    }
                }
            }
        }

        // The original element is parsed, not html, so rewrites made during the parse do not
        // change which tags the handler sees.
        HtmlSpannedParser.parse(element, tagHandler)

        // Splitting on closing tags gives one more piece than there are tags. The nth closing tag
        // gets the placeholder for typeList[n] in document order. Closing tags beyond typeList's
        // size are dropped from the output, since the split removed them and they are not added
        // back.
        val htmlSplit = html.split("</answer>").toMutableList()
        var text = ""
        for (index in htmlSplit.indices) {
            if (index == (htmlSplit.size - 1)) {
                text += htmlSplit[index]
            } else {
                // Example: three closing tags and two recorded types give four pieces. Pieces 0
                // and 1 get a placeholder and a closing tag, piece 2 loses its closing tag, and
                // piece 3 is appended as it is.
                if (index < typeList.size) {
                    htmlSplit[index] = htmlSplit[index] + "${blankForType(typeList[index])}</answer>"
                }
                text += htmlSplit[index]
            }
        }

        return text
    }

    /**
     * 按答案类型给出插入在 `</answer>` 前的占位符：
     *   - type 1、7 → `（ ）`
     *   - type 2、43 → `_______`
     *   - 其它类型 → 空串
     */
    fun blankForType(type: Int): String {
        return when (type) {
            1 -> "（ ）"
            2 -> "_______"
            // Types 3 and 4 yield an empty string, the same as the else branch.
            3 -> ""
            4 -> ""
            7 -> "（ ）"
            43 -> "_______"               //  判断题答案占位
            else -> ""
        }
    }

    /**
     * 收集 question 自身及其所有后代节点的「渲染文本」。
     *
     * 渲染内容由调用方传入的 [render] lambda 提供，参数依次为层级、同级序号、
     * [contentPicker] 取出的内容、当前题目以及 [contentPicker] 本身。
     */
    private fun traverseQuestions(
        level: Int,
        jIndex: Int,
        list: ArrayList<String>,
        question: StructQuestionModel,
        contentPicker: (StructQuestionModel) -> String,
        render: (Int, Int, String, StructQuestionModel, (StructQuestionModel) -> String) -> String,
    ) {

        //  content 渲染
        val itemStr = render(level, jIndex, contentPicker(question), question, contentPicker)

        if (itemStr.isNotEmpty()) {
            list.add(itemStr)
        }

        // The level is written onto the model as a side effect, so each tree node records its
        // depth after rendering.
        question.level = level

        // The index counts every child, including those that rendered empty, so numbering follows
        // position and not visible lines.
        var index = 0
        question.questions?.forEach {
            it.level = level + 1
            traverseQuestions(level + 1, index, list, it, contentPicker, render)
            index++
        }
    }

    /**
     * 判断 question 及其所有后代中是否存在任一非空的 `pickContent` 返回值。
     *
     * 用于渲染时的快速判断（避免空内容独占一行带缩进）。
     *
     * @param question 当前层
     * @param pickContent 返回需要判断的内容（如答案、题干、提示）
     */
    internal fun hasContentInTree(question: StructQuestionModel, pickContent: (StructQuestionModel) -> String): Boolean {
        if (pickContent(question).isNotEmpty()) return true
        question.questions?.forEach { child ->
            if (hasContentInTree(child, pickContent)) return true
        }
        return false
    }

    /**
     * 序号转换：1~20 转带圈序号①~⑳，超出范围返回原数字字符串
     */
    private fun toCircledNumber(n: Int): String {
        // Index 0 is the empty string, so n = 0 yields "". Values of 21 and above, or negative
        // values, fall back to decimal.
        if (n < 0 || n >= circledNumbers.size) return "$n"
        return circledNumbers[n]
    }

    /**
     * 序号标签格式化
     *
     * - level 0 -> ""            （父题目不需要序号）
     * - level 1 -> `(1)`、`(2)`… （括号 + 编号）
     * - level 2 及以上 -> `①`、`②`… （带圈序号）
     */
    internal fun formatLabel(level: Int, indexUnder: Int): String {
        // Example: level 1 with indexUnder 0 gives "(1)", and level 2 with indexUnder 20 gives
        // "21", because there is no circled form past 20.
        val n = indexUnder + 1  // 转为 1-based
        return when (level) {
            0 -> ""
            1 -> "($n)"
            2 -> toCircledNumber(n)
            else -> toCircledNumber(n)
        }
    }

    /**
     * 判断内容中是否含有 [ChipImageTagHandler] 识别的标签；含有时直接使用原内容。
     */
    private fun hasMarkupTag(s: String): Boolean {
        // ChipImageTagHandler is expected to set this reference to true when it meets a recognised
        // tag. A null value counts as not found.
        val find = AtomicReference<Boolean?>(false)
        HtmlSpannedParser.parse(s, ChipImageTagHandler(find))
        return find.get() == true
    }

    /**
     * 将一条题目的每个选项拼为 `key：value` 形式，
     * 同一选项内的多个 key-value 对之间用 `<br>` 连接，key 或 value 为空的跳过。
     *
     * @param prefix 每个 key-value 对之前的前缀
     */
    private fun buildOptionTexts(question: StructQuestionModel, prefix: String = ""): ArrayList<String> {
        val options = question.options ?: return arrayListOf()
        if (options.isEmpty()) return arrayListOf()

        val optionLayout = arrayListOf<String>()
        options.forEach { option ->
            var text = ""
            option.option_values?.forEachIndexed { j, opt ->

                val key = opt.key
                val value = opt.value
                if (key.isNotEmpty() && value.isNotEmpty()) {
                    // The check uses the raw index, so if the first pair is skipped for being
                    // empty, the next kept pair starts with <br>.
                    if (j != 0) {
                        text += "<br>"
                    }
                    text += "${prefix}${key}：${value}"
                }
            }

            // An option whose pairs are all skipped still adds an empty string to the list.
            optionLayout.add(text)

        }

        return optionLayout
    }

    /**
     * 构建答案纯文本串（不含任何前缀/序号，空答案返回空串）。
     *
     * 只根据 answer 的 answer_type 代码做转换：
     *   - type = 43 → res 为 0/1 时映射为 ✘/✔
     * 其他 type 的 res 原样输出。多个答案之间以 [emSpaceEntity] 分隔。
     */
    internal fun buildAnswerText(q: StructQuestionModel): String {
        val answers = q.answers
        if (answers == null || answers.isEmpty()) return ""

        var text = ""
        answers.forEachIndexed { i, ansItem ->
            if (i != 0) {
                text += emSpaceEntity
            }
            ansItem.answer_res?.forEach { res ->
                var s = res
                if (ansItem.answer_type == 43) {
                    when (res) {
                        "0" -> s = "✘"
                        "1" -> s = "✔"
                    }
                }
                text += s
            }
        }

        return text
    }

    private fun joinWithSeparator(list: List<String>, separator: String = "<br>"): String {
        val sb = StringBuilder()
        list.forEachIndexed { index, item ->
            sb.append(item)
            // No separator is added after an item that already ends with it. Example: ["a<br>",
            // "c"] joins to "a<br>c".
            if (index != list.size - 1 && !item.endsWith(separator)) {
                sb.append(separator)
            }
        }

        if (sb.isEmpty()) {
            return sb.toString()
        }

        // An empty nobr tag is appended only when the joined text contains the em space entity or
        // a non-empty indent prefix.
        return if (sb.contains(emSpaceEntity) || (indentPrefix != "" && sb.contains(indentPrefix))) {
            sb.toString() + "<nobr></nobr>"
        } else {
            sb.toString()
        }
    }

    /**
     * 将 [question] 渲染为 HTML 字符串。
     *
     * 处理规则：
     *   1. 内容含有 [ChipImageTagHandler] 识别的标签时直接返回原 content
     *   2. 否则逐层附加缩进与序号（内容已自带序号时跳过）、追加选项并替换答案占位，
     *      各层之间用 `<br>` 拼接
     *
     * @param question 结构化题目数据
     * @param withoutOptions 为 true 时根节点（level 0）不追加选项
     * @param onError  出错上报回调；出错时返回空串。
     */
    fun renderQuestion(
        question: StructQuestionModel,
        withoutOptions: Boolean = false,
        onError: ((Exception) -> Unit)? = null,
    ): String {

        try {
            // Content with a recognised markup tag is returned as it is, skipping labels, options
            // and answer rewriting.
            if (hasMarkupTag(question.content)){
                return question.content
            }

            val list = collectLabeledContents(question, withoutOptions)
            return joinWithSeparator(list)
        } catch (e: Exception) {
            e.printStackTrace()
            onError?.invoke(e)
        }

        return ""
    }

    /**
     * 收集带序号标记的题目内容
     *
     * 交给 [traverseQuestions] 逐层遍历：
     *   - 给每层的 content 添加缩进与序号
     *   - 每层若有选项，将选项文本拼接在内容之后并用 `<br>` 换行分开
     *   - 每层若有答案，替换其中的答案标签
     */
    private fun collectLabeledContents(
        question: StructQuestionModel,
        withoutOptions: Boolean,
    ): ArrayList<String> {
        val list: ArrayList<String> = arrayListOf()

        traverseQuestions(
            0,
            0,
            list,
            question,
            { it.content },
        ) { level, jIndex, content, curQuestion, dataPicker ->
            if (!hasContentInTree(curQuestion, dataPicker)) {
                ""
            } else {
                var prefix = ""
                if (level >= 0) {
                    // The range 0..level is inclusive, so level 0 still gets one indent prefix and
                    // level n gets n+1.
                    for (t in 0..level) {
                        prefix += indentPrefix
                    }
                }

                val label = formatLabel(level, jIndex)
                // The label is skipped if it already appears anywhere in the content, which avoids
                // numbering twice but also matches the same text in the middle of a line.
                var line = if (label.isNotEmpty() && !content.contains(label)) {
                    "$prefix$label$content"
                } else {
                    "$prefix$content"
                }

                var optionLine = ""
                // withoutOptions only suppresses options at the root. Children always get theirs.
                val options = if (!withoutOptions || level > 0) {
                    buildOptionTexts(curQuestion)
                } else {
                    arrayListOf()
                }

                if (options.isNotEmpty()) {
                    // Options are joined with nothing between them. Only the <br> inside each
                    // option separates pairs.
                    options.forEach { option ->
                        optionLine += option
                    }
                    line = "$line<br>$optionLine"
                }

                curQuestion.answers?.let {
                    line = replaceAnswerTags(line, it)
                }

                line
            }
        }

        return list
    }
}
