/*
 * Single shared logger for the board package, built once and passing the tag "board" to the
 * Logger2 constructor.
 */
package com.edu.classroom.board;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class BoardLog extends Logger2 {

    @NotNull
    public static final BoardLog INSTANCE = new BoardLog();

    private BoardLog() {
        super("board");
    }

}
