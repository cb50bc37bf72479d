/*
 * Operation of type REDO that carries a list of ShapeBriefInfo entries, copied into a fresh list
 * on clone.
 */
package com.edu.classroom.doodle.model.operations;

import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo;

import java.util.ArrayList;
import java.util.List;

public class RedoOperation extends TypedOperation {
    private List<ShapeBriefInfo> shapes;

    public RedoOperation(long timestamp, String operator, long duration, List<ShapeBriefInfo> shapes) {
        super(timestamp, OperationType.REDO, operator, duration);
        this.shapes = shapes;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        RedoOperation obj = null;
        try{
            obj = (RedoOperation)super.clone();
            // The clone gets its own ArrayList holding the same elements, so adding or removing
            // entries on one list leaves the other untouched; if shapes is null, addAll throws and
            // the clone keeps this empty list.
            obj.shapes = new ArrayList<ShapeBriefInfo>();
            obj.shapes.addAll(this.shapes);
        }catch(Exception ex){
            // keep whatever copy was made so far
        }
        return obj;
    }

    public List<ShapeBriefInfo> getShapes() {
        return shapes;
    }
}
