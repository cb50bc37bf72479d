// Stand-in for the IM SDK (outside code): the inboxes whose first sync has ended.
package com.bytedance.im.core.internal.link;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public final class WaitChecker {
    public static final Set<Integer> sInitMessageEndInboxSet = new CopyOnWriteArraySet<>();
    public static final Set<Integer> sInitEndInboxSet = new CopyOnWriteArraySet<>();
    private static final Set<Integer> FETCHING_CONVERSATIONS = new CopyOnWriteArraySet<>();

    private WaitChecker() {
    }

    public static boolean hasInitFetchingConversations(int inboxType) {
        return FETCHING_CONVERSATIONS.contains(inboxType);
    }
}
