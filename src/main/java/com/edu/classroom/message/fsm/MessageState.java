/*
 * Marker interface with no members, used as the upper bound for state types in FsmManager and
 * FsmStateFactory.
 */
package com.edu.classroom.message.fsm;

public interface MessageState {
}
