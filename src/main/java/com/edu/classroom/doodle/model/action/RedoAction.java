/*
 * Records a redo of one or more shapes, listed as brief shape entries; its type makes isDrawable
 * return false.
 */
package com.edu.classroom.doodle.model.action;

import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo;

import edu.drariza.board.ActionType;

import java.util.ArrayList;
import java.util.List;

public class RedoAction extends BaseAction {

    private List<ShapeBriefInfo> shapes = new ArrayList<>();

    public RedoAction() {
        super(ActionType.ActionType_Redo);
    }

    public void addShape(ShapeBriefInfo shapeBriefInfo) {
        shapes.add(shapeBriefInfo);
    }

    /**
     * Valid only once the list has an entry. The no-argument constructor starts with an empty
     * list, so the action stays invalid until addShape is called.
     */
    @Override
    public boolean isValid() {
        return shapes.size() > 0;
    }

    public List<ShapeBriefInfo> getShapes() {
        return this.shapes;
    }

    /**
     * Starts the list with one entry built from nextShapeId and nextShapeSeq, so an action made
     * this way is valid.
     */
    public RedoAction(long _timestamp, String _shapeId, String _userId, long _duration,
                      String _groupId, long serverTime, String nextShapeId, long nextShapeSeq, int index) {
        super(ActionType.ActionType_Redo, _timestamp, _shapeId, _userId, _duration, _groupId, serverTime, index);
        shapes.add(new ShapeBriefInfo(nextShapeId, nextShapeSeq));
    }

}
