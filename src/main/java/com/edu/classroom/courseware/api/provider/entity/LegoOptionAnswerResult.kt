/*
 * Plain holder for an option's page, key, step and state, all nullable.
 */
package com.edu.classroom.courseware.api.provider.entity

data class LegoOptionAnswerResult(
    val pageIndex: Int?, val optionKey: String?, val step: Int?, val optionState: Int?
)
