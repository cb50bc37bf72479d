/*
 * Empty marker interface; implementing it adds no methods to provide.
 */
package com.edu.classroom.texture_manager;

public interface TextureObserver {
}
