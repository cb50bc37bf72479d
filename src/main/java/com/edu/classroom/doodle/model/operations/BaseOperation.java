/*
 * Base record for one whiteboard operation: type, operator, timestamp and duration are fixed at
 * construction, while the sequence, the visible and selected flags and a lazily built
 * ShapeBriefInfo can change later. Operations sort by timestamp alone through compareTo, and clone
 * gives a shallow field copy that subclasses extend with deeper copies of their own data.
 */
package com.edu.classroom.doodle.model.operations;

import com.edu.classroom.doodle.model.shapes.ShapeBriefInfo;

public class BaseOperation implements Comparable<BaseOperation>, Cloneable {
    /**
     * Not set by the constructor; it stays 0 until setSequence is called.
     */
    protected long sequence;
    protected OperationType type;
    protected String operator;
    protected long timestamp;
    private long duration;
    private ShapeBriefInfo drawable;
    private boolean visible;
    private boolean selected;

    public BaseOperation(long timestamp, OperationType type, String operator, long duration) {
        this.type = type;
        this.operator = operator;
        this.timestamp = timestamp;
        this.duration = duration;
    }

    public long getSequence() {
        return sequence;
    }

    public void setSequence(long sequence) {
        this.sequence = sequence;
    }

    public OperationType getType() {
        return type;
    }

    public String getOperator() {
        return operator;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getDuration() {
        return duration;
    }

    @Override
    public int compareTo(BaseOperation op) {
        if (timestamp > op.timestamp) {
            return 1;
        } else if (timestamp < op.timestamp) {
            return -1;
        } else {
            return 0;
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public ShapeBriefInfo getDrawable() {
        // Built once on the first call from operator and timestamp, then reused; a clone made
        // after that shares the same instance.
        if (drawable == null) {
            drawable = new ShapeBriefInfo(operator, timestamp);
        }
        return drawable;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BaseOperation{");
        sb.append("operator='").append(operator).append('}');
        return sb.toString();
    }

    /**
     * Clears both flags; DrawOperation extends this to also restore its phase and detach its
     * shape.
     */
    public void reset() {
        visible = false;
        selected = false;
    }
}
