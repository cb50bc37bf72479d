/*
 * Empty interface used as the injection type for VideoManagerImpl's messageHelper field.
 */
package com.edu.classroom.classvideo.api;

public interface ClassVideoCallback {

}
