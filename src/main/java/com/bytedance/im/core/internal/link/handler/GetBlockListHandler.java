/*
 * Fetches one page of the block list. queryBlockList checks login, clamps the limit and sends a
 * GET_BLOCKLIST request through sendRequest. When the reply arrives, handleResponse checks it with
 * isSuccess and RequestItem.isSuccess, then turns get_blocklist_body into BlockListInfo through
 * ConvertUtils. The result goes to callbackResult; any failure goes to callbackError.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.ConvertUtils;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.model.BlockListInfo;
import com.bytedance.im.core.proto.GetBlockListRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

/**
 * 获取黑名单列表接口
 */

public class GetBlockListHandler extends IMBaseHandler<BlockListInfo> {

    private static final String TAG = "GetBlockListHandler";

    /**
     * Two constructors: one with a result listener and one without. Both bind the handler to the
     * same command value.
     */
    public GetBlockListHandler() {
        super(IMCMD.GET_BLOCKLIST.getValue());
    }

    public GetBlockListHandler(IRequestListener<BlockListInfo> listener) {
        super(IMCMD.GET_BLOCKLIST.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable callbackTask) {
        // The override isSuccess runs first. It rejects a null requestItem before
        // requestItem.isSuccess() is called, and it guarantees get_blocklist_body is non-null for
        // the conversion below.
        if (isSuccess(requestItem) && requestItem.isSuccess()) {
            BlockListInfo result = ConvertUtils
                    .convertBlockListInfo(requestItem.getResponse().body.get_blocklist_body);
            callbackResult(result);
        } else {
            callbackError(requestItem);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Walks the whole chain from item to response to body to get_blocklist_body. Any null in
        // that chain counts as failure instead of throwing.
        return requestItem != null && requestItem.getResponse() != null
                && requestItem.getResponse().body != null
                && requestItem.getResponse().body.get_blocklist_body != null;
    }


    /**
     * @param cursor 开始位置
     * @param limit  返回个数，不大于0时取50
     */
    public void queryBlockList(int observerId, long cursor, int limit) {
        // When not logged in, the method only logs and returns, so neither callbackResult nor
        // callbackError fires for this call.
        if (!IMClient.inst().isLogin()) {
            IMLog.i(TAG + ", should login first");
            return;
        }
        // A limit of 0 or below is replaced by 50; for example, limit -5 sends 50. Positive values
        // pass through unchanged.
        if (limit <= 0) {
            limit = 50;
        }
        GetBlockListRequestBody.Builder blockListRequest
                = new GetBlockListRequestBody.Builder()
                .cursor(cursor)  //用于分页
                .limit(limit);
        sendRequest(observerId,
                new RequestBody.Builder()
                        .get_blocklist_body(blockListRequest.build())
                        .build(), null);
    }

}
