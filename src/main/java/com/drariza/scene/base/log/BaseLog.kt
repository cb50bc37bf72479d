package com.drariza.scene.base.log

import com.edu.classroom.base.log.Logger2

/**
 * Logger of one scene module ("base", "teach", "chat", ...), written through the classroom logger.
 */
open class BaseLog(tag: String) : Logger2(tag)
