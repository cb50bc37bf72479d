// Stand-in for the IM SDK (outside code): hears read info of conversations.
package com.bytedance.im.core.model;

public interface IReadInfoUpdateListener {
    void onConReadInfoUpdate(java.util.List<String> conversationIds);

    void onQueryRadInfo();
}
