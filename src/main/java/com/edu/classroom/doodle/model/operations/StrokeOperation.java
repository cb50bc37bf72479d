/*
 * Draw operation over a PathShape that turns incoming StrokeAction data into DoodleStroke objects
 * and appends them to its shape, handing the stored host to each stroke.
 */
package com.edu.classroom.doodle.model.operations;

import com.edu.classroom.doodle.host.DoodleHost;
import com.edu.classroom.doodle.convert.DisplayUtil;
import com.edu.classroom.doodle.model.DoodleConfig;
import com.edu.classroom.doodle.model.action.StrokeAction;
import com.edu.classroom.doodle.model.shapes.DoodleStroke;
import com.edu.classroom.doodle.model.shapes.PathShape;

public class StrokeOperation extends DrawOperation<PathShape> {
    protected DoodleHost host;
    public StrokeOperation(long timestamp, String operator, PathShape shape, DoodleHost host, long duration) {
        super(timestamp, operator, shape,duration);
        this.host = host;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public void appendStroke(StrokeAction action, boolean addStroke, boolean enableDecimate) {
        // Null actions and actions without points are ignored; a single-point action passes this
        // check, but PathShape.addStroke later drops any stroke with fewer than two points.
        if (action == null || action.getPoints().size() <= 0) return;
        // The action's stroke width is in dip and is converted to pixels with the configured
        // context before the stroke is built.
        DoodleStroke stroke = new DoodleStroke(
                operator,
                action.getLabel(),
                action.getPoints(),
                action.getEndPoint(),
                host,
                action.getShapeId(),
                DisplayUtil.dipToPx(DoodleConfig.get().getContext(), action.getStrokeWidth())
        );
        // The shape caches the stroke only when addStroke is true and the shape is currently
        // drawable.
        getShape().addStroke(stroke, addStroke, enableDecimate);
    }


}
