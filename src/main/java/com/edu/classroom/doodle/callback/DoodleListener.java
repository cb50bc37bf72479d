/*
 * Empty marker interface with no methods, so implementers take on no obligations.
 */
package com.edu.classroom.doodle.callback;

public interface DoodleListener {
}
