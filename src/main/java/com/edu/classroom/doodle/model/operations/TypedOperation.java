/*
 * Common parent for non-drawing operations, passing the given type straight to BaseOperation.
 */
package com.edu.classroom.doodle.model.operations;

public class TypedOperation extends BaseOperation {
    public TypedOperation(long timestamp, OperationType type, String operator, long duration) {
        super(timestamp, type, operator, duration);
    }
}
