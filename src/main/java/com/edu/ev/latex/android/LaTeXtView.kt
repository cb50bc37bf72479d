/*
 * A text view that renders mixed HTML and LaTeX markup into spannable text. setLaTeXText stores
 * the input, then either sets plain or entity-decoded text directly or parses it off the main
 * thread with TextParserHelper. The parsed text's layout is precomputed, and setSpanText applies
 * the result on the main thread, wiring image, tap and tag-background spans to this view. Changes
 * to width, max height, padding or text size re-run setLaTeXText on the stored input, and each new
 * render disposes the previous one, so a stale result is not applied. Taps on image spans trigger
 * retries unless a movement method handles touches.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.CharacterStyle
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.PrecomputedTextCompat
import com.bytedance.latex.android.R
import com.edu.ev.latex.android.listener.TextCallback
import com.edu.ev.latex.android.font.SpanImageCallback
import com.edu.ev.latex.android.span.AnswerClickSpan
import com.edu.ev.latex.android.span.CustomImageSpan
import com.edu.ev.latex.android.span.ScaledBitmapDrawable
import com.edu.ev.latex.android.span.tag.LineBackgroundSpan
import com.edu.ev.latex.android.span.tag.RangeTag
import com.edu.ev.latex.common.exception.ErrorCallback
import com.edu.ev.latex.common.platform.PlatformConfig
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import java.util.HashMap
import kotlin.math.min

/**
 * 描述：负责显示数学表达式的textview
 */
