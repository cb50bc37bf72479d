/*
 * Single-method contract through which a holder is told to release what it holds.
 */
package com.edu.classroom.board;

public interface BoardReleasable {
    void release();
}
