package com.edu.classroom.base.network.adapters.rxjava2.retry

/**
 * How many more times the network adapter repeats a service call that failed.
 */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class Retry(val value: Int)
