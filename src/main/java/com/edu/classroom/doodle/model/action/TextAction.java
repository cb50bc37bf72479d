/*
 * Wraps a text shape description as a text action.
 */
package com.edu.classroom.doodle.model.action;

import com.edu.classroom.doodle.model.shapes.TextInfo;

import edu.drariza.board.ActionType;

public class TextAction extends BaseAction {

    private TextInfo textShape;

    public TextAction() {
        super(ActionType.ActionType_Text);
    }

    /**
     * Valid only when a text shape is set, it has at least one line, and its text size is
     * positive.
     */
    @Override
    public boolean isValid() {
        return textShape != null && !textShape.getTextLines().isEmpty() && textShape.getTextSize() > 0;
    }

    public TextInfo getTextShape() {
        return textShape;
    }

    public void setTextShape(TextInfo textShape) {
        this.textShape = textShape;
    }
}
