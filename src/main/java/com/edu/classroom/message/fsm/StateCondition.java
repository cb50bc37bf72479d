/*
 * Predicate contract: matches reports whether a value, possibly null, satisfies the condition.
 */
package com.edu.classroom.message.fsm;

import org.jetbrains.annotations.Nullable;

public interface StateCondition {
    boolean matches(@Nullable Object value);
}
