/*
 * Requests one page of stranger conversations over HTTP and hands the converted list, next cursor
 * and has-more flag to the page listener. A caller calls get with an inbox type, cursor and page
 * size, and the base handler sends the request. The base handler later passes the reply to
 * handleResponse, which converts the list only when the stranger conversation body is present.
 * When the reply carries a total unread count, handleResponse also passes it to the stranger
 * model.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.callback.IPageRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.model.Conversation;
import com.bytedance.im.core.model.StrangerModel;
import com.bytedance.im.core.proto.GetStrangerConversationListRequestBody;
import com.bytedance.im.core.proto.GetStrangerConversationListResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

import java.util.List;

public class GetStrangerConversationListHandler extends IMBaseHandler<List<Conversation>> {

    public GetStrangerConversationListHandler(IPageRequestListener<List<Conversation>> listener) {
        super(IMCMD.GET_STRANGER_CONVERSATION_LIST.getValue(), listener);
    }

    @Override
    protected boolean forceHttp() {
        return true;
    }

    /**
     * A count of zero or less becomes 50, so get(0, 0, 0) asks for the first 50 conversations.
     * Only a cursor of 0 asks the server to include the total unread count.
     */
    public void get(int inboxType, long cursor, long count) {
        if (count <= 0) {
            count = 50;
        }
        GetStrangerConversationListRequestBody body = new GetStrangerConversationListRequestBody.Builder()
                .count(count)
                .cursor(cursor)
                .show_total_unread(cursor == 0)
                .build();
        sendRequest(inboxType, new RequestBody.Builder().get_stranger_conversation_body(body).build(), null);
    }

    @Override
    protected void handleResponse(final RequestItem item, Runnable runnable) {
        if (item.isSuccess() && isSuccess(item)) {
            GetStrangerConversationListResponseBody body = item.getResponse().body.get_stranger_conversation_body;
            List<Conversation> strangerConversationList = ConvertUtils.convertStrangerConversationList(body.conversation_list);
            // The paging fields are boxed, so a missing next_cursor becomes -1 and a missing
            // has_more becomes false. A reply without paging data therefore reads as the last page
            // instead of failing on unboxing.
            long nextCursor = body.next_cursor != null ? body.next_cursor : -1;
            boolean hasMore = body.has_more != null ? body.has_more : false;
            callbackResult(strangerConversationList, nextCursor, hasMore);
            // Runs after the page callback, so listeners see the list before the unread refresh; a
            // page without a total (only the first page asks for it) leaves the count as it is.
            if (body.total_unread != null) {
                StrangerModel.inst().notifyUnreadCountRefresh(body.total_unread);
            }
            IMMonitor.wrapMonitor(item, true).monitor();
        } else {
            IMMonitor.wrapMonitor(item, false).monitor();
            callbackError(item);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem item) {
        // This only checks that the stranger conversation body exists, and it is reached only
        // after item.isSuccess() has passed.
        return item.getResponse().body != null && item.getResponse().body.get_stranger_conversation_body != null;
    }
}
