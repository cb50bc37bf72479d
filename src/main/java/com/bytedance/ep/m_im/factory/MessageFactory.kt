/*
 * Turns a picked image, video or audio clip into an IM message with a single attachment that
 * points at the local file. Width, height, duration and cover go into the attachment's ext map as
 * strings. All three builders share attachment, which checks the file, and build, which wraps it
 * in a message.
 */
package com.bytedance.ep.m_im.factory

import com.bytedance.ep.m_im.upload.model.AudioParam
import com.bytedance.ep.m_im.upload.model.PhotoParam
import com.bytedance.ep.m_im.upload.model.PickVideoItem
import com.bytedance.im.core.model.Attachment
import com.bytedance.im.core.model.Conversation
import com.bytedance.im.core.model.Message
import com.bytedance.im.core.proto.MessageType
import java.io.File

/**
 * Builds media messages whose one attachment is the local file; the upload fills in its remote
 * keys. Null when the file does not exist.
 */
object MessageFactory {

    fun buildImageMessage(conversation: Conversation, param: PhotoParam): Message? {
        val attachment = attachment(param.path, "image", param.mime) ?: return null
        // The PhotoParam field `with` is the value stored under the width key.
        attachment.ext["s:file_ext_key_width"] = param.with.toString()
        attachment.ext["s:file_ext_key_height"] = param.height.toString()
        return build(conversation, MessageType.MESSAGE_TYPE_IMAGE.value, attachment)
    }

    fun buildVideoMessage(conversation: Conversation, item: PickVideoItem): Message? {
        // The mime type here is always video/mp4, whatever the file holds. Audio below is always
        // audio/aac.
        val attachment = attachment(item.path, "video", "video/mp4") ?: return null
        attachment.ext["s:file_ext_key_width"] = item.width.toString()
        attachment.ext["s:file_ext_key_height"] = item.height.toString()
        attachment.ext["s:file_ext_key_duration"] = item.duration.toString()
        // thumb is stored as given, as the cover value.
        attachment.ext["s:file_ext_key_cover"] = item.thumb
        return build(conversation, MessageType.MESSAGE_TYPE_VIDEO.value, attachment)
    }

    fun buildAudioMessage(conversation: Conversation, param: AudioParam): Message? {
        val attachment = attachment(param.path, "audio", "audio/aac") ?: return null
        attachment.ext["s:file_ext_key_duration"] = param.duration.toString()
        return build(conversation, MessageType.MESSAGE_TYPE_AUDIO.value, attachment)
    }

    private fun attachment(path: String, type: String, mime: String): Attachment? {
        val file = File(path)
        // isFile is false both for a missing path and for a directory, and either case gives null.
        if (!file.isFile) {
            return null
        }
        return Attachment().apply {
            localPath = path
            this.type = type
            mimeType = mime
            // length is read now, so the attachment records the file size at build time. index 0
            // marks it as the sole attachment.
            length = file.length()
            index = 0
        }
    }

    private fun build(conversation: Conversation, type: Int, attachment: Attachment): Message {
        val message = Message.Builder()
            .conversation(conversation)
            .msgType(type)
            .content("")
            .attachment(listOf(attachment))
            .build()
        // The uuid exists only after build(), so the attachment is linked to its message
        // afterwards.
        attachment.msgUuid = message.uuid
        return message
    }
}
