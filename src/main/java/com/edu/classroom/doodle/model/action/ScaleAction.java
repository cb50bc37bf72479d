/*
 * Groups scale items, each pairing an index, a brief shape entry and an action; the whole action
 * is valid only with at least one item.
 */
package com.edu.classroom.doodle.model.action;

import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo;

import edu.drariza.board.ActionType;

import java.util.ArrayList;
import java.util.List;

public class ScaleAction extends BaseAction {

    public static class ScaleItem implements Cloneable {

        public int index;
        public ShapeBriefInfo shape;
        public BaseAction action;

        /**
         * Clones the shape entry but shares the action reference with the original. A null shape
         * or a failed clone returns null instead of a copy.
         */
        @Override
        public Object clone() throws CloneNotSupportedException {
            try {
                ScaleItem copy = (ScaleItem) super.clone();
                copy.shape = (ShapeBriefInfo) shape.clone();
                copy.index = index;
                return copy;
            } catch (Exception e) {
                return null;
            }
        }
    }

    /**
     * Package-private and returned live by getItems, so callers add items straight into this list.
     */
    List<ScaleItem> items = new ArrayList<>();

    public ScaleAction() {
        super(ActionType.ActionType_Scale);
    }

    @Override
    public boolean isValid() {
        return items.size() > 0;
    }

    public List<ScaleItem> getItems() {
        return this.items;
    }

}
