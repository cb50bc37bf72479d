/*
 * Dispatcher callback for the provider. It ignores a message equal to the one last applied. When
 * isStatusChanged reports a new chat id, it applies a Close for the current id before applying the
 * new message.
 */
package com.edu.aperture.private_chat.provider

import com.edu.classroom.private_chat.PrivateChatMessage
import com.edu.classroom.private_chat.PrivateChatStatus

internal class BasePrivateChatProviderImplInitInlinedRunLambda1(private val provider: BasePrivateChatProviderImpl) :
    (PrivateChatMessage) -> Unit {
    override fun invoke(it: PrivateChatMessage) {
        if (it == provider.currentInfo) {
            return
        }
        if (provider.isStatusChanged(it)) {
            //先处理一份Close包，还原上一次私聊的设置
            provider.updateStatus(
                PrivateChatMessage(
                    provider.currentInfo?.id ?: "",
                    PrivateChatStatus.Close,
                    "",
                    ""
                )
            )
        }
        provider.updateStatus(it)
    }
}
