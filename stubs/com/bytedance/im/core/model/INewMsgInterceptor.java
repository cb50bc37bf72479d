// Stand-in for the IM SDK (outside code): may take a new message before it is stored.
package com.bytedance.im.core.model;

public interface INewMsgInterceptor {
    boolean interceptorMessage(int inboxType, com.bytedance.im.core.proto.NewMessageNotify notify);
}
