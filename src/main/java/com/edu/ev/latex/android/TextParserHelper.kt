/*
 * Turns an HTML-like string into a SpannableStringBuilder for display, with LaTeX formulas,
 * images, answer blanks and custom tags rendered as spans. convertHtml first records the input's
 * character styles by the text they cover and swaps each bare <tex> block for a numbered
 * placeholder. It then hands the string to HtmlSpannedParser, whose handleTag callback routes each
 * closed tag to the span builders here, and finally puts the recorded styles back. Every image and
 * formula is scaled through computeScale against maxWidth and maxHeight. Image URLs without a
 * scheme get PlatformConfig.imageHost and backup hosts prefixed.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Build
import android.text.Editable
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.AlignmentSpan
import android.text.style.BulletSpan
import android.text.style.CharacterStyle
import android.text.style.ImageSpan
import android.text.style.ReplacementSpan
import android.text.style.StrikethroughSpan
import android.text.style.UnderlineSpan
import com.edu.ev.latex.android.span.AnswerBean
import com.edu.ev.latex.android.span.AnswerImageSpan
import com.edu.ev.latex.android.span.AnswerSpan
import com.edu.ev.latex.android.span.CustomImageSpan
import com.edu.ev.latex.android.span.FormulaSpan
import com.edu.ev.latex.android.span.LowMemoryBitmapDrawable
import com.edu.ev.latex.android.span.ScaledBitmapDrawable
import com.edu.ev.latex.android.span.tag.DotLineSpan
import com.edu.ev.latex.android.span.tag.DoubleUnderlineSpan
import com.edu.ev.latex.android.span.tag.EmphasisDotSpan
import com.edu.ev.latex.android.span.tag.HtmlTag
import com.edu.ev.latex.android.span.tag.ParagraphTag
import com.edu.ev.latex.android.span.tag.RubySpan
import com.edu.ev.latex.android.tag.TagRules
import com.edu.ev.latex.common.LatexFlags
import com.edu.ev.latex.common.LatexFormula
import com.edu.ev.latex.common.LatexParser
import com.edu.ev.latex.common.exception.ErrorCallback
import com.edu.ev.latex.common.platform.PlatformConfig
import java.net.URLDecoder
import java.util.regex.Pattern
import kotlin.math.min

/**
 * maxHeight <= 0 leaves height unbounded when scaling. tagHandler sees each tag that falls to the
 * default branch, and returning true there stops the built-in answer handling.
 */
