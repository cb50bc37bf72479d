/*
 * Holds an operator string and a sequence number with no setters, and compares by both fields, so
 * it can serve as a key in hashed maps and sets.
 */
package com.edu.classroom.doodle.model.shapes;

import android.text.TextUtils;

public class ShapeBriefInfo implements Cloneable {

    private long seq;
    private String operator;

    public ShapeBriefInfo(String operator, long seq) {
        this.seq = seq;
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }

    public long getSeq() {
        return seq;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone gives a shallow copy, and both fields are a primitive and an immutable
        // String.
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o instanceof ShapeBriefInfo) {
            ShapeBriefInfo otherInfo = (ShapeBriefInfo) o;
            // TextUtils.equals treats two null operators as equal.
            return otherInfo.getSeq() == seq && TextUtils.equals(otherInfo.getOperator(), operator);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects that are equal hash alike; a null operator adds 0, and the long seq is folded
        // into an int by XOR-ing its two halves.
        return (operator == null ? 0 : operator.hashCode()) + (int) (seq ^ (seq >>> 32));
    }

    @Override
    public String toString() {
        return "ShapeBriefInfo{seq = " + seq + " operator = " + operator + "}";
    }
}
