/*
 * Requests an upload token of a given MediaTokenType through GET_MEDIA_UPLOAD_TOKEN and wraps the
 * reply in an UploadTokenInfo for the listener. getToken puts a body with vsdk version "v4" under
 * extension 2003. handleResponse reports a result only when that extension is present and the
 * request item succeeded; otherwise it calls callbackError. Either way it logs a monitor event.
 */
package com.bytedance.im.sugar.multimedia.handler;

import com.bytedance.im.core.client.callback.IRequestListener;
import com.bytedance.im.core.internal.link.handler.IMBaseHandler;
import com.bytedance.im.core.internal.queue.RequestItem;
import com.bytedance.im.core.internal.utils.IMLog;
import com.bytedance.im.core.metric.IMMonitor;
import com.bytedance.im.core.proto.GetUploadTokenRequestBody;
import com.bytedance.im.core.proto.GetUploadTokenResponseBody;
import com.bytedance.im.core.proto.IMCMD;
import com.bytedance.im.core.proto.MediaTokenType;
import com.bytedance.im.core.proto.RequestBody;
import com.bytedance.im.sugar.multimedia.UploadTokenInfo;

public class GetUploadTokenHandler extends IMBaseHandler<UploadTokenInfo> {

    static {
        GetUploadTokenRequestBody.registerAdapter();
        GetUploadTokenResponseBody.registerAdapter();
    }

    public GetUploadTokenHandler() {
        super(IMCMD.GET_MEDIA_UPLOAD_TOKEN.getValue());
    }

    public GetUploadTokenHandler(IRequestListener<UploadTokenInfo> listener) {
        super(IMCMD.GET_MEDIA_UPLOAD_TOKEN.getValue(), listener);
    }

    /**
     * token_type must be non-null, since its value is logged before the body is built.
     */
    public void getToken(int type, MediaTokenType token_type) {
        IMLog.e("Uploadmxm", "start getToken " + token_type.getValue());
        GetUploadTokenRequestBody getUploadTokenRequestBody = new GetUploadTokenRequestBody.Builder().token_type(token_type).vsdk_version("v4").build();
        // Sends an empty params array, so the monitor event gets no extra tag, unlike the media
        // URL handler.
        sendRequest(type, new RequestBody.Builder().addExtension(2003, GetUploadTokenRequestBody.ADAPTER, getUploadTokenRequestBody).build(), null, new Object[0]);
    }

    @Override
    protected void handleResponse(RequestItem requestItem, Runnable completeTask) {
        boolean isSuccess = isSuccess(requestItem) && requestItem.isSuccess();
        if (isSuccess) {
            GetUploadTokenResponseBody getUploadTokenResponseBody = (GetUploadTokenResponseBody) requestItem.getResponse().body.getExtension(2003);
            IMLog.e("ttmn", "get token handle response");
            UploadTokenInfo uploadTokenInfo = new UploadTokenInfo(getUploadTokenResponseBody);
            callbackResult(uploadTokenInfo);
        } else {
            IMLog.e("ttmm", "get token handle response fail");
            callbackError(requestItem);
        }
        // Runs on both the success path and the error path.
        IMMonitor.wrapMonitor(requestItem, isSuccess).monitor();
    }

    @Override
    protected boolean isSuccess(RequestItem requestItem) {
        // Success here means that the response, its body and extension 2003 are all present, which
        // keeps the cast above from seeing null.
        return requestItem != null && requestItem.getResponse() != null && requestItem.getResponse().body != null
                && requestItem.getResponse().body.getExtension(2003) != null;
    }
}
