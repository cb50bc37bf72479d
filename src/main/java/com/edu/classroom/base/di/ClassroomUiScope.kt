package com.edu.classroom.base.di

import javax.inject.Scope

/**
 * 同ChildFragment一样，用于classroom内部，具体AppCompatActivity下的view创建
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ClassroomUiScope
