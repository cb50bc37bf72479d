/*
 * Freehand shape made of DoodleStroke objects that are replayed into a draw path and a preview
 * path. addStroke appends and renders one stroke, onSizeChanged rebuilds both paths from every
 * stroke, and hitTest asks each stroke in turn. Render mode below 2 uses quadratic drawing,
 * otherwise the full draw with decimation and this shape's selection state. A stroke with a curve
 * point sets the eraser flag, which also decides whether a root shape counts as a draft.
 */
package com.edu.classroom.doodle.model.shapes;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.edu.classroom.doodle.host.DoodleHost;
import com.edu.classroom.doodle.convert.LogRelay;
import com.edu.classroom.doodle.model.DoodleConfig;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class PathShape extends BaseShape {
    private List<DoodleStroke> strokes;
    private Boolean hasEraser;

    private Path drawPath;
    private Path previewPath;
    // guards iteration over strokes and path rebuilding
    private final byte[] lock = new byte[1];

    private ShapeSelection selection;

    public PathShape(int renderMode, long shapeSequence,
                     float x, float y, int limit, float strokeWidth, String label, DoodleHost board) {
        // The limit argument is passed on as the color and set again on the paint, which is
        // switched to FILL style.
        super(renderMode, shapeSequence, x, y, label, limit, strokeWidth, board);
        strokes = Collections.synchronizedList(new LinkedList<DoodleStroke>());
        hasEraser = false;
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(limit);
        paint.setFilterBitmap(true);
        paint.setAntiAlias(true);

        drawPath = new Path();
        previewPath = new Path();
        selection = new ShapeSelection();
    }

    private void updateEraserFlag(DoodleStroke stroke) {
        // Once set the flag never clears; the first stroke with a curve point turns it on.
        if (hasEraser == false && stroke.hasCurvePoint()) {
            hasEraser = true;
        }
    }

    private boolean hasSingleStroke() {
        if (strokes.size() != 1) {
            return false;
        }
        return strokes.get(0).isLineSegment();
    }

    @Override
    public boolean isDraft() {
        if (DoodleConfig.get().getClearOnErase()) return false;
        // A root shape that is not one line-segment stroke is a draft unless it has the eraser
        // flag; three strokes without curve points make it a draft, so hitTest ignores it.
        if (parent == null && !hasSingleStroke()) {
            return !hasEraser;
        } else {
            return super.isDraft();
        }
    }

    @Override
    public boolean hitTest(float x1, float y1, float x2, float y2) {
        if (strokes.size() == 0) return false;
        if (isDraft()) return false;
        if (parent != null) {
            return parent.hitTest(x1, y1, x2, y2);
        } else {
            synchronized (lock) {
                for (DoodleStroke stroke : strokes) {
                    if (stroke.hitTest(x1, y1, x2, y2)) return true;
                }
            }
            return false;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (!isDrawable())return;
        if (parent != null) {
            parent.draw(canvas);
        } else {
            if (canvas != null) {
                // Both draw and drawPreview paint previewPath; drawPath is not painted by this
                // class.
                canvas.drawPath(previewPath, paint);
            }
        }
    }

    @Override
    public void drawPreview(Canvas canvas) {
        if (canvas != null && dirty) {
            canvas.drawPath(previewPath, paint);
        }
    }

    @Override
    public void onSizeChanged(int oldWidth, int oldHeight) {
        // Both paths are cleared, then every stroke is replayed into them with caching off, so the
        // paths are rebuilt from scratch.
        drawPath.reset();
        previewPath.reset();
        synchronized (lock) {
            for (DoodleStroke stroke : strokes) {
                if(renderMode < 2){
                    stroke.drawQuadratic(board.requireDoodleView().getDrawCanvas(), drawPath, false, previewPath);
                }else{
                    stroke.draw(board.requireDoodleView().getDrawCanvas(), drawPath, false, true, previewPath, selection);
                }
            }
        }
    }


    public void addStroke(DoodleStroke stroke, boolean addStroke, boolean enableDecimate) {
        LogRelay.INSTANCE.log("doodle_path", "addLine: begin");
        synchronized (lock) {
            if (stroke == null) return;
            // Null strokes and strokes under two points are dropped silently, before the eraser
            // flag or the list change.
            if (stroke.getPoints().size() < 2) return;
            updateEraserFlag(stroke);
            stroke.setPaint(paint);
            stroke.setWidthLevel(renderMode);
            strokes.add(stroke);
            // Caching needs both the caller's request and a drawable shape, which in turn needs
            // the operation set.
            boolean enableCache = addStroke && isDrawable();
            if(renderMode < 2){
                stroke.drawQuadratic(board.requireDoodleView().getDrawCanvas(), drawPath, enableCache, previewPath);
            }else{
                stroke.draw(board.requireDoodleView().getDrawCanvas(), drawPath, enableCache, enableDecimate, previewPath, selection);
            }
        }
    }

    public boolean isErasing() {
        // A shape with a parent always counts as erasing.
        if (parent != null) return true;
        return hasEraser;
    }
}
