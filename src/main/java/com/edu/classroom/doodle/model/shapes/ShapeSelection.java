/*
 * Mutable selection state that PathShape hands to stroke drawing in render mode 2 and above: a
 * selecting flag, optional start and end points and a list of shape points.
 */
package com.edu.classroom.doodle.model.shapes;

import com.edu.classroom.doodle.model.action.StrokeAction;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShapeSelection {
    private boolean selecting;
    @Nullable
    private StrokeAction.Point2 startPoint;
    @Nullable
    private StrokeAction.Point2 endPoint;
    /**
     * Never null: one list instance lives as long as the object, and getPoints hands out that live
     * list rather than a copy.
     */
    @NotNull
    private List<ShapePoint> points = new ArrayList<>();

    public final boolean isSelecting() {
        return this.selecting;
    }

    @Nullable
    public final StrokeAction.Point2 getStartPoint() {
        return this.startPoint;
    }

    @Nullable
    public final StrokeAction.Point2 getEndPoint() {
        return this.endPoint;
    }

    @NotNull
    public final List<ShapePoint> getPoints() {
        return this.points;
    }

    public final void setSelecting(boolean selecting) {
        this.selecting = selecting;
    }

    public final void setStartPoint(@Nullable StrokeAction.Point2 startPoint) {
        this.startPoint = startPoint;
    }

    public final void setEndPoint(@Nullable StrokeAction.Point2 endPoint) {
        this.endPoint = endPoint;
    }

    public final void reset() {
        this.selecting = false;
        this.endPoint = null;
        this.startPoint = null;
        // Empties the list in place, so any reference obtained from getPoints sees it empty too.
        this.points.clear();
    }

}
