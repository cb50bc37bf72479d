/*
 * Asks whether one user is on the block list. queryBlockState sends a CHECK_IN_BLOCKLIST request
 * carrying the user id. handleResponse then passes the in_blocklist flag of
 * check_in_blocklist_body to callbackResult, or calls callbackError when the reply or its body is
 * missing.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.proto.CheckInBlockListRequestBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;

/**
 * 获取某个用户是否在黑名单中的接口
 */

public class GetBlockStateHandler extends IMBaseHandler<Boolean> {

    private static final String TAG = "GetBlockStateHandler";

    public GetBlockStateHandler() {
        super(IMCMD.CHECK_IN_BLOCKLIST.getValue());
    }

    public GetBlockStateHandler(IRequestListener<Boolean> listener) {
        super(IMCMD.CHECK_IN_BLOCKLIST.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable callbackTask) {
        // The isSuccess call comes first, so a null requestItem never reaches
        // requestItem.isSuccess(). It also ensures check_in_blocklist_body exists before
        // in_blocklist is read.
        if (isSuccess(requestItem) && requestItem.isSuccess()) {
            callbackResult(requestItem.getResponse().body.check_in_blocklist_body.in_blocklist);
        } else {
            callbackError(requestItem);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Treats a missing item, response, body or check_in_blocklist_body as failure.
        return requestItem != null && requestItem.getResponse() != null
                && requestItem.getResponse().body != null
                && requestItem.getResponse().body.check_in_blocklist_body != null;
    }

    /**
     * @param userToCheck 需要判断的用户
     */
    public void queryBlockState(int observerId, long userToCheck) {
        // Calls made while logged out are dropped after a log line, and no listener callback is
        // made.
        if (!IMClient.inst().isLogin()) {
            IMLog.i(TAG + ", should login first");
            return;
        }
        // Only the single user id is sent; there is no batch form here, unlike
        // SetBlockStateHandler.
        CheckInBlockListRequestBody.Builder blockListRequest
                = new CheckInBlockListRequestBody.Builder()
                .user_to_check(userToCheck);
        sendRequest(observerId,
                new RequestBody.Builder()
                        .check_in_blocklist_body(blockListRequest.build())
                        .build(), null);
    }

}
