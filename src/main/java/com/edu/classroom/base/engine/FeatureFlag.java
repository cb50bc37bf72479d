/*
 * Engine feature switch type exposing a single boolean query, isEnabled.
 */
package com.edu.classroom.base.engine;

public final class FeatureFlag {
    public final boolean isEnabled() {
        throw null;
    }

}
