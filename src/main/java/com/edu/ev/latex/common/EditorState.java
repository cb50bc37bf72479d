/*
 * Declares the editor state queried around EditorAtom and Box objects: read-only and enabled
 * flags, a nullable provider box, box lookup, select and unselect, a containment test, a current
 * atom with its box, selection and undo checks.
 */
package com.edu.ev.latex.common;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface EditorState {

    boolean isReadOnly();

    boolean isEnabled();

    @Nullable
    Box getProvider();

    @Nullable
    EditorBox findBox(@NotNull EditorAtom atom);

    void select(@NotNull EditorAtom atom);

    void unselect(@NotNull EditorAtom atom);

    boolean contains(@NotNull EditorAtom atom);

    /**
     * Both arguments are nullable, so implementations have to accept null for either one.
     */
    void setAtom(@Nullable EditorAtom atom, @Nullable Box atomBox);

    boolean hasSelection();

    boolean canUndo();
}
