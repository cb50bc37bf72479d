/*
 * Contract for an object whose scale can be set to a factor or reset.
 */
package com.edu.classroom.board;

public interface BoardScalable {
    void reset();

    void setScale(float scale);
}
