/*
 * Draws a triangle outline from exactly three stored points and tests touch segments against its
 * three edges. Points are in board units and are scaled to pixels by page width or height divided
 * by 10000 on every draw and hit test. With any other point count nothing is drawn and the edge
 * test is skipped, so the base class decides the hit. When a parent is set, it takes over drawing
 * and hit testing.
 */
package com.edu.classroom.doodle.model.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.edu.classroom.doodle.host.DoodleHost;
import com.edu.classroom.doodle.convert.DisplayUtil;
import com.edu.classroom.doodle.convert.RectFPool;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.action.StrokeAction;
import com.edu.classroom.doodle.model.action.TriangleAction;

import java.util.ArrayList;
import java.util.List;

public class TriangleShape extends BaseShape {

    /**
     * Copied from the action in the constructor; a null list from the action leaves it empty.
     */
    private List<StrokeAction.Point2> points = new ArrayList<>();

    public TriangleShape(TriangleAction metaData, DoodleHost converter) {
        super(metaData.getIndex(), metaData.getTimestamp(), metaData.getGroupId(),
                parseColorOrDefault(metaData.getColor()), scaleToScreen(metaData.getStrokeWidth()), converter);
        if (metaData.getPoints() != null) {
            points.addAll(metaData.getPoints());
        }

        // Round joins and caps keep the three corners smooth; the width goes through DisplayUtil
        // for the current render mode.
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(DisplayUtil.getStrokeWidth(
                DoodleConfig.get().getContext(), renderMode, strokeWidth));
    }

    @Override
    public boolean hitTest(float x1, float y1, float x2, float y2) {
        // A shape still in draft never reports a hit.
        if (isDraft()) {
            return false;
        }
        if (parent != null) {
            return parent.hitTest(x1, y1, x2, y2);
        }

        int width = board.getConfig().getPageWidth();
        int height = board.getConfig().getPageHeight();

        // Scaled to pixels so they can be compared with edge coordinates; on a 1000x800 page the
        // point (5000, 2500) becomes (500, 200).
        x1 = (x1 * width) / 10000f;
        y1 = (y1 * height) / 10000f;
        x2 = (x2 * width) / 10000f;
        y2 = (y2 * height) / 10000f;

        float l = x1 < x2 ? x1 : x2;
        float r = x1 >= x2 ? x1 : x2;
        float t = y1 < y2 ? y1 : y2;
        float b = y1 >= y2 ? y1 : y2;
        //横向的或者纵向的直线，扩宽宽度：把点检测替换成范围检测，增加成功率
        if (r - l < 4) {
            // A near-vertical touch from x 500 to 501 widens to 498..503, so a thin segment can
            // still cross an edge.
            l -= 2;
            r += 2;
        }
        if (b - t < 4) {
            b += 2;
            t -= 2;
        }
        // Pooled rectangle; on the no-hit path it goes back to the pool before the base test.
        RectF rectF = RectFPool.obtain(l, t, r, b);

        if (points.size() == 3) {
            // Checks the edges 0-1, 0-2 and 2-1, which together cover the whole outline.
            boolean v1 = intersectsRect(rectF, (points.get(0).x * width) / 10000f,
                    (points.get(0).y * height) / 10000f,
                    (points.get(1).x * width) / 10000f,
                    (points.get(1).y * height) / 10000f);
            boolean v2 = intersectsRect(rectF, (points.get(0).x * width) / 10000f,
                    (points.get(0).y * height) / 10000f,
                    (points.get(2).x * width) / 10000f,
                    (points.get(2).y * height) / 10000f);
            boolean v3 = intersectsRect(rectF, (points.get(2).x * width) / 10000f,
                    (points.get(2).y * height) / 10000f,
                    (points.get(1).x * width) / 10000f,
                    (points.get(1).y * height) / 10000f);
            if (v1 || v2 || v3) {
                return true;
            }

        }

        RectFPool.recycle(rectF);

        // Receives the pixel coordinates computed above, not the original board units.
        return super.hitTest(x1, y1, x2, y2);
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
        int width = board.getConfig().getPageWidth();
        int height = board.getConfig().getPageHeight();

        if (points.size() == 3) {
            float startX1 = points.get(0).x * width / 10000f;
            float startY1 = points.get(0).y * height / 10000f;
            float startX2 = points.get(1).x * width / 10000f;
            float startY2 = points.get(1).y * height / 10000f;
            float startX3 = points.get(2).x * width / 10000f;
            float startY3 = points.get(2).y * height / 10000f;

            // The edges are drawn as three separate lines rather than one closed path, so the
            // round caps overlap at each corner.
            canvas.drawLine(startX1, startY1,
                    startX2, startY2, paint);
            canvas.drawLine(startX2, startY2,
                    startX3, startY3, paint);
            canvas.drawLine(startX1, startY1,
                    startX3, startY3, paint);
        }
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Preview does not check isDrawable; it redraws only while the shape is marked dirty.
        if (!dirty) {
            return;
        }
        int width = board.getConfig().getPageWidth();
        int height = board.getConfig().getPageHeight();

        if (points.size() == 3) {
            float startX1 = points.get(0).x * width / 10000f;
            float startY1 = points.get(0).y * height / 10000f;
            float startX2 = points.get(1).x * width / 10000f;
            float startY2 = points.get(1).y * height / 10000f;
            float startX3 = points.get(2).x * width / 10000f;
            float startY3 = points.get(2).y * height / 10000f;

            canvas.drawLine(startX1, startY1,
                    startX2, startY2, paint);
            canvas.drawLine(startX2, startY2,
                    startX3, startY3, paint);
            canvas.drawLine(startX1, startY1,
                    startX3, startY3, paint);
        }
    }

}
