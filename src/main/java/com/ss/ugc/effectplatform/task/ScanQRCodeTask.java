/*
 * Response task whose payload is ScanQRCodeResponse.DataNode. The bound on ResponseTask requires
 * ScanQRCodeResponse itself to be an ApiResponse2 of that node type. The task keeps an effect
 * config and a URL.
 */
package com.ss.ugc.effectplatform.task;

import com.ss.ugc.effectplatform.EffectConfig;
import com.ss.ugc.effectplatform.model.net.ScanQRCodeResponse;

public final class ScanQRCodeTask extends ResponseTask<ScanQRCodeResponse.DataNode, ScanQRCodeResponse> {

    private EffectConfig config;
    private String url;

    protected void execute() {
        throw new AbstractMethodError();
    }

    protected void onFinish() {
        throw new AbstractMethodError();
    }

}
