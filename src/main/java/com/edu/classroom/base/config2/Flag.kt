/*
 * Marker annotation kept only in source, not in compiled classes.
 */
package com.edu.classroom.base.config2

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Retention(AnnotationRetention.SOURCE)
annotation class Flag
