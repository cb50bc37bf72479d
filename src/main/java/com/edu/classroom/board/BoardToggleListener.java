/*
 * Callback that receives a single boolean when a toggle is reported.
 */
package com.edu.classroom.board;

public interface BoardToggleListener {
    void onToggle(boolean enabled);
}
