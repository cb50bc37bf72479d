/*
 * Declares host code scanning started from an Activity, plus a boolean capability query that
 * callers can check first.
 */
package com.bytedance.flutter.vessel.host.api.business;

import android.app.Activity;

import com.bytedance.transbridgefluimpl.util.Calls;

public interface IHostScanCodeService {

    boolean hasBdpManager();

    /**
     * 扫码结果通过 rCallBack 返回
     */
    void openScanCode(Activity activity, Calls.RCallBack<String> rCallBack);
}
