/*
 * Turns an image's HTML-style attributes into an ImageInfo with pixel sizes, choosing a parsing
 * routine by ImageType. Every size string goes through parseSize, which picks a conversion by its
 * unit suffix. Sizes in ex use two text heights measured once from the paint at construction. Chip
 * and snapshot images are also scaled against a maximum width and the paint's text size. Snapshots
 * pick a width tier from a comma-separated spec list and rewrite the URL to match that tier.
 */
package com.edu.ev.latex.android

import android.content.Context
import android.graphics.Paint
import android.graphics.Rect
import com.edu.ev.latex.common.platform.dip

class ImageSizeResolver(
    private val ctx: Context,
    private val paint: Paint,
    private val snapshotImageSizeStrategy: SnapshotImageSizeStrategy
) {

    /**
     * Height in pixels of a two-character CJK sample drawn with the paint, used by parseExSize.
     */
    private val cjkTextHeight: Int
    /**
     * Height in pixels of "x" drawn with the same paint; parseExSize divides by it.
     */
    private val latinTextHeight: Int

    init {
        val rect = Rect()
        paint.getTextBounds("测）", 0, 2, rect)
        cjkTextHeight = rect.height()
        // Clears the bounds so the second measurement starts from an empty rectangle.
        rect.setEmpty()
        paint.getTextBounds("x", 0, 1, rect)
        latinTextHeight = rect.height()
    }

    /**
     * Only the CHIP and SNAPSHOT branches read maxWidth; the others size purely from attributes.
     */
    fun resolve(
        attributes: HashMap<String, String>,
        maxWidth: Int,
        imageType: ImageType,
        imgUrl: String
    ): ImageInfo = when (imageType) {
        ImageType.COMMON -> buildCommon(attributes, imgUrl)
        ImageType.LATEX -> buildLatex(attributes, imgUrl)
        ImageType.SLICE -> buildSlice(attributes, imgUrl)
        ImageType.CHIP -> buildChip(attributes, maxWidth, imgUrl)
        ImageType.SNAPSHOT -> buildSnapshot(attributes, maxWidth, imgUrl)
        ImageType.TAG -> buildTag(attributes, imgUrl)
    }

    /**
     * Applies the same suffix-based conversion used for attributes to any size string a caller
     * passes in.
     */
    fun measure(sizeString: String): Int = parseSize(ctx, paint, sizeString)

    private fun buildCommon(attributes: HashMap<String, String>, url: String): ImageInfo {
        return ImageInfo().apply {
            imgUrl = url
            // A missing attribute leaves the ImageInfo's default width or height untouched.
            attributes["width"]?.let {
                width = parseSize(ctx, paint, it)
            }
            attributes["height"]?.let {
                height = parseSize(ctx, paint, it)
            }
        }
    }

    private fun buildLatex(attributes: HashMap<String, String>, url: String): ImageInfo {
        return ImageInfo().apply {
            imgUrl = url
            val style = attributes["style"]
            if (!style.isNullOrEmpty()) {
                // Spaces are stripped and the style is split on semicolons, so "width: 20px;
                // height: 10px" yields "width:20px" and "height:10px". Each entry is tested for
                // keywords in order, and the first match sets one field. The whole entry, key
                // included, goes to parseSize, which relies on the colon form.
                val list = style.replace(" ", "").split(";")
                for (i in list) {
                    if (i.contains("width")) {
                        width = parseSize(ctx, paint, i)
                    } else if (i.contains("height")) {
                        height = parseSize(ctx, paint, i)
                    } else if (i.contains("vertical-align")) {
                        vertical = parseSize(ctx, paint, i)
                    } else if (i.contains("margin-top")) {
                        marginTop = parseSize(ctx, paint, i)
                    } else if (i.contains("margin-bottom")) {
                        marginBottom = parseSize(ctx, paint, i)
                    }
                }
            }
        }
    }

    private fun buildSlice(attributes: HashMap<String, String>, url: String): ImageInfo {
        return ImageInfo().apply {
            imgUrl = url
            attributes["coordinate_width"]?.let {
                width = parseSize(ctx, paint, it)
            }
            attributes["coordinate_height"]?.let {
                height = parseSize(ctx, paint, it)
            }
        }
    }

    private fun buildChip(attributes: HashMap<String, String>, maxWidth: Int, url: String): ImageInfo {
        return ImageInfo().apply {
            imgUrl = url
            attributes["coordinate_width"]?.let {
                width = parseSize(ctx, paint, it)
            }
            attributes["coordinate_height"]?.let {
                height = parseSize(ctx, paint, it)
            }
            // Shrinks oversized chips to fit. A width of 800 with maxWidth 400 gives a factor of
            // 0.5, so 800x300 becomes 400x150, and the same factor scales the font size.
            val widthFactor = if (width > maxWidth) {
                maxWidth / width.toFloat()
            } else 1.0f
            width = (width * widthFactor).toInt()
            height = (height * widthFactor).toInt()
            // The font size defaults to "16" and passes through parseSize like any other size.
            val font = attributes["font_size"] ?: "16"
            var fontSizePx = (parseSize(ctx, paint, font) * widthFactor).toInt()
            // When the scaled font is larger than the paint's text size, the chip shrinks further
            // in proportion. For example, textSize 40 and fontSizePx 48 give 0.833. A smaller
            // font, or a font size of zero, keeps the ratio at 1.
            val zoomRatio = if (fontSizePx != 0) {
                val fontSizeF = fontSizePx.toFloat()
                if (fontSizeF <= paint.textSize) 1.0f else paint.textSize / fontSizeF
            } else 1.0f
            width = (width * zoomRatio).toInt()
            height = (height * zoomRatio).toInt()
        }
    }

    private fun buildSnapshot(attributes: HashMap<String, String>, maxWidth: Int, url: String): ImageInfo {
        return ImageInfo().apply {
            imgUrl = url
            val spec = attributes["data-spec"]
            // Without a spec list, the ImageInfo keeps only the URL.
            if (spec.isNullOrEmpty()) {
                return this
            }
            // Converts the available width to dp by dividing by density, then divides by the
            // text-size ratio. For example, maxWidth 1080 at density 3 gives 360, and with a ratio
            // of 1.0 widthPx stays 360.
            val widthDp = ctx.resources.let {
                maxWidth / it.displayMetrics.density
            }
            val font = attributes["font_size"] ?: "16"
            val fontSizePx = parseSize(ctx, paint, font)
            val ratio = paint.textSize / fontSizePx
            val widthPx = (widthDp.toInt() / ratio).toInt()
            val specList = spec.split(",")
            val resultSpec = if (snapshotImageSizeStrategy == SnapshotImageSizeStrategy.DPI_HIGHER) {
                findSnapshotSpec(widthPx, specList)
            } else {
                // default size strategy
                pickSnapshotWidth(widthPx)
            }
            // When no tier matches, width and height stay unset and the original URL is kept.
            if (resultSpec.isEmpty()) {
                return@apply
            }
            // Entries are read as "spec-width-height", and the first entry whose text contains the
            // chosen tier is used. Its width and height are scaled by density and ratio, e.g. 3 *
            // 1.0 * 768 = 2304.
            for (spec in specList) {
                if (!spec.contains(resultSpec)) {
                    continue
                }
                val fullSpec = spec.split("-")
                this.spec = fullSpec[0].toInt()
                width = (ctx.resources.displayMetrics.density * ratio * fullSpec[1].toInt()).toInt()
                height = (ctx.resources.displayMetrics.density * ratio * fullSpec[2].toInt()).toInt()
                scale = ratio
                // Drops the URL's last dash-separated part and appends the spec number, so
                // "img-abc-320.png" with spec 768 becomes "img-abc-768.png".
                val imgParts = url.split("-")
                val newUrl = buildString {
                    for ((index, part) in imgParts.withIndex()) {
                        if (index != imgParts.size - 1) {
                            append(part).append("-")
                        }
                    }
                }
                imgUrl = "${newUrl}${this.spec}.png"
                break
            }
        }
    }

    private fun buildTag(attributes: HashMap<String, String>, url: String): ImageInfo {
        return ImageInfo().apply {
            imgUrl = url
            attributes["data-imgstyle"]?.let {
                if (it.isNotEmpty()) {
                    val split = it.replace(" ", "").split(";")
                    for (style in split) {
                        if (style.contains("width")) {
                            width = parseSize(ctx, paint, style)
                        } else if (style.contains("height")) {
                            height = parseSize(ctx, paint, style)
                        } else if (style.contains("vertical-align")) {
                            vertical = parseSize(ctx, paint, style)
                        } else if (style.contains("display")) {
                            // "inline-block" also ends with "block", so it maps to BLOCK; any
                            // other display value maps to INLINE.
                            if (style.endsWith("block")) {
                                display = DisplayType.BLOCK
                            } else {
                                display = DisplayType.INLINE
                            }
                        }
                    }
                }
            }
        }

    }

    /**
     * Suffixes are checked in order. Sizes in em and % ignore their number and give twice the
     * paint's text size. Text with no known suffix must be a bare number, or toFloat throws
     * NumberFormatException.
     */
    private fun parseSize(context: Context, paint: Paint, size: String): Int {
        var value: Float
        when {
            size.endsWith("px") -> value = parsePxSize(context, size)
            size.endsWith("ex") -> value = parseExSize(size)
            size.endsWith("em") -> value = 2 * paint.textSize
            size.endsWith("%") -> value = 2 * paint.textSize
            else -> value = parseDp(context, size)
        }
        return value.toInt()
    }

    private fun parseExSize(size: String): Float {
        // Because value is multiplied by both latinTextHeight and cjkRatio, the result equals
        // value * cjkTextHeight * 0.8. For example, "3ex" gives 1.5 * cjkTextHeight * 0.8.
        val cjkRatio = cjkTextHeight / latinTextHeight.toFloat()
        var value = 0f
        // A bare number such as "2.5ex" is parsed directly. Otherwise the number between the colon
        // and "ex" is used, and text without a colon, such as "-1ex", yields 0.
        if (size.matches("^\\d+(\\.\\d+)?ex$".toRegex())) {
            value = size.substring(0, size.length - 2).toFloat() / 2
        } else {
            val indexOfStart = size.indexOf(":")
            val indexOfEnd = size.indexOf("ex")
            if (indexOfStart < 0 || indexOfEnd < 0 || indexOfStart >= size.length || indexOfEnd >= size.length) {
                return 0.0f
            }
            value = size.substring(indexOfStart + 1, indexOfEnd).toFloat() / 2
        }
        return value * latinTextHeight * cjkRatio * 0.8f
    }

    private fun parsePxSize(context: Context, size: String): Float {
        // Both "12px" and "width:12px" reduce to "12" and go through parseDp. Text that is not a
        // bare number and lacks a colon or "px" yields 0.
        if (size.matches("^\\d+(\\.\\d+)?px$".toRegex())) {
            return parseDp(context, size.substring(0, size.length - 2))
        }
        val indexOfStart = size.indexOf(":")
        val indexOfEnd = size.indexOf("px")
        if (indexOfStart < 0 || indexOfEnd < 0 || indexOfStart >= size.length || indexOfEnd >= size.length) {
            return 0.0f
        }
        return parseDp(context, size.substring(indexOfStart + 1, indexOfEnd))
    }

    private fun parseDp(context: Context, dp: String): Float {
        // The parsed float goes through dip, and the result is converted back to Float;
        // unparseable text throws from toFloat.
        return context.dip(dp.toFloat()).toFloat()
    }

    /**
     * Parses each entry as "spec-width-...", silently skipping any that fail to split or parse. It
     * sorts the rest by width, ascending, and returns the spec of the narrowest one at least
     * containerWidth wide, or "" when all are narrower. For "1-320-200,2-768-480" and a width of
     * 360, it returns "2".
     */
    private fun findSnapshotSpec(containerWidth: Int, specs: List<String>): String {
        var spec: SnapshotSpec
        var i = 0
        val linkList = ArrayList<SnapshotSpec>()
        while (i < specs.size) {
            try {
                val fullSpec = specs[i].split("-")
                spec = SnapshotSpec(
                    fullSpec[0],
                    fullSpec[1].toInt(),
                    specs[i]
                )
                linkList.add(spec)
            } catch (e: Exception) {
            }
            i++
        }
        if (linkList.size > 1) {
            linkList.sortWith(
                SpecComparator()
            )
        }
        for (snapshotSpec in linkList) {
            if (containerWidth <= snapshotSpec.width) {
                return snapshotSpec.spec
            }
        }
        return ""
    }

    /**
     * Maps a width to a fixed tier. Under the default strategy it returns the largest tier not
     * above the width (360 gives "320"); under DPI_HIGHER it returns one tier larger. A width of
     * 768 or more always gives "768".
     */
    private fun pickSnapshotWidth(maxWidth: Int): String {
        return when {
            maxWidth >= 768 -> "768"
            maxWidth >= 534 -> if (snapshotImageSizeStrategy == SnapshotImageSizeStrategy.DPI_HIGHER) "768" else "534"
            maxWidth >= 411 -> if (snapshotImageSizeStrategy == SnapshotImageSizeStrategy.DPI_HIGHER) "534" else "411"
            maxWidth >= 375 -> if (snapshotImageSizeStrategy == SnapshotImageSizeStrategy.DPI_HIGHER) "411" else "375"
            else -> if (snapshotImageSizeStrategy == SnapshotImageSizeStrategy.DPI_HIGHER) "375" else "320"
        }
    }

    /**
     * Orders specs by width, ascending, so findSnapshotSpec can take the first one that is wide
     * enough.
     */
    internal class SpecComparator : Comparator<SnapshotSpec> {
        override fun compare(thiz: SnapshotSpec, other: SnapshotSpec): Int {
            return thiz.width.compareTo(other.width)
        }
    }
}
