// Stand-in for the IM SDK (outside code): hears read counts of messages.
package com.bytedance.im.core.model;

public interface IConMsgReadCountObserver {
    void onReadCountChange(java.util.List<MessageReadStatusModel> models);
}
