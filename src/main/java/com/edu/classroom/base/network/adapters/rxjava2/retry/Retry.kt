package com.edu.classroom.base.network.adapters.rxjava2.retry

/**
 * How many times a failed request of the annotated API method is sent again.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class Retry(val value: Int)
