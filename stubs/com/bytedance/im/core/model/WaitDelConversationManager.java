// Stand-in for the IM SDK (outside code): deletes conversations that waited for the first sync.
package com.bytedance.im.core.model;

public final class WaitDelConversationManager {
    private WaitDelConversationManager() {
    }

    /** Nothing waits here: deletions go to the server at once. */
    public static void trigger() {
    }
}
