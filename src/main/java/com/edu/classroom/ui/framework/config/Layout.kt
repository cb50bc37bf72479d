/*
 * Marker annotation kept only in source; it is discarded at compile time, so reflection cannot see
 * it.
 */
package com.edu.classroom.ui.framework.config

@Retention(AnnotationRetention.SOURCE)
annotation class Layout
