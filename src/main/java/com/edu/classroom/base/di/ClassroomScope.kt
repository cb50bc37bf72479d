package com.edu.classroom.base.di

import javax.inject.Scope

/**
 * 一个全局的Scope，生命周期和application一样，用于LP引入后的对象，而不是InitProcedure创建的对象
 */
@Scope
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class ClassroomScope
