/*
 * Operation of type SCALE holding a list of ScaleAction.ScaleItem points; clone copies every item
 * one by one.
 */
package com.edu.classroom.doodle.model.operations;

import com.edu.classroom.doodle.model.action.ScaleAction;

import java.util.ArrayList;
import java.util.List;

public class ScaleOperation extends TypedOperation {
    private List<ScaleAction.ScaleItem> points;

    public ScaleOperation(long timestamp, String operator, long duration, List<ScaleAction.ScaleItem> points) {
        super(timestamp, OperationType.SCALE, operator, duration);
        this.points = points;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        ScaleOperation obj = null;
        try{
            obj = (ScaleOperation)super.clone();
            List<ScaleAction.ScaleItem> list = new ArrayList<ScaleAction.ScaleItem>();
            // A null list becomes an empty list in the copy, so a successful clone never has null
            // points.
            if (this.points != null) {
                for (ScaleAction.ScaleItem item : this.points) {
                    list.add((ScaleAction.ScaleItem)item.clone());
                }
            }
            obj.points = list;
        }catch(Exception ex){
            // Unlike its sibling operations, any failure while copying, such as an item's clone
            // throwing, yields null instead of a partial copy, so callers must check the result.
            return null;
        }
        return obj;
    }

    @Override
    public void reset() {
        super.reset();
    }

    public List<ScaleAction.ScaleItem> getPoints() {
        return points;
    }
}
