/*
 * An image request for a URL with zero width and height, set to low priority as soon as it is
 * built.
 */
package com.edu.classroom.courseware.api.imagepipeline.producers

import com.edu.classroom.courseware.api.imagepipeline.common.Priority

class LowPriorityRequest(url: String) : ImageRequest2(url, 0, 0) {

    init {
        setPriority(Priority.LOW)
    }
}
