/*
 * Supplies the MessageSession instance, never null per its annotation.
 */
package com.edu.classroom.message;

import org.jetbrains.annotations.NotNull;

public interface SessionProvider {
    @NotNull
    MessageSession getSession();
}
