/*
 * Lays out and draws a multi-line text box whose position, size and font size are stored in board
 * units, and hit-tests touch segments against that box. updateLayout converts those values to
 * pixels once and caches them until onSizeChanged forces a recompute. Each draw resets the font to
 * full size, shrinks it until the lines fit, works out per-line letter spacing and draws every
 * character separately. When a parent is set, hit tests and drawing go to it.
 */
package com.edu.classroom.doodle.model.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.Pair;

import com.edu.classroom.doodle.host.DoodleHost;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.action.TextAction;

import edu.drariza.board.TextLine;

import java.util.ArrayList;
import java.util.List;

public class TextShape extends BaseShape {

    /**
     * Copy of the base paint made after the fill style is set, so it takes on fill, color and any
     * other setting on paint at that point; its text size changes on every fit check.
     */
    private TextPaint textPaint;
    private TextInfo textData;
    /**
     * Box position and size in pixels, valid only once layoutReady is true.
     */
    private float top, left, width, height;
    /**
     * textSize is the full layout size in pixels; currentTextSize is the size actually used for
     * the current draw after shrinking.
     */
    private float textSize, currentTextSize;
    /**
     * Page width divided by 10000, used to turn each line's stored width into pixels.
     */
    private float scale;
    private boolean layoutReady = false;

    public TextShape(TextAction metaData, DoodleHost converter) {
        super(metaData.getIndex(), metaData.getTimestamp(), metaData.getGroupId(),
                parseColorOrDefault(metaData.getTextShape().getTextColor()),
                0f, converter);
        textData = metaData.getTextShape();
        // Must come before the TextPaint copy below, or the text paint would not take on the fill
        // style.
        setPaintStyle(Paint.Style.FILL);
        textPaint = new TextPaint(paint);
        Typeface typeface = DoodleConfig.get().getTypeface();
        if (typeface != null) {
            textPaint.setTypeface(typeface);
        }
    }

    // Pairs each line with the extra spacing between characters needed to stretch it to its target width.
    private List<Pair<String, Float>> buildLines(List<TextLine> lines) {
        List<Pair<String, Float>> result = new ArrayList<>();
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i).text == null ? "" : lines.get(i).text;

