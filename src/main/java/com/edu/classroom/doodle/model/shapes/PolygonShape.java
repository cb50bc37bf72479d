/*
 * Draws a closed outline through a list of stored points and tests whether a touch segment reaches
 * any of its edges. Coordinates are kept in board units and scaled to pixels on every draw and hit
 * test by multiplying with the page width or height and dividing by 10000, so the shape follows
 * page resizes without being rebuilt. When the shape has a parent, drawing and hit testing go to
 * the parent instead.
 */
package com.edu.classroom.doodle.model.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.edu.classroom.doodle.host.DoodleHost;
import com.edu.classroom.doodle.convert.DisplayUtil;
import com.edu.classroom.doodle.convert.RectFPool;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.action.RectangleAction;
import com.edu.classroom.doodle.model.action.StrokeAction;

import java.util.ArrayList;
import java.util.List;

public class PolygonShape extends BaseShape {

    /**
     * Filled once from the action in the constructor; a null point list from the action leaves it
     * empty, and the shape then draws nothing.
     */
    private List<StrokeAction.Point2> points = new ArrayList<>();

    public PolygonShape(RectangleAction action, DoodleHost host) {
        super(action.getIndex(), action.getTimestamp(), action.getGroupId(),
                parseColorOrDefault(action.getColor()), scaleToScreen(action.getStrokeWidth()), host);
        if (action.getPoints() != null) {
            points.addAll(action.getPoints());
        }
        // Stroke style with round joins and caps so the edges meet smoothly at each vertex; the
        // width is converted through DisplayUtil for the current render mode.
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(color);
        paint.setStrokeWidth(DisplayUtil.getStrokeWidth(
                DoodleConfig.get().getContext(), renderMode, strokeWidth));
    }

    // Point coordinates are stored in 1/10000 units of the board size; the last point connects back to the first.
    private void drawPolygon(Canvas canvas) {
        int width = board.getConfig().getPageWidth();
        int height = board.getConfig().getPageHeight();

        int pointCount = points.size();
        // Fewer than three points cannot enclose an area, so nothing is drawn.
        if (pointCount < 3) {
            return;
        }

        for (int i = 0; i < pointCount; i++) {
            // Wraps the last index back to 0 to close the outline; with 4 points the edges are
            // 0-1, 1-2, 2-3 and 3-0.
            int nextIndex = (i + 1) == pointCount ? 0 : i + 1;
            canvas.drawLine(points.get(i).x * width / 10000f, points.get(i).y * height / 10000f,
                    points.get(nextIndex).x * width / 10000f,
                    points.get(nextIndex).y * height / 10000f, paint);
        }
    }

    @Override
    public boolean hitTest(float x1, float y1, float x2, float y2) {
        if (isDraft()) {
            return false;
        }
        if (parent != null) {
            return parent.hitTest(x1, y1, x2, y2);
        }

        int width = board.getConfig().getPageWidth();
        int height = board.getConfig().getPageHeight();

        // Touch points arrive in the same board units as the stored points and are scaled to
        // pixels here; on a 1000-pixel-wide page, x = 5000 becomes 500.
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
            // Worked example: x1 = 500 and x2 = 501 give a width of 1, so the box grows to
            // 498..503.
            l -= 2;
            r += 2;
        }
        if (b - t < 4) {
            b += 2;
            t -= 2;
        }
        // The rectangle is taken from a shared pool; on the no-hit path it is handed back to
        // RectFPool before the base test runs.
        RectF rectF = RectFPool.obtain(l, t, r, b);

        int pointCount = points.size();
        boolean touched = false;
        for (int i = 0; i < pointCount; i++) {
            int nextIndex = (i + 1) == pointCount ? 0 : i + 1;
            boolean judge = intersectsRect(rectF, (points.get(i).x * width) / 10000f,
                    (points.get(i).y * height) / 10000f,
                    (points.get(nextIndex).x * width) / 10000f,
                    (points.get(nextIndex).y * height) / 10000f);
            // Every edge is tested, and a hit on any one edge makes the result true.
            touched = touched || judge;
        }

        if (touched) {
            return true;
        }
        RectFPool.recycle(rectF);

        // No edge was crossed, so the base class decides, and it receives the coordinates already
        // converted to pixels.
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

        drawPolygon(canvas);
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // Unlike draw, preview does not check isDrawable; it only redraws while the shape is
        // marked dirty.
        if (!dirty) {
            return;
        }

        drawPolygon(canvas);
    }
}
