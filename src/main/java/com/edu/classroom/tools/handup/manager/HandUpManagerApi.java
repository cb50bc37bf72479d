package com.edu.classroom.tools.handup.manager;

/**
 * Marker interface with no methods.
 */
public interface HandUpManagerApi {
}
