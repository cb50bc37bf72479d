/*
 * Operation of fixed type CLEAN that carries only the base timestamp, operator and duration.
 */
package com.edu.classroom.doodle.model.operations;

public class CleanOperation extends TypedOperation {
    public CleanOperation(long timestamp, String operator, long duration) {
        super(timestamp, OperationType.CLEAN, operator, duration);
    }
}