class LaTeXtView(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {

    /**
     * Subscription of the render in flight; it is disposed at the start of every setLaTeXText so
     * an older parse cannot overwrite newer text.
     */
    private var renderDisposable: Disposable? = null

    /**
     * Last input passed to setLaTeXText, kept so layout-affecting setters and width changes can
     * render it again.
     */
    private var laTeXText: CharSequence? = null

    /**
     * Width from the last onSizeChanged; it stays zero until the view is measured, which blocks
     * rendering unless widthWrapMode is on.
     */
    private var lastWidth = 0

    /**
     * Optional hook applied to the precomputed result on the main thread; returning null keeps the
     * original spannable.
     */
    var parseInterceptor: ((Spannable) -> Spannable?)? = null

    private var retryIconDrawable: Drawable? = null

    /**
     * When true, the available width comes from the screen width capped by maxWidth instead of the
     * measured view width.
     */
    private var widthWrapMode = false

    var laTeXtViewListener: LaTeXtViewListener? = null

    var imageTapListener: SpanImageCallback? = null

    var textTapListener: TextCallback? = null

    var snapshotImageSizeStrategy: SnapshotImageSizeStrategy = SnapshotImageSizeStrategy.DPI_NEAREST

    /**
     * Routes errors reported by TextParserHelper to the same notifyError path used for render
     * failures.
     */
    private val errorHandler = object : ErrorCallback {
        override fun onError(throwable: Throwable) {
            notifyError(throwable)
        }
    }

    /**
     * Forwarded unchanged to each TextParserHelper created by setLaTeXText.
     */
    var customTagParseHandler: ((tag: String, editable: Editable, index: Int, tagProperties: HashMap<String, String>) -> Boolean)? =
        null

    init {
        PlatformConfig.initialize(context)
        // fontFeatureSettings exists from API 21, hence the version check; an empty fallback
        // leaves the default settings in place.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val fallBackText = PlatformConfig.fallbackText
            if (fallBackText.isNotEmpty()) {
                fontFeatureSettings = fallBackText
            }
        }
        // A transparent highlight hides the highlight colour drawn when a link-style span is
        // tapped.
        setHighlightColor(Color.TRANSPARENT)
        retryIconDrawable = resources.getDrawable(R.mipmap.ic_image_retry)
    }

    override fun onSizeChanged(w: Int,
                               h: Int, oldw: Int,
                               oldh: Int) { //size changed need to reset text,or width set wrong.
        super.onSizeChanged(w, h, oldw, oldh)
        // Only a width change triggers a re-render, because the width feeds the parser and
        // height-only changes are ignored; for example, going from 0 to 720 on first layout
        // renders the stored text.
        if (lastWidth != w) {
            lastWidth = w
            val last = laTeXText
            if (last != null) {
                setLaTeXText(last)
            }
        }
    }

    fun setRetryIconDrawable(drawable: Drawable?) {
        retryIconDrawable = drawable
    }

    /**
     * Takes effect on the next setLaTeXText; no re-render is triggered here.
     */
    fun setWidthWrapMode(enabled: Boolean) {
        widthWrapMode = enabled
    }

    /**
     * Shares movementMethod with setEnabledTextTap, so the last call to either of them decides for
     * both kinds of span whether LinkMovementMethod handles touches.
     */
    fun setEnabledImageTap(enabled: Boolean) {
        if (enabled) {
            movementMethod = LinkMovementMethod.getInstance()
        } else {
            movementMethod = null
        }
    }

    fun setEnabledTextTap(enabled: Boolean) {
        if (enabled) {
            movementMethod = LinkMovementMethod.getInstance()
        } else {
            movementMethod = null
        }
    }

    fun setLaTeXText(chars: CharSequence?) {
        PlatformConfig.checkImageHost()
        //cancel if have
        renderDisposable?.dispose()
        // Stored before any early return, so later re-renders use this input, including null or
        // empty input.
        this.laTeXText = chars
        if (chars == null || chars.isEmpty()) {
            setText(chars)
            return
        }
        // Fast paths: text lacking '<' or '>' skips the full parser. If it has '&' and ';' and
        // carries no styling spans, such as "a &lt; b", it is decoded as HTML entities. With
        // existing spans it falls through to the full parse, and without '&' or ';' it is set as
        // plain text.
        if (!chars.contains("<") || !chars.contains(">")) {
            if (chars.contains("&") && chars.contains(";")) {
                if (SpannableString(chars).getSpans(0, chars.length, CharacterStyle::class.java).isEmpty()) {
                    setText(HtmlSpannedParser.parse(chars.toString()))
                    return
                }
            } else {
                setText(chars)
                return
            }
        }
        if (widthWrapMode) { //wrap content width
        } else {
            // Without wrap mode the measured width is required; before the first layout this
            // returns, and onSizeChanged renders the text later.
            if (lastWidth == 0) {
                return
            }
        }
        val maxHeight = maxHeight
        val top = paddingTop + paddingBottom
        val availableHeight = maxHeight - top
        val screenWidth = resources.displayMetrics.widthPixels
        val availableWidth: Int
        if (widthWrapMode) {
            // Wrap mode has no measured width, so the screen width bounded by maxWidth is used;
            // for example, screen 1080, maxWidth 800 and padding 20 + 20 give 760.
            availableWidth = min(screenWidth, maxWidth) - paddingStart - paddingEnd
        } else {
            // Padding is removed so the parser fits content inside the text box; for example,
            // lastWidth 720 with 16px start and end padding gives 688.
            availableWidth = lastWidth - paddingStart - paddingEnd
        }
        // A new helper for each render captures the current size, style and handlers, so later
        // property changes need another render to take effect.
        val textHelper = TextParserHelper(context,
            this.textSize,
            this.typeface?.style ?: Typeface.NORMAL,
            availableWidth,
            availableHeight,
            errorHandler, customTagParseHandler
        )
        textHelper.setSizeStrategy(snapshotImageSizeStrategy)
        // Parsing and PrecomputedTextCompat layout run on the computation scheduler, and the
        // result is applied on the main thread.
        renderDisposable = Single.just(chars)
            .map(ParseFunction(textHelper))
            .map(object : Function<SpannableStringBuilder, PrecomputedTextCompat> {
                override fun apply(t: SpannableStringBuilder): PrecomputedTextCompat {
                    return PrecomputedTextCompat.create(t, this@LaTeXtView.textMetricsParamsCompat)
                }
            })
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Consumer<PrecomputedTextCompat> {
                override fun accept(spannedStr: PrecomputedTextCompat) {
                    // PrecomputedTextCompat implements Spannable, so the cast keeps the parsed
                    // spans.
                    var realSpannable = spannedStr as Spannable
                    if (parseInterceptor != null) {
                        val spannable = parseInterceptor?.invoke(spannedStr)
                        if (spannable != null) {
                            realSpannable = spannable
                        }
                    }
                    setSpanText(realSpannable)
                }
            }, object : Consumer<Throwable> {
                override fun accept(throwable: Throwable) {
                    // Parse or layout failures end here, and the view keeps whatever text it
                    // showed before.
                    notifyError(throwable)
                }
            })
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // With a movement method set, span clicks are left to it and no retry is triggered here.
        if (movementMethod != null) {
            //ignore if use a movement method
            return super.dispatchTouchEvent(event)
        }
        if (event != null) {
            // Only ACTION_DOWN is examined. The touch point is moved into layout coordinates by
            // removing padding and adding scroll, then mapped to a character offset; for example,
            // x 50 with left padding 10 and scrollX 0 gives 40.
            if (event.action == MotionEvent.ACTION_DOWN) {
                if (text is Spanned) {
                    var x = event.x.toInt()
                    var y = event.y.toInt()

                    x -= totalPaddingLeft
                    y -= totalPaddingTop

                    x += scrollX
                    y += scrollY

                    val layout = layout
                    val line = layout.getLineForVertical(y)
                    val off = layout.getOffsetForHorizontal(line, x.toFloat())
                    val latexImageSpans = (text as Spanned).getSpans(off,
                        off,
                        CustomImageSpan::class.java)
                    // Every CustomImageSpan covering that offset is asked to retry, and the event
                    // is still passed on afterwards.
                    for (imageSpan in latexImageSpans) {
                        imageSpan.retry()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(event)
    }

    override fun invalidateDrawable(drawable: Drawable) {
        // ScaledBitmapDrawable updates redraw the whole view, since setSpanText makes this view
        // the callback of each image span's drawable.
        if (drawable is ScaledBitmapDrawable) {
            //refresh
            invalidate()
        } else {
            super.invalidateDrawable(drawable)
        }
    }

    override fun setMaxHeight(maxHeight: Int) {
        // Max height sets the available height given to the parser, so the stored text is parsed
        // again.
        super.setMaxHeight(maxHeight)
        val last = laTeXText
        if (last != null) {
            setLaTeXText(last)
        }
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        // Padding changes both the available width and height, so the stored text is parsed again.
        super.setPadding(left, top, right, bottom)
        val last = laTeXText
        if (last != null) {
            setLaTeXText(last)
        }
    }

    override fun setTextSize(unit: Int, size: Float) {
        // Text size is passed to the parser, so the stored text is rendered again at the new size.
        super.setTextSize(unit, size)
        val last = laTeXText
        if (last != null) {
            setLaTeXText(last)
        }
    }

    /**
     * set span text to textview
     *
     * @param span span text
     */
    fun setSpanText(span: Spannable) {
        PlatformConfig.checkImageHost()
        // Each image span gets the retry placeholder, this view as its drawable callback and the
        // image tap listener current at this moment; later listener changes apply only from the
        // next setSpanText.
        val latexImageSpans = span.getSpans(0, span.length, CustomImageSpan::class.java)
        for (latexImageSpan in latexImageSpans) {
            latexImageSpan.placeholder = retryIconDrawable
            latexImageSpan.mDrawable.callback = this
            latexImageSpan.listener = imageTapListener
        }
        // The text tap listener is likewise copied into each AnswerClickSpan at this point.
        val clickableSpans = span.getSpans(0, span.length, AnswerClickSpan::class.java)
        for (clickableSpan in clickableSpans) {
            clickableSpan.listener = textTapListener
        }
        val old = span.getSpans(0, span.length, LineBackgroundSpan::class.java)
        //remove old background spans before attaching a new one
        for (span1 in old) {
            span.removeSpan(span1)
        }
        // All RangeTag spans share one LineBackgroundSpan covering the whole text, and none is
        // added when there are no tags.
        val rangeTags = span.getSpans(0, span.length, RangeTag::class.java)
        if (rangeTags.isNotEmpty()) {
            val tagBackgroundSpan = LineBackgroundSpan()
            for (tag in rangeTags) {
                // The tag's startOffset receives the span start and its endOffset receives the
                // span end, and both are given to the shared LineBackgroundSpan.
                tag.startOffset = span.getSpanStart(tag)
                tag.endOffset = span.getSpanEnd(tag)
                tagBackgroundSpan.addTag(tag)
            }
            // INCLUSIVE_EXCLUSIVE lets text inserted at the start grow the span, while text
            // inserted at the end does not.
            span.setSpan(tagBackgroundSpan, 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        setText(span)
    }

    interface LaTeXtViewListener {
        fun onError(throwable: Throwable)
    }

    /**
     * Single error sink: it prints the trace, then tells the view listener and the PlatformConfig
     * listener, and either of them may be null.
     */
    private fun notifyError(throwable: Throwable) {
        throwable.printStackTrace()
        laTeXtViewListener?.onError(throwable)
        PlatformConfig.errorListener?.onError(throwable)
    }

}
