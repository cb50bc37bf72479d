/*
 * Records a visibility change for a list of shapes, holding the new display state and one brief
 * entry per shape; isDrawable returns false for its type. clone copies each shape entry, so the
 * copy's list can change without touching the original.
 */
package com.edu.classroom.doodle.model.action;

import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo;

import edu.drariza.board.ActionType;
import edu.drariza.board.Visible;

import java.util.ArrayList;
import java.util.List;

public class DisplayAction extends BaseAction {

    /**
     * Defaults to the hidden visibility value until the full constructor or setDisplayState sets
     * it.
     */
    private int displayState = Visible.Visible_Hide.getValue();
    private List<ShapeBriefInfo> shapes;

    public DisplayAction() {
        super(ActionType.ActionType_Visibility);
        shapes = new ArrayList<>();
    }

    @Override
    public String toString() {
        return "DisplayAction{" +
                "display = " + displayState + "," +
                "shapes = " + shapes +
                "}";
    }

    public int getDisplayState() {
        return displayState;
    }

    public List<ShapeBriefInfo> getShapes() {
        return this.shapes;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        DisplayAction copy = null;
        try {
            // Object.clone copies the base fields, and then the shared list is replaced by a new
            // list of cloned entries. On any exception the method returns the copy as far as it
            // got, or null if super.clone failed.
            copy = (DisplayAction) super.clone();
            copy.shapes = new ArrayList<>();
            for (ShapeBriefInfo shape : shapes) {
                ShapeBriefInfo newShape = (ShapeBriefInfo) shape.clone();
                copy.shapes.add(newShape);
            }
        } catch (Exception e) {
        }
        return copy;
    }

    public void setDisplayState(int _state) {
        displayState = _state;
    }

    public void addShape(ShapeBriefInfo shape) {
        shapes.add(shape);
    }

    /**
     * Builds the action with a single shape entry made from nextShapeId and nextShapeSeq, and
     * takes the display state straight from visibility.
     */
    public DisplayAction(long _timestamp, String _shapeId, String _userId, long _duration,
                         String _groupId, long serverTime, String nextShapeId, long nextShapeSeq, int visibility, int index) {
        super(ActionType.ActionType_Visibility, _timestamp, _shapeId, _userId, _duration, _groupId, serverTime, index);
        this.shapes = new ArrayList<>();
        this.displayState = visibility;
        shapes.add(new ShapeBriefInfo(nextShapeId, nextShapeSeq));
    }

}