class TextParserHelper(
    private val context: Context,
    private var textSize: Float,
    flagMode: Int,
    private val maxWidth: Int,
    private val maxHeight: Int,
    private val errorHandler: ErrorCallback?,
    private val tagHandler: ((String, Editable, Int, HashMap<String, String>) -> Boolean)?
) {
    /**
     * The same paint goes to ImageSizeResolver and is exposed through getTextPaint, so the text
     * size and screen density used in measuring match the constructor's values.
     */
    private val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        density = context.resources.displayMetrics.density
        textSize = this@TextParserHelper.textSize
    }
    /**
     * Read only when imageParserLazy is first evaluated, so setSizeStrategy changes nothing once
     * any image has been resolved.
     */
    private var sizeStrategy = SnapshotImageSizeStrategy.DPI_NEAREST
    /**
     * Built on first use through the imageParser getter, which means the first image or tag-image
     * resolution, or the first measure call.
     */
    private val imageParserLazy = lazy {
        ImageSizeResolver(context, textPaint, sizeStrategy)
    }
    /**
     * Answer-blank width of 60 dp in pixels, for example 165 px at density 2.75.
     */
    private val blankWidth = (60 * context.resources.displayMetrics.density).toInt()
    private var parseFlags: Int

    /**
     * Fixes parseFlags once for the lifetime of this helper, and every LatexParser.parse call here
     * uses them.
     */
    init {
        // 根据平台配置决定默认解析标志位
        parseFlags = if (PlatformConfig.isInitialized) {
            LatexFlags.defaultFlags()
        } else {
            LatexFlags.fallbackFlags()
        }
        // 追加调用者指定的标志位
        parseFlags = when (flagMode) {
            0 -> parseFlags
            1 -> parseFlags or LatexFlags.primaryOptionFlag()
            2 -> parseFlags or LatexFlags.secondaryOptionFlag()
            3 -> parseFlags or LatexFlags.primaryOptionFlag() or LatexFlags.secondaryOptionFlag()
            else -> parseFlags
        }
    }

    /**
     * Appends an object replacement character and covers it with an AnswerImageSpan plus that
     * span's click span. For block display with length 10 before the call, the length becomes 13
     * and the span covers 11..12. Inline, the length becomes 11 and the span covers 10..11.
     */
    private fun insertTagImage(text: Editable, attrs: HashMap<String, String>) {
        val tagImageInfo = parseTagImageInfo(attrs)
        val scale = computeScale(tagImageInfo.width, tagImageInfo.height)
        val drawable = ScaledBitmapDrawable(context.resources, tagImageInfo.width * scale, tagImageInfo.height * scale)
        // Measurement is deferred to the lazily built resolver, so it runs with whatever size
        // strategy was set before first use.
        val imageSpan = AnswerImageSpan(drawable, tagImageInfo.imgUrl, tagImageInfo.backupImgUrls, attrs, { imageParser.measure(it) })
        val startIdx: Int
        val endIdx: Int
        if (tagImageInfo.display == DisplayType.BLOCK) {
            text.append("\n")
            text.append("\uFFFC")
            text.append("\n")
            startIdx = text.length - 2
            endIdx = text.length - 1
        } else {
            text.append("\uFFFC")
            startIdx = text.length - 1
            endIdx = text.length
        }
        text.setSpan(imageSpan, startIdx, endIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        text.setSpan(imageSpan.clickSpan, startIdx, endIdx, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    /**
     * Each formula part gets its own U+FFFC and its own scale, so only parts wider than maxWidth
     * (or taller than maxHeight) shrink.
     */
    private fun appendFormulaSpans(sb: Editable, result: LatexFormula) {
        val spans = result.parts
        for (i in spans.indices) {
            val span = spans[i]
            val scale = computeScale(span.width, span.height)
            sb.append("\uFFFC")
            sb.setSpan(FormulaSpan(span, scale), sb.length - 1, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * If resolution throws, the error is reported and a span is still built from the default
     * ImageInfo with type COMMON. A URL with no scheme, such as "a/b.png", becomes imageHost +
     * "a/b.png", and each backup host yields one backup URL.
     */
    private fun createImageSpan(attrs: HashMap<String, String>): ReplacementSpan {
        var imgUrl = attrs["src"] ?: ""
        var imageInfo = ImageInfo()
        var type = ImageType.COMMON
        try {
            type = parseImageType(attrs)
            imageInfo = imageParser.resolve(attrs, maxWidth, type, imgUrl)
            imgUrl = imageInfo.imgUrl
        } catch (e: Exception) {
            errorHandler?.onError(e)
        }
        val backupUrls = ArrayList<String>()
        val uri = Uri.parse(imgUrl)
        if (uri.scheme.isNullOrEmpty()) {
            val platformConfig = PlatformConfig
            val fullUrl = platformConfig.imageHost + imgUrl
            platformConfig.imageBackups.forEach { backup -> backupUrls.add(backup + imgUrl) }
            imgUrl = fullUrl
        }
        val scale = computeScale(imageInfo.width, imageInfo.height)
        val drawable = ScaledBitmapDrawable(context.resources, imageInfo.width * scale, imageInfo.height * scale)
        return CustomImageSpan(drawable, imgUrl, backupUrls, type)
    }

    /**
     * Returns null either after a reported exception or when a data-tex formula was appended
     * directly as FormulaSpans rather than returned as a span.
     */
    private fun createReplacementSpan(text: Editable, attrs: HashMap<String, String>): ReplacementSpan? {
        return try {
            if (attrs["class"] != "latex") {
                createImageSpan(attrs)
            } else {
                createLatexSpan(text, attrs)
            }
        } catch (e: Exception) {
            errorHandler?.onError(e)
            null
        }
    }

    /**
     * A data-tex attribute means the source is parsed as a formula. Otherwise the pre-rendered
     * image in src is used.
     */
    private fun createLatexSpan(text: Editable, attrs: HashMap<String, String>): ReplacementSpan? {
        return if (attrs["data-tex"] != null) {
            createDataTexSpan(text, attrs)
        } else {
            createLatexImageSpan(attrs)
        }
    }

    /**
     * Picks the smaller of the width and height ratios, which is never above 1 for positive sizes.
     * An 800x400 image with maxWidth 400 and maxHeight 100 gives min(0.5, 0.25) = 0.25. With
     * maxHeight <= 0 only the width ratio counts.
     */
    private fun computeScale(imgWidth: Int, imgHeight: Int): Float {
        return if (maxHeight <= 0) {
            min(imgWidth, maxWidth) / imgWidth.toFloat()
        } else {
            min(
                min(imgWidth, maxWidth) / imgWidth.toFloat(),
                min(imgHeight, maxHeight) / imgHeight.toFloat()
            )
        }
    }

    /**
     * A non-empty coordinate_width marks a slice, but class "chip" or "snapshot" overrides that.
     */
    private fun parseImageType(attrs: HashMap<String, String>): ImageType {
        val classAttr = attrs["class"]
        var type = ImageType.COMMON
        if (!TextUtils.isEmpty(attrs["coordinate_width"])) {
            type = ImageType.SLICE
        }
        if (classAttr != null) {
            when (classAttr) {
                "chip" -> type = ImageType.CHIP
                "snapshot" -> type = ImageType.SNAPSHOT
            }
        }
        return type
    }

    /**
     * Decodes URL encoding, then unescapes &lt; and &gt;. A decode failure, the platform fallback,
     * or any error reported during parsing each return the src image span instead. On success one
     * trailing U+FFFC is removed so the formula parts take its place. Null is returned because the
     * parts are already appended.
     */
    private fun createDataTexSpan(text: Editable, attrs: HashMap<String, String>): ReplacementSpan? {
        if (PlatformConfig.shouldUseFallback()) {
            return createLatexImageSpan(attrs)
        }
        val encodedTex = attrs["data-tex"]
        val tex = try {
            URLDecoder.decode(encodedTex, "utf-8")
        } catch (e: Exception) {
            errorHandler?.onError(e)
            return createLatexImageSpan(attrs)
        }.replace("&lt;", "<").replace("&gt;", ">")

        // hasError is read right after parse returns, so only errors reported during that call
        // switch to the image fallback. Each error is still passed on to errorHandler.
        var hasError = false
        val callback = object : ErrorCallback {
            override fun onError(throwable: Throwable) {
                hasError = true
                errorHandler?.onError(throwable)
            }
        }
        val formula = LatexParser.parse(tex, textSize, callback, parseFlags)
        if (hasError) {
            return createLatexImageSpan(attrs)
        } else if (text.last() == '\uFFFC') {
            text.delete(text.lastIndex, text.lastIndex + 1)
        }
        appendFormulaSpans(text, formula)
        return null
    }

    /**
     * Unlike createImageSpan, the URL is made absolute before resolve is called. When any of
     * vertical, marginTop or marginBottom differs from -1, the drawable is shifted by -(vertical +
     * marginBottom) * scale. For example, vertical 6, marginBottom 4 and scale 0.5 give -5. The
     * span is built with ImageType.LATEX and an extra argument of 1.
     */
    private fun createLatexImageSpan(attrs: HashMap<String, String>): CustomImageSpan {
        var imgUrl = attrs["src"] ?: ""
        val backupUrls = ArrayList<String>()
        val uri = Uri.parse(imgUrl)
        if (uri.scheme.isNullOrEmpty()) {
            val platformConfig = PlatformConfig
            val fullUrl = platformConfig.imageHost + imgUrl
            platformConfig.imageBackups.forEach { backup -> backupUrls.add(backup + imgUrl) }
            imgUrl = fullUrl
        }
        var imageInfo = ImageInfo()
        try {
            imageInfo = imageParser.resolve(attrs, maxWidth, ImageType.LATEX, imgUrl)
        } catch (e: Exception) {
            errorHandler?.onError(e)
        }
        val scale = computeScale(imageInfo.width, imageInfo.height)

        var shift = 0
        if (imageInfo.vertical != -1 || imageInfo.marginTop != -1 || imageInfo.marginBottom != -1) {
            shift = -((imageInfo.vertical + imageInfo.marginBottom) * scale).toInt()
        }
        val drawable = LowMemoryBitmapDrawable(
            context.resources,
            imageInfo.width * scale,
            imageInfo.height * scale,
            shift
        )
        return CustomImageSpan(drawable, imgUrl, backupUrls, ImageType.LATEX, 1)
    }

    /**
     * Without data-img the default ImageInfo is returned untouched, with no host prefix and no
     * backups. Otherwise the resolved URL is made absolute and backup URLs are added to the
     * returned info.
     */
    private fun parseTagImageInfo(attrs: HashMap<String, String>): ImageInfo {
        var tagImageInfo = ImageInfo()
        var imgUrl = attrs["data-img"] ?: return tagImageInfo
        val type = ImageType.TAG
        try {
            tagImageInfo = imageParser.resolve(attrs, maxWidth, type, imgUrl)
            imgUrl = tagImageInfo.imgUrl
        } catch (e: Exception) {
            errorHandler?.onError(e)
        }
        val uri = Uri.parse(imgUrl)
        if (!uri.scheme.isNullOrEmpty()) {
            tagImageInfo.imgUrl = imgUrl
        } else {
            val platformConfig = PlatformConfig
            tagImageInfo.imgUrl = platformConfig.imageHost + imgUrl
            platformConfig.imageBackups.forEach { backup ->
                tagImageInfo.backupImgUrls.add(backup + imgUrl)
            }
        }
        return tagImageInfo
    }

    /**
     * A missing id becomes "0", and a missing or non-numeric uid or type becomes 0. An empty
     * answer tag (start equal to the length) gets a U+FFFC so the span has a character to cover.
     */
    private fun setAnswerSpan(text: Editable, start: Int, attrs: HashMap<String, String>) {
        val id = attrs["id"] ?: "0"
        val uid = try {
            attrs["uid"]?.toLong() ?: 0L
        } catch (e: Exception) { 0L }

        val type = try {
            attrs["type"]?.toInt() ?: 0
        } catch (e: Exception) { 0 }

        var realStart = start
        // maxWidth is passed as a function, so the span reads it when it needs it.
        val answerSpan = AnswerSpan(AnswerBean(id, uid, type), blankWidth, { maxWidth })
        if (start == text.length) {
            text.append("\uFFFC")
        }
        var end = text.length
        // Android 9、10 上在答题空两侧补充制表符
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P || Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
            text.insert(realStart, "\t")
            text.append("\t")
            realStart ++
            end = text.length - 1
        }
        text.setSpan(answerSpan, realStart, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    }

    fun getTextPaint(): TextPaint = textPaint

    fun getSizeStrategy(): SnapshotImageSizeStrategy = sizeStrategy

    fun setSizeStrategy(sizeStrategy: SnapshotImageSizeStrategy) {
        this.sizeStrategy = sizeStrategy
    }

    fun getTextSize(): Float = textSize

    /**
     * Accessing this forces creation of the resolver with the current sizeStrategy.
     */
    private val imageParser get() = imageParserLazy.value

    /**
     * Calls PlatformConfig.checkImageHost before anything else, then converts and returns a new
     * builder. The input sequence itself is not modified.
     */
    fun convertHtml(html: CharSequence): SpannableStringBuilder {
        PlatformConfig.checkImageHost()
        val sb = SpannableStringBuilder(html)
        // Styles are grouped by the exact text they cover, so two spans over the same words share
        // one list and are restored together.
        val spans = sb.getSpans(0, sb.length, CharacterStyle::class.java)
        val range = HashMap<String, ArrayList<CharacterStyle>>()
        for (span in spans) {
            val start = sb.getSpanStart(span)
            val end = sb.getSpanEnd(span)
            val text = sb.subSequence(start, end).toString()
            if (range[text].isNullOrEmpty()) {
                range[text] = ArrayList()
            }
            range[text]!!.add(span)
        }

        // 将 <tex> 内容替换为带编号的占位标签
        val formulaArgs = HashMap<String, String>()
        // delta tracks how far sb's offsets have drifted from the unchanged string the matcher
        // scans. "<tex>x^2</tex>" (14 chars) becomes "<tex id=0></tex>" (16 chars), so delta
        // becomes -2 and later match offsets move 2 to the right.
        if (sb.contains("<tex")) {
            var delta = 0
            val matcher = texPattern.matcher(sb.toString())
            while (matcher.find()) {
                val content = matcher.group(1)
                var start = matcher.start()
                var end = matcher.end()
                start -= delta
                end -= delta
                val id = "<tex id=${formulaArgs.size}></tex>"
                // The map key is the placeholder's index as a string ("0", "1", and so on), which
                // the TEX branch reads back through the id attribute.
                val tex = content.replace("&lt;", "<").replace("&gt;", ">")
                formulaArgs["${formulaArgs.size}"] = tex
                delta += (matcher.group().length - id.length)
                sb.replace(start, end, id)
            }
        }
        var str = sb.toString()
        // Newlines become <br /> so line breaks survive HTML parsing.
        if (str.contains("\n")) {
            str = str.replace("\n", "<br />")
        }
        val spanned = HtmlSpannedParser.parse(
            str,
            object : LatexTagHandler {
                override fun handleTag(
                    tag: String,
                    output: Editable,
                    startIndex: Int,
                    attrs: HashMap<String, String>
                ) {
                    // "center" is checked before "right", so a style containing both centers. 0x21
                    // is SPAN_EXCLUSIVE_EXCLUSIVE, and 0x11 elsewhere is SPAN_INCLUSIVE_EXCLUSIVE.
                    if (tag == HtmlTag.DIV.tag) {
                        val style = attrs["style"] ?: ""
                        val alignment = when {
                            style.contains("center") -> {
                                Layout.Alignment.ALIGN_CENTER
                            }
                            style.contains("right") -> {
                                Layout.Alignment.ALIGN_OPPOSITE
                            }
                            else -> Layout.Alignment.ALIGN_NORMAL
                        }
                        output.setSpan(AlignmentSpan.Standard(alignment), startIndex, output.length, 0x21)
                    } else if (tag == HtmlTag.SOUT.tag) {
                        output.setSpan(StrikethroughSpan(), startIndex, output.length, 0x11)
                    } else if (tag == HtmlTag.ULINE.tag) {
                        output.setSpan(UnderlineSpan(), startIndex, output.length, 0x11)
                    } else if (tag == HtmlTag.IMG.tag) {
                        // Any ImageSpan already in the tag's range is removed. A new span is set
                        // only when a CustomImageSpan comes back, and it covers the last
                        // character. Formula output from data-tex is left as appended.
                        val imageSpans = output.getSpans(startIndex, output.length, ImageSpan::class.java)
                        for (s in imageSpans) {
                            // 移除文字imageSpan
                            output.removeSpan(s)
                        }

                        val imgSpan = createReplacementSpan(output, attrs)
                        if (imgSpan is CustomImageSpan) {
                            output.setSpan(imgSpan, output.length - 1, output.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                            output.setSpan(imgSpan.clickSpan, output.length - 1, output.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                        }
                    } else if (tag == HtmlTag.TEX.tag) {
                        // Both lookups rely on the numbered placeholders built above. Errors here
                        // go straight to errorHandler with no image fallback, unlike the data-tex
                        // path.
                        val id = attrs["id"]!!
                        val tex = formulaArgs[id]!!
                        val result = LatexParser.parse(tex, textSize, errorHandler, parseFlags)
                        appendFormulaSpans(output, result)
                    } else if (tag == HtmlTag.UULINE.tag) {
                        // This span and the next three end at length - 1, so the last character of
                        // the tag's output is outside them.
                        output.setSpan(DoubleUnderlineSpan(), startIndex, output.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    } else if (tag == HtmlTag.DOTLINE.tag) {
                        output.setSpan(DotLineSpan(), startIndex, output.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    } else if (tag == HtmlTag.DASHLINE.tag) {
                        output.setSpan(ParagraphTag(), startIndex, output.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    } else if (tag == HtmlTag.EmphasisDot.tag) {
                        output.setSpan(EmphasisDotSpan(), startIndex, output.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    } else if (tag == HtmlTag.SUP.tag || tag == HtmlTag.SUB.tag) {
                        // Only the size changes, to 0.7 of the text size in pixels (40 becomes
                        // 28). No baseline shift is applied.
                        output.setSpan(AbsoluteSizeSpan(0.7.times(getTextSize()).toInt()), startIndex, output.length, 0x11)
                    } else if (tag == "ruby") {
                        output.setSpan(RubySpan(), startIndex, output.length - 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                    } else if (tag == "rt") {
                        // Deletes the annotation text so it does not appear inline after the ruby
                        // base.
                        output.delete(startIndex, output.length)
                    } else if (tag == "li") {
                        // Any BulletSpan in the item is replaced by a literal middle dot inserted
                        // at the item's start.
                        val bulletSpans = output.getSpans(startIndex, output.length, BulletSpan::class.java)
                        for (bulletSpan in bulletSpans) {
                            output.removeSpan(bulletSpan)
                        }
                        output.insert(startIndex, "·")
                    } else {
                        // Tags that TagRules does not keep are rendered as a tag image before the
                        // custom handler runs. The answer span is applied only when no handler
                        // claimed the tag.
                        if (!TagRules.shouldKeep(tag, attrs)) {
                            insertTagImage(output, attrs)
                        }
                        var handled = false
                        tagHandler?.let {
                            handled = it(tag, output, startIndex, attrs)
                        }
                        if (!handled && tag == "answer") {
                            setAnswerSpan(output, startIndex, attrs)
                        }
                    }
                }

                // The parser treats exactly the tags that TagRules does not keep as closed.
                override fun isTagClosed(tag: String, attrs: HashMap<String, String>): Boolean {
                    return !TagRules.shouldKeep(tag, attrs)
                }
            })
        // 把原始字符样式重新应用到转换结果上
        val fixSpanned = SpannableStringBuilder(spanned)
        for (entry in range.entries) {
            val key = entry.key
            // Restoration uses the first occurrence of the text, so repeated text gets its styles
            // on the first copy only; text missing after conversion is skipped.
            val index = fixSpanned.indexOf(key)
            if (index < 0) continue
            for (span in entry.value) {
                // 0x11 is SPAN_INCLUSIVE_EXCLUSIVE.
                fixSpanned.setSpan(span, index, index + key.length, 0x11)
            }
        }
        return fixSpanned
    }

    companion object {
        /**
         * Matches case-insensitively and lazily across newlines, with group 1 as the body. Only a
         * bare <tex> opening tag matches, so the numbered "<tex id=…>" placeholders are never
         * captured again.
         */
        private val texPattern = Pattern.compile("(?i)<tex>((.|\\n)*?)</tex>")
    }
}
