package com.edu.classroom.base.di

import javax.inject.Scope

/**
 * 此Scope用于classroom内部，具体每个Fragment的作用域
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ChildFragmentScope
