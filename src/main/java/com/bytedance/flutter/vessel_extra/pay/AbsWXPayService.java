/*
 * Runs a bound service that takes pay requests from other components over a Messenger and relays
 * each result back to the sender, keyed by prepay id. A MSG_SEND_REQUEST stores the reply
 * Messenger and a WxPayCallBack under the prepay id, then builds and starts a session through
 * SSPayManager. When the session reports, the callback posts MSG_NOTIFY_RESULT to this service's
 * own Messenger, and handleMsg forwards that bundle to the stored client. The client then answers
 * with MSG_NOTIFY_RECEIVED, which drops both entries, and malformed messages stop the service once
 * no client is pending.
 */
package com.bytedance.flutter.vessel_extra.pay;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.collection.WeakHandler;
import com.bytedance.common.utility.p;
import com.bytedance.common.utility.q;
import com.bytedance.ep.utils.DeviceInfoUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

import me.ele.lancet.base.annotations.Insert;
import me.ele.lancet.base.annotations.TargetClass;

/**
 * The message strategy for WXPayService:
 * 1. Receive message which indicate send request.
 *    after pay result received, notify client
 * 2. Receive notification message when the pay result was received,
 *    then forget the client and callback of that prepay id.
 * An invalid message stops the service when no client is pending.
 */
public abstract class AbsWXPayService extends Service implements WeakHandler.IHandler {
    private final static String TAG = "WXPayService";

    /**
     * Message codes read from Message.what in handleMsg; the message forwarded to clients uses
     * what = 1, the same value as MSG_NOTIFY_RESULT.
     */
    public static final int MSG_SEND_REQUEST = 0;
    public static final int MSG_NOTIFY_RESULT = 1;
    public static final int MSG_NOTIFY_RECEIVED = 2;

    //Map<prepayid, Messenger>
    private Map<String, Messenger> mClientMessagerMap = new HashMap<>();
    /**
     * Holds each WxPayCallBack strongly until MSG_NOTIFY_RECEIVED, because BasePaySession keeps
     * its callback only through a WeakReference and could otherwise lose it before the result
     * arrives.
     */
    private Map<String, WxPayCallBack> mWxCallBackMap = new HashMap<>();
    /**
     * Created in onCreate over a WeakHandler that routes to handleMsg; clients and WxPayCallBack
     * both send through it, so every map read and write happens inside handleMsg or the
     * handleSendRequest it calls.
     */
    Messenger mMessenger;

    abstract protected IWXAPI getWXAPI();

    @Insert("onStartCommand")
    @TargetClass("com.bytedance.ep.shell.lancet.StartServiceLancet")
    public static int com_bytedance_flutter_vessel_extra_pay_AbsWXPayService_com_bytedance_ep_shell_lancet_StartServiceLancet_onStartCommand(AbsWXPayService service, Intent intent, int flags, int startId) {
        // The superclass result is reached through superOnStartCommand because a static method
        // cannot call super; START_NOT_STICKY replaces it whenever DeviceInfoUtil.isGoogle() is
        // true.
        int result = service.superOnStartCommand(intent, flags, startId);
        return DeviceInfoUtil.isGoogle() ? START_NOT_STICKY : result;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Delegates to the static lancet-annotated method so the start-mode rule there applies to
        // every start.
        return com_bytedance_flutter_vessel_extra_pay_AbsWXPayService_com_bytedance_ep_shell_lancet_StartServiceLancet_onStartCommand(this, intent, flags, startId);
    }

    public int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    private void handleSendRequest(String prepayid, Messenger replyTo, String request, String taskIntent) {
        // A missing prepay id, request or reply target returns without reporting anything to the
        // client.
        if (TextUtils.isEmpty(prepayid) || replyTo == null || TextUtils.isEmpty(request)) {
            return;
        }
        IWXAPI wxapi = getWXAPI();
        WxPayCallBack wxPayCallBack = null;
        try {
            // The callback is created and stored before the session so that every failure path
            // below can still report through it.
            wxPayCallBack = new WxPayCallBack(prepayid);
            mWxCallBackMap.put(prepayid, wxPayCallBack);
            // The activity argument is null, so SSPayManager returns null for an Alipay-type
            // request and nothing is started; unsupported types and a missing WX client arrive as
            // exceptions instead.
            SSPaySession paySession = SSPayManager.inst().newSession(null, wxapi, request, wxPayCallBack);
            // Marks WX sessions to reopen the caller's task intent after the result, which
            // BaseWXPayEntryActivity does in onResp.
            if (paySession instanceof WXPaySession) {
                ((WXPaySession) paySession).setNeedBackToThirdApp(true);
                ((WXPaySession) paySession).setThirdAppTaskIntent(taskIntent);
            }
            if(paySession != null) {
                paySession.start();
            }
        } catch (WXNotInstalledException e) {
            q.e(AbsWXPayService.this, "微信未安装");
            // Every failure is reported as RESULT_ERR_COMMON with result "-1"; the callback turns
            // that into MSG_NOTIFY_RESULT, so the client still gets a reply.
            if (wxPayCallBack != null) {
                wxPayCallBack.onPayResult(SSPaySession.RESULT_ERR_COMMON, "-1");
            }
        } catch (UnsupportedPayException e) {
            e.printStackTrace();
            if (wxPayCallBack != null) {
                wxPayCallBack.onPayResult(SSPaySession.RESULT_ERR_COMMON, "-1");
            }
        } catch (PayException e) {
            // Only a positive resource id is passed to q.c; the failure is reported either way.
            if (e.getErrResId() > 0) {
                q.c(AbsWXPayService.this, e.getErrResId());
            }
            if (wxPayCallBack != null) {
                wxPayCallBack.onPayResult(SSPaySession.RESULT_ERR_COMMON, "-1");
            }
        } catch (Exception e) {
            if (wxPayCallBack != null) {
                wxPayCallBack.onPayResult(SSPaySession.RESULT_ERR_COMMON, "-1");
            }
        }
    }

