/*
 * Blocks or unblocks a batch of users with one SET_BLOCKLIST request. setBlockState validates the
 * list and login, then sends the request through sendRequest. handleResponse passes the
 * failed_list of set_blocklist_body to callbackResult, or calls callbackError when the reply or
 * body is missing.
 */
package com.bytedance.im.core.internal.link.handler;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.core.proto.SetBlocklistRequestBody;

import java.util.List;

/**
 * 设置拉黑或者移出黑名单接口
 */

public class SetBlockStateHandler extends IMBaseHandler<List<Long>> {

    private static final String TAG = "SetBlockStateHandler";

    public SetBlockStateHandler() {
        super(IMCMD.SET_BLOCKLIST.getValue());
    }

    public SetBlockStateHandler(IRequestListener<List<Long>> listener) {
        super(IMCMD.SET_BLOCKLIST.getValue(), listener);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable callbackTask) {
        if (isSuccess(requestItem) && requestItem.isSuccess()) {
            // The listener gets the failed_list from the reply rather than the ids that were sent;
            // callers compare it with their input to see which users were not changed.
            callbackResult(requestItem.getResponse().body.set_blocklist_body.failed_list);
        } else {
            callbackError(requestItem);
        }
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Any null from the item down to set_blocklist_body counts as failure, which guards the
        // dereference in handleResponse.
        return requestItem != null && requestItem.getResponse() != null
                && requestItem.getResponse().body != null
                && requestItem.getResponse().body.set_blocklist_body != null;
    }


    /**
     * @param setBlock 是否设置拉黑
     * @param userList 支持批量设置
     */
    public void setBlockState(int observerId, boolean setBlock, List<Long> userList) {
        // The empty-list check runs before the login check. A null or empty list returns after
        // logging without sending anything or calling back.
        if (userList == null || userList.isEmpty()) {
            IMLog.i(TAG + ", userList is empty");
            return;
        }
        // When logged out, the call is dropped without a callback, as in the other block-list
        // handlers.
        if (!IMClient.inst().isLogin()) {
            IMLog.i(TAG + ", should login first");
            return;
        }
        SetBlocklistRequestBody.Builder blockListRequest
                = new SetBlocklistRequestBody.Builder()
                .blocklist(userList)  //支持批量设置，输入为uid列表
                .set_block_list(setBlock);  //是否设置拉黑
        sendRequest(observerId,
                new RequestBody.Builder()
                        .set_blocklist_body(blockListRequest.build())
                        .build(), null);
    }

}
