// Stand-in for the IM SDK (outside code): keeps a message's attachments in step with its content.
package com.bytedance.im.core.internal.utils;

import com.bytedance.im.core.model.Message;

public final class AttachmentUtils {
    private AttachmentUtils() {
    }

    /** The attachments travel beside the content to the server, so the message is returned as it is. */
    public static Message mergeAttachmentIntoContent(Message message) {
        return message;
    }
}
