/*
 * Dagger map-key annotation for provider functions that add entries to a multibinding map.
 */
package com.edu.classroom.base.di

import dagger.MapKey

@MapKey
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ApiClassKey
