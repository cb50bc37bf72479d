// Stand-in for the IM SDK (outside code): lets the conversation model reach the ext
// handlers of this package.
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.ConversationListModel;
import com.bytedance.im.core.model.IMError;

import java.util.Map;

public final class ConversationExtRequests {
    private ConversationExtRequests() {
    }

    public static void upsertSettingExt(String conversationId, Map<String, String> ext, IRequestListener<Conversation> listener) {
        new UpsertConversationSettingExtHandler(listener).upsertSettingExt(conversationId, ext, null);
    }

    public static void upsertCoreExt(String conversationId, Map<String, String> ext, IRequestListener<Conversation> listener) {
        // The server's answer carries no core fields, so the conversation is fetched again for the listener.
        new UpsertConversationCoreExtHandler(new IRequestListener<Conversation>() {
            @Override
            public void onSuccess(Conversation conversation) {
                ConversationListModel.inst().getConversationInfo(conversationId, listener);
            }

            @Override
            public void onFailure(IMError error) {
                if (listener != null) {
                    listener.onFailure(error);
                }
            }
        }).upsertCoreExt(conversationId, ext, null);
    }
}
