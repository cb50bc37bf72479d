/*
 * Circle shape built from a CircleAction whose center and radius are stored in a 0 to 10000
 * coordinate space and rescaled to the current page size every time the circle is drawn or
 * hit-tested.
 */
package com.edu.classroom.doodle.model.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.edu.classroom.doodle.host.DoodleHost;
import com.edu.classroom.doodle.convert.DisplayUtil;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.action.CircleAction;

public class CircleShape extends BaseShape {

    private int rawX;
    private int rawY;
    private int rawRadius;

    private int drawX;
    private int drawY;
    private int drawRadius;

    public CircleShape(CircleAction action, DoodleHost board) {
        // The action's index becomes the render mode, its timestamp the shape sequence and its
        // group id the label.
        super(action.getIndex(),
                action.getTimestamp(),
                action.getGroupId(),
                parseColorOrDefault(action.getColor()),
                scaleToScreen(action.getStrokeWidth()),
                board);
        rawX = action.getWidth();
        rawY = action.getHeight();
        rawRadius = action.getRadius();
        paint.setStrokeWidth(DisplayUtil.getStrokeWidth(DoodleConfig.get().getContext(), renderMode, strokeWidth));
    }

    private void drawCircle(Canvas canvas) {
        int w = this.board.getConfig().getPageWidth();
        int h = this.board.getConfig().getPageHeight();
        // Example: rawX 5000 on an 800-pixel-wide page gives drawX 400; the radius scales by page
        // width only, so it does not follow page height.
        drawX = (int) (rawX * w / MAX_IMAGE_SIZE);
        drawY = (int) (rawY * h / MAX_IMAGE_SIZE);
        drawRadius = (int)(rawRadius * w/ MAX_IMAGE_SIZE );
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(drawX,drawY,drawRadius,paint);
        // A filled dot of half the stroke width marks the center; the paint is left in FILL style
        // and the next call sets STROKE again first.
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle(drawX,drawY,paint.getStrokeWidth()/2,paint);
    }

    private boolean containsPoint(float x, float y){
        int w = this.board.getConfig().getPageWidth();
        int h = this.board.getConfig().getPageHeight();
        drawX = (int) (rawX * w / MAX_IMAGE_SIZE );
        drawY = (int) (rawY * h / MAX_IMAGE_SIZE);
        drawRadius = (int)(rawRadius * w/ MAX_IMAGE_SIZE );

        // Strictly inside only: the squared distance is truncated to an int, and a point exactly
        // on the edge counts as outside.
        return (int) ((x - drawX)*(x-drawX) + (y-drawY)*(y-drawY)) < drawRadius* drawRadius;
    }

    @Override
    public boolean hitTest(float x1, float y1, float x2, float y2) {
        if (isDraft()) return false;
        if (parent != null) {
            return  parent.hitTest(x1, y1, x2, y2);
        } else {
            float w = board.getConfig().getPageWidth();
            float h = board.getConfig().getPageHeight();
            // Inputs use the same 0 to 10000 space as the raw values and are scaled to pixels
            // here.
            float doodleX1 = x1 * w / MAX_IMAGE_SIZE;
            float doodleY1 = y1 * h / MAX_IMAGE_SIZE;
            float doodleX2 = x2 * w / MAX_IMAGE_SIZE;
            float doodleY2 = y2 * h / MAX_IMAGE_SIZE;
            boolean firstTest = containsPoint(doodleX1,doodleY1);
            boolean lastTest = containsPoint(doodleX2,doodleY2);
            // True only when exactly one endpoint is inside, so the segment crosses the edge;
            // center 5000,5000 and radius 1000 on a 1000 by 1000 page turn segment
            // (5000,5000)-(8000,5000) into (500,500) inside and (800,500) outside, a hit.
            return firstTest ^ lastTest;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isDrawable())return;
        if (canvas == null) return;
        if (parent != null) {
            parent.draw(canvas);
        } else {
            drawCircle(canvas);
        }
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if (canvas == null) return;
        if (!dirty) return;
        drawCircle(canvas);
    }
}
