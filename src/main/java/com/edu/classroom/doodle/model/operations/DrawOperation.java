/*
 * Operation of type DRAW that owns one shape and a phase number; its constructor calls reset after
 * storing the shape, so a new operation starts in phase 2 with both flags off and the shape
 * detached from any parent.
 */
package com.edu.classroom.doodle.model.operations;

import com.edu.classroom.doodle.model.shapes.BaseShape;

public class DrawOperation<T extends BaseShape> extends BaseOperation {
    private int phase;
    private T shape;

    public int getPhase() {
        return phase;
    }

    public void setPhase(int phase) {
        this.phase = phase;
    }

    public T getShape() {
        return shape;
    }

    public void setShape(T shape) {
        this.shape = shape;
    }

    public DrawOperation(long timestamp, String operator, T shape, long duration) {
        super(timestamp, OperationType.DRAW, operator, duration);
        setShape(shape);
        reset();
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DrawOperation obj = null;
        try{
            obj = (DrawOperation)super.clone();
            // The shape is cloned and pointed back at the new operation, so the copy's isDrawable
            // reads the copy's flags and phase rather than this one's.
            obj.shape = (T)getShape().clone();
            obj.shape.setOperation(obj);
        }catch(Exception ex){
            // keep whatever copy was made so far
        }
        return obj;
    }

    @Override
    public void reset() {
        super.reset();
        phase = 2;
        if (shape != null)
            shape.setParent(null);
    }
}
