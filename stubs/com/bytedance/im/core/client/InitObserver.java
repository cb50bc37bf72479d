// Stand-in for the IM SDK (outside code): hears the end of the first sync of each inbox.
package com.bytedance.im.core.client;

public interface InitObserver {
    void onInboxInitMessageEnd(int inboxType);

    void onInitMessageEnd();

    void onInboxInitEnd(int inboxType);

    void onInitEnd();
}
