/*
 * Operation of type UNDO carrying a list of ShapeBriefInfo entries; its reset override adds
 * nothing beyond BaseOperation.reset.
 */
package com.edu.classroom.doodle.model.operations;

import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo;

import java.util.ArrayList;
import java.util.List;

public class UndoOperation extends TypedOperation {
    private List<ShapeBriefInfo> shapes;

    public UndoOperation(long timestamp, String operator, long duration, List<ShapeBriefInfo> shapes) {
        super(timestamp, OperationType.UNDO, operator, duration);
        this.shapes = shapes;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        UndoOperation obj = null;
        try{
            obj = (UndoOperation)super.clone();
            // The clone gets its own ArrayList with the same elements, so list changes on one side
            // do not reach the other; a null shapes list makes addAll throw and leaves the clone
            // with this empty list.
            obj.shapes = new ArrayList<ShapeBriefInfo>();
            obj.shapes.addAll(this.shapes);
        }catch(Exception ex){
            // keep whatever copy was made so far
        }
        return obj;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public List<ShapeBriefInfo> getShapes() {
        return shapes;
    }


}
