/*
 * Enum of board operation kinds.
 */
package com.edu.classroom.doodle.model.operations;

/**
 * What a board operation does: draws a shape, or erases, clears, undoes, redoes or scales shapes
 * drawn before it.
 */
public enum OperationType {
    DRAW,
    ERASE,
    CLEAN,
    UNDO,
    REDO,
    SCALE
}
