/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.edu.classroom.tools.stopwatch;

public interface StopwatchCallback {
}
