/*
 * Holds a PreloadApi service that is created from the required classroom config's network service
 * on first access.
 */
package com.edu.classroom.core.preload

import com.edu.classroom.base.config.ClassroomConfig

class PreloadRepository {

    private val preloadApi by lazy {
        ClassroomConfig.requireConfig().networkService.getService(PreloadApi::class.java)
    }
}
