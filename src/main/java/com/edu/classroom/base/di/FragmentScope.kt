package com.edu.classroom.base.di

import javax.inject.Scope

/**
 * 此Scope用于总的ClassroomLiveFragment，作为和外部交互的桥梁
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class FragmentScope
