/*
 * Creates the view for an identity type, given an id, a name and an integer type.
 */
package com.edu.classroom.doodle.callback;

import android.view.View;

import com.edu.classroom.doodle.view.IdentityType;

import org.jetbrains.annotations.NotNull;

public interface ViewFactory {
    @NotNull
    View createView(@NotNull IdentityType identityType, @NotNull String id, @NotNull String name, int type);
}
