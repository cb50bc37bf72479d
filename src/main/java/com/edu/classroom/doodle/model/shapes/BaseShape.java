/*
 * Abstract base for drawable whiteboard shapes: it keeps the sequence used for equality and
 * hashing, render mode, color, stroke width, a paint, an optional parent and the DrawOperation
 * whose flags decide whether the shape may draw. Subclasses implement draw and drawPreview and
 * override hitTest, while isDraft delegates to the parent when one is set. Static helpers convert
 * dip to pixels, parse label colors and test a segment against another segment or a rectangle's
 * edges.
 */
package com.edu.classroom.doodle.model.shapes;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;

import androidx.annotation.CallSuper;

import com.edu.classroom.doodle.host.DoodleHost;
import com.edu.classroom.doodle.convert.DisplayUtil;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.operations.DrawOperation;

import edu.drariza.board.EditState;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class BaseShape implements Cloneable {
    protected long shapeSequence;

    protected int renderMode;
    protected int color;
    protected float strokeWidth;
    /**
     * Starts false; CircleShape and PathShape paint their previews only while it is true.
     */
    public boolean dirty;
    protected DoodleHost board;
    protected BaseShape parent;

    protected Paint paint;
    private DrawOperation operation;
    /**
     * Starts as EditState_Unknown, so a root shape is not a draft until setEditState sets
     * EditState_Draft.
     */
    private int editState = EditState.EditState_Unknown.getValue();
    protected final static float MAX_IMAGE_SIZE = 10000f;

    public BaseShape(int renderMode, long shapeSequence,
                     float x, float y, String label, int color, float strokeWidth, DoodleHost board){
        final String TAG = this.getClass().getSimpleName();
        dirty = false;
        this.shapeSequence = shapeSequence;
        this.renderMode = renderMode;
        this.color = color;
        this.strokeWidth = strokeWidth;
        this.board = board;
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and constructor body.
        initPaint();
    }

    public BaseShape(int renderMode, long shapeSequence, String label, int color, float strokeWidth, DoodleHost board) {
        this(renderMode, shapeSequence, 0, 0, label, color, strokeWidth, board);
    }

    public static float scaleToScreen(float value) {
        return DisplayUtil.dipToPx(DoodleConfig.get().getContext(), value);
    }

    /**
     * 判断线段是否与矩形的任一边相交。
     */
    public static boolean intersectsRect(RectF rectF, float x1, float y1, float x2, float y2) {
        return  // Top
                segmentsIntersect(x1, y1, x2, y2, rectF.left, rectF.top, rectF.right, rectF.top)
                        // Left
                        || segmentsIntersect(x1, y1, x2, y2, rectF.left, rectF.top, rectF.left, rectF.bottom)
                        // Bottom
                        || segmentsIntersect(x1, y1, x2, y2, rectF.left, rectF.bottom, rectF.right, rectF.bottom)
                        // Right
                        || segmentsIntersect(x1, y1, x2, y2, rectF.right, rectF.bottom, rectF.right, rectF.top);
    }

    // Checks if two line segments intersect.
    protected static boolean segmentsIntersect( float ax, float ay, float bx, float by,
                                                float cx, float cy, float dx, float dy)  {
        // Bounding-box rejection: if the segments' x ranges or y ranges do not overlap they cannot
        // cross.
        if( Math.max(ax, bx) < Math.min(cx, dx) ||
                Math.max(ay, by) < Math.min(cy, dy) ||
                Math.max(cx, dx) < Math.min(ax, bx) ||
                Math.max(cy, dy) < Math.min(ay, by)) {
            return false ;
        }

        float cax = ax - cx;
        float cay = ay - cy;
        float dcx = dx - cx;
        float dcy = dy - cy;
        float bcx = bx - cx;
        float bcy = by - cy;

        // A and B lie strictly on one side of line CD when the two cross products share a sign; a
        // zero, an endpoint on the line, still counts as touching. Example: A(0,0) B(2,2) C(0,2)
        // D(2,0) gives 4 and -4, product -16, so checking continues.
        if (((cax*dcy - cay*dcx) * (bcx*dcy - bcy*dcx)) > 0 ) return false;

        float bax = bx - ax;
        float bay = by - ay;
        float acx = cx - ax;
        float acy = cy - ay;
        float adx = dx - ax;
        float ady = dy - ay;

        // Same test with roles swapped: C and D on one side of line AB means no intersection; the
        // example above gives -4 and 4 here, so it returns true.
        if (((acx*bay - acy*bax) * (adx*bay - ady*bax)) > 0 ) return false;

        return true;
    }

    public static int parseColorOrDefault(String label) {
        int color;
        try {
            // The label is read as hex digits without the leading hash; any parse failure falls
            // back to a fixed color.
            color = Color.parseColor("#" + label);
        } catch (Throwable e) {
            color = Color.parseColor("#FD3042");
        }
        return color;
    }

    // A shape is a draft when its own (or its parent's) edit state is Draft.
    public boolean isDraft() {
        // With clear-on-erase configured, no shape counts as a draft whatever its state or parent.
        if (DoodleConfig.get().getClearOnErase()) return false;
        if (parent != null) {
            return  parent.isDraft();
        } else {
            final int state = editState;
            return state == EditState.EditState_Draft.getValue();
        }
    }

    @Override
    public BaseShape clone() throws CloneNotSupportedException {
        return (BaseShape)super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        BaseShape that = (BaseShape) o;
        return shapeSequence == that.shapeSequence;
    }

    public boolean hasParent() {
        return parent != null;
    }

    /**
     * Replaces the paint with a new anti-aliased stroke-style paint in the current color, dropping
     * earlier paint settings; CallSuper requires overrides to call this.
     */
    @CallSuper
    public void initPaint() {
        AtomicBoolean enableFilter = new AtomicBoolean(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);

        final int dashLength = 10, spaceWidth = 4;
        DashPathEffect effect = new DashPathEffect(new float[]{dashLength, spaceWidth, dashLength, spaceWidth}, 0);
    }

    public boolean hitTest(float x1, float y1, float x2, float y2) {
        // The base shape never reports a hit; subclasses override this with their own geometry.
        return false;
    }

    public abstract void draw(Canvas canvas);
    public abstract void drawPreview(Canvas canvas);

    public void onSizeChanged(int oldWidth, int oldHeight) { }

    public boolean isDrawable() {
        // Requires setOperation to have run, since operation is read without a null check; a shape
        // draws only when its operation is neither selected nor visible and is in phase 2, the
        // phase DrawOperation.reset sets.
        return !operation.isSelected()
                && !operation.isVisible()
                && operation.getPhase() == 2;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit sequence into an int, consistent with equals comparing shapeSequence;
        // sequence 1 gives 31.
        return (int)(shapeSequence ^ (shapeSequence >>> 32)) * 31;
    }

    public void setOperation(DrawOperation operation) {
        this.operation = operation;
    }

    public void setEditState(int editState) {
        this.editState = editState;
    }

    public void setDirty(boolean state) {
        this.dirty = state;
    }

    public void setParent(BaseShape parent) {
        this.parent = parent;
    }

    public void setPaintStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseShape{");
        sb.append("shapeSequence=").append(shapeSequence);
        // Uses isDrawable, so the same setOperation precondition applies here.
        sb.append(", drawable=").append(isDrawable());
        sb.append("'}");
        return sb.toString();
    }
}