            float baseWidth = textPaint.measureText(text);
            float spacing = 0f;
            float targetWidth = lines.get(i).width * scale;
            if (targetWidth > 0 && text.length() > 1) {
                // Spreads the gap between measured and target width over the gaps between
                // characters: a 6-character line measuring 100 against a target of 110 gets 2 per
                // gap, and a line wider than its target gets negative spacing. Single characters
                // and a non-positive target keep 0.
                spacing = (targetWidth - baseWidth) / (text.length() - 1);
            }
            result.add(Pair.create(text, spacing));
        }
        return result;
    }

    // Reduces the text size step by step until the lines fit, by less than 5 in total.
    private void shrinkToFit(List<TextLine> lines) {
        // Each check sets textPaint to currentTextSize, so the paint is left at the last size
        // tried; starting from 20, the sizes 20 down to 15 are tried and the loop stops at 15 even
        // if the lines still overflow.
        while (!fitsInBounds(lines)) {
            if (textSize - currentTextSize >= 5) {
                return;
            }
            currentTextSize--;
        }
    }

    private boolean fitsInBounds(List<TextLine> lines) {
        textPaint.setTextSize(currentTextSize);
        for (int i = 0; i < lines.size(); i++) {
            String text = lines.get(i).text == null ? "" : lines.get(i).text;
            // Widths are measured without the extra letter spacing that buildLines adds later.
            if (textPaint.measureText(text) > width) {
                return false;
            }
        }
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Total height is the line height (descent minus ascent) times the number of lines,
        // compared with the box height.
        return (metrics.descent - metrics.ascent) * lines.size() <= height;

    }

    private float computeStartX(String line) {
        float x;
        if (null == line) {
            line = "";
        }
        // Offsets use the plain measured width of the line at the current text size.
        switch (textData.getTextAlign()) {
            case TextAlign_Left:
                x = left;
                break;
            case TextAlign_Center:
                x = left + (width - textPaint.measureText(line)) / 2.0f;
                break;
            case TextAlign_Right:
                x = left + width - textPaint.measureText(line);
                break;
            default:
                x = left;
                break;
        }
        return x;
    }

    private float computeBaselineY(int lineIndex, int lineCount) {
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // The box height is split evenly among lines, whatever the font metrics are.
        float rowHeight = height / lineCount;
        // The expression reduces to the row start minus metrics.top; because top is negative, the
        // baseline sits low enough for the tallest glyph to reach the row start, e.g. top = -24
        // puts the baseline 24 pixels into the row.
        float y = top + lineIndex * rowHeight +
                (metrics.bottom - metrics.top) / 2 + ((metrics.bottom - metrics.top) / 2 - metrics.bottom);
        return y;
    }

    private void drawLines(Canvas canvas, List<Pair<String, Float>> lines) {
        for (int i = 0; i < lines.size(); i++) {
            Pair<String, Float> lineInfo = lines.get(i);
            String line = lineInfo.first;
            float alignSpacing = lineInfo.second;
            float left = computeStartX(line);
            // Characters are drawn one by one so the extra spacing can be applied between them.
            for (int j = 0; j < line.length(); j++) {
                String charStr = line.substring(j, j + 1);
                canvas.drawText(charStr, left, computeBaselineY(i, lines.size()), textPaint);
                // The pen moves by each character's own measured width plus the line's spacing, so
                // kerning between neighbouring characters is not applied.
                float charWidth = textPaint.measureText(charStr);
                left += charWidth + alignSpacing;
            }
        }
    }

    // Hit only when exactly one of the two points lies inside the text box.
    private boolean hitTestBox(float x1, float y1, float x2, float y2) {
        int width = board.getConfig().getPageWidth();
        int height = board.getConfig().getPageHeight();
        x1 = (x1 * width) / 10000f;
        y1 = (y1 * height) / 10000f;
        x2 = (x2 * width) / 10000f;
        y2 = (y2 * height) / 10000f;

        // Returns false while the page has no positive size, so no hit is reported before layout.
        if (!updateLayout(false)) {
            return false;
        }

        // Strict comparisons count a point lying exactly on the border as outside.
        boolean start = x1 > left && x1 < left + this.width && y1 > top && y1 < top + this.height;
        boolean end = x2 > left && x2 < left + this.width && y2 > top && y2 < top + this.height;
        return start ^ end;
    }

    private void resetTextSize() {
        currentTextSize = textSize;
    }

    private boolean hasText() {
        if (textData.getTextLines().isEmpty()) {
            return false;
        }
        if (textData.getTextSize() <= 0) {
            return false;
        }
        if (textData.getWidth() <= 0 || textData.getHeight() <= 0) {
            return false;
        }
        return true;
    }

    private boolean updateLayout(boolean force) {
        // Keeps the cached layout unless force is set; layoutReady is set only once the page has a
        // positive size, so after a zero-sized page the next call tries again.
        if (layoutReady && !force) {
            return true;
        }
        int width = board.getConfig().getPageWidth();
        int height = board.getConfig().getPageHeight();
        if (width <= 0 || height <= 0) {
            return false;
        }
        layoutReady = true;
        // Font size scales with page height and horizontal values with page width; e.g. a size of
        // 500 on an 800-pixel-high page gives 40 pixels.
        textSize = textData.getTextSize() * height / 10000f;
        textPaint.setTextSize(textSize);
        left = textData.getXCoordinate() * width / 10000f;
        top = textData.getYCoordinate() * height / 10000f;
        this.width = textData.getWidth() * width / 10000f;
        this.height = textData.getHeight() * height / 10000f;
        scale = width / 10000f;
        return true;
    }

    private void drawText(Canvas canvas) {
        if (!updateLayout(false)) {
            return;
        }
        if (!hasText()) {
            return;
        }
        List<TextLine> lines = textData.getTextLines();
        // Starting each draw from the full size stops the shrinking from building up across
        // redraws.
        resetTextSize();
        shrinkToFit(lines);

        List<Pair<String, Float>> lineInfos = buildLines(lines);
        drawLines(canvas, lineInfos);
    }

    @Override
    public boolean hitTest(float x1, float y1, float x2, float y2) {
        if (isDraft()) {
            return false;
        }
        if (parent != null) {
            return parent.hitTest(x1, y1, x2, y2);
        }

        return hitTestBox(x1, y1, x2, y2);
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isDrawable()) {
            return;
        }
        if (canvas == null) {
            return;
        }
        if (parent != null) {
            parent.draw(canvas);
            return;
        }

        drawText(canvas);
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        if (!dirty) {
            return;
        }

        drawText(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height) {
        // Forces a recompute; the width and height passed in are not read, and the page size is
        // taken from the board config instead.
        updateLayout(true);
    }
}
