/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.edu.classroom.base.engine;

public interface EngineMarker {
}
