/*
 * Callback contract for binding a document's content view, identified by document id, to a doodle
 * listener.
 */
package com.edu.classroom.board;

import android.view.View;

import com.edu.classroom.doodle.callback.DoodleListener;

import org.jetbrains.annotations.NotNull;

public interface BoardItemBinder {

    void bind(@NotNull String docId, @NotNull View contentView, @NotNull DoodleListener listener);
}
