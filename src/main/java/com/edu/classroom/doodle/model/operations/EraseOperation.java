/*
 * Operation of type ERASE that holds the DisplayAction describing the erased area.
 */
package com.edu.classroom.doodle.model.operations;

import com.edu.classroom.doodle.model.action.DisplayAction;

public class EraseOperation  extends TypedOperation {
    private DisplayAction eraseArea;

    public EraseOperation(long timestamp, String operator, DisplayAction eraseArea, long duration) {
        super(timestamp, OperationType.ERASE, operator, duration);
        this.eraseArea = eraseArea;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        EraseOperation obj = null;
        try{
            obj = (EraseOperation)super.clone();
            // Copies the area through DisplayAction.clone, so the clone and this operation no
            // longer share one area object.
            obj.eraseArea = (DisplayAction)eraseArea.clone();
        }catch(Exception ex){
            // keep whatever copy was made so far
        }
        return obj;
    }

    public DisplayAction getEraseArea() {
        return eraseArea;
    }
}
