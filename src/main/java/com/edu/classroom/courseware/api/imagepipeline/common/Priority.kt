package com.edu.classroom.courseware.api.imagepipeline.common

/**
 * Priorities for image pipeline fetch.
 */
enum class Priority {
  LOW,
  HIGH,
}