    @Override
    public void handleMsg(Message msg) {
        // Any Throwable, such as a non-Bundle obj or a failed Messenger.send, lands in the catch
        // below, which stops the service only when no client is pending.
        try {
            Logger.d(TAG, "handleMsg msg.what = " + msg.what);
            switch (msg.what) {
                case MSG_SEND_REQUEST: {
                    Messenger replyTo = msg.replyTo;
                    // Without a reply Messenger there is no one to answer, so the request is
                    // dropped before the maps are touched.
                    if (replyTo == null) {
                        return;
                    }
                    Bundle bundle = (Bundle) msg.obj;
                    String prepayid = bundle.getString("prepayid");
                    String request = bundle.getString("request");
                    // A missing request stays null rather than going to p.b, and the empty check
                    // below rejects it.
                    if (request != null) {
                        request = p.b(request);
                    }
                    String taskIntent = bundle.getString("taskintent");
                    // A request missing either value stops the service only if no other prepay id
                    // is still waiting; pending clients keep it alive.
                    if (TextUtils.isEmpty(prepayid) || TextUtils.isEmpty(request)) {
                        if (mClientMessagerMap.isEmpty()) {
                            stopSelf();
                        }
                        return;
                    }
                    Logger.d(TAG, "prePayId = " + prepayid + " send_request request = " + request);
                    //save the messageclient
                    mClientMessagerMap.put(prepayid, replyTo);
                    handleSendRequest(prepayid, replyTo, request, taskIntent);
                }
                break;
                case MSG_NOTIFY_RESULT: {
                    Bundle bundle = (Bundle) msg.obj;
                    String prepayid = bundle.getString("prepayid");
                    String result = bundle.getString("result");
                    if (TextUtils.isEmpty(prepayid)) {
                        if (mClientMessagerMap.isEmpty()) {
                            stopSelf();
                        }
                        return;
                    }
                    Logger.d(TAG, "prePayId = " + prepayid + " notify result = " + result);
                    //find the reply client
                    Messenger replyClient = mClientMessagerMap.get(prepayid);
                    if (replyClient != null) {
                        Message clientMsg = Message.obtain(null, 1);
                        clientMsg.obj = bundle;
                        replyClient.send(clientMsg);
                    }
                }
                break;
                case MSG_NOTIFY_RECEIVED: {
                    Bundle bundle = (Bundle) msg.obj;
                    String prepayid = bundle.getString("prepayid");
                    if (TextUtils.isEmpty(prepayid)) {
                        if (mClientMessagerMap.isEmpty()) {
                            stopSelf();
                        }
                        return;
                    }
                    Logger.d(TAG, "prePayId = " + prepayid + " notify received");
                    // Removing both entries ends tracking for this prepay id; the service is not
                    // stopped here, only on unbind or on a later malformed message while the map
                    // is empty.
                    if (mClientMessagerMap.containsKey(prepayid)) {
                        mClientMessagerMap.remove(prepayid);
                    }
                    if (mWxCallBackMap.containsKey(prepayid)) {
                        mWxCallBackMap.remove(prepayid);
                    }
                }
                break;
            }
        } catch (Throwable t) {
            if (mClientMessagerMap.isEmpty()) {
                stopSelf();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        Logger.d(TAG, "onBind " + this);
        // mMessenger is set in onCreate, which the framework runs before onBind.
        return mMessenger.getBinder();
    }

    @Override
    public void onCreate() {
        Logger.d(TAG, "onCreate " + this);
        WeakHandler handler = new WeakHandler(this);
        mMessenger = new Messenger(handler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.d(TAG, "onUnBind " + this);
        // Stops only when no prepay id is still waiting for its result to be acknowledged.
        if (mClientMessagerMap.isEmpty()) {
            stopSelf();
        }
        return super.onUnbind(intent);
    }

    /**
     * Bridges a session's result back into the service's own message loop, tagged with the prepay
     * id it was created for.
     */
    class WxPayCallBack implements SSPayCallback {
        String prePayId;

        public WxPayCallBack(String prePayId) {
            this.prePayId = prePayId;
        }

        @Override
        public void onPayResult(int resultCode, String result) {
            try {
                // Only the prepay id and result string travel in the bundle; resultCode is
                // dropped, so a client sees, for instance, "-1" for every failure raised in
                // handleSendRequest.
                Bundle bundle = new Bundle();
                bundle.putString("prepayid", prePayId);
                bundle.putString("result", result);
                Message msg = Message.obtain(null, MSG_NOTIFY_RESULT);
                msg.obj = bundle;
                mMessenger.send(msg);
            } catch (Throwable e) {
                //ignore
            }
        }
    }
}
