// Stand-in for the IM SDK (outside code): the app's hooks on received messages.
package com.bytedance.im.core.client;

import com.bytedance.im.core.model.Message;
import com.bytedance.im.core.proto.MessageBody;

public interface IExtendMsgHandler {
    void notifyMessageDropped(MessageBody body);

    int genMsgSvrStatus(Message message);

    MessageBody hackMessage(MessageBody body, int type);

    boolean isMsgUnread(Message message);
}
