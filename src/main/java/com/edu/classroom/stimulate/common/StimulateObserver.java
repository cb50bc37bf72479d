package com.edu.classroom.stimulate.common;

/**
 * Marker type with no methods; implementers take on no contract here.
 */
public interface StimulateObserver {
}
