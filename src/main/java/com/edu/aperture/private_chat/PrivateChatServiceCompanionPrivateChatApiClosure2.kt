/*
 * Supplies a PrivateChatService on each call by asking the network service of the current
 * ClassroomConfig for that interface.
 */
package com.edu.aperture.private_chat

import com.edu.classroom.base.config.ClassroomConfig

internal object PrivateChatServiceCompanionPrivateChatApiClosure2 : () -> PrivateChatService {
    override fun invoke(): PrivateChatService {
        return ClassroomConfig.requireConfig().networkService.getService(PrivateChatService::class.java)
    }
}
