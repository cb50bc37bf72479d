package com.bytedance.ug.sdk.deeplink.callback;

/**
 * 短链宿主回调
 */
public interface CallBackForHost {
    /**
     * 隐私条款是否通过
     *
     * @return 是否通过
     */
    boolean isConfirmedPrivacy();

}
