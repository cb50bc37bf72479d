// Stand-in for the IM SDK (outside code): hears peer-to-peer messages that are not stored.
package com.bytedance.im.core.model;

public interface IP2PMessageObserver {
    void onGetP2PMessage(int inboxType, int type, Message message);
}
