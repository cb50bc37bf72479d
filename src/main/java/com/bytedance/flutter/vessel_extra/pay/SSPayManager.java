/*
 * Keeps a single manager that builds pay sessions from request strings, remembers the latest as
 * the current session and indexes WX sessions by prepay id. Sessions call endSession when they
 * finish or fail to start, which clears the current slot if it matches and drops the prepay id
 * entry.
 */
package com.bytedance.flutter.vessel_extra.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.common.utility.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.HashMap;
import java.util.Map;

public final class SSPayManager {

	private SSPaySession mCurrentSession;

	/**
	 * Lets BaseWXPayEntryActivity find the session for a result by prepay id even after a newer
	 * session has replaced the current one.
	 */
	private Map<String, SSPaySession> mWxPaySessionMap = new HashMap<>();

	private static SSPayManager sInstance;

	private Handler mHandler = new Handler(Looper.getMainLooper());

	public static SSPayManager inst() {
		// Created lazily on the first call.
		if (sInstance == null) {
			sInstance = new SSPayManager();
		}
		return sInstance;
	}

	public SSPaySession currentSession() {
		return mCurrentSession;
	}

	void endSession(SSPaySession session) {
		if (session == mCurrentSession) {
			mCurrentSession = null;
			if (Logger.debug()) {
				Logger.d("PaySession", "end session");
			}
		}
		if (session instanceof WXPaySession) {
			String key = ((WXPaySession) session).getPrePayId();
			mWxPaySessionMap.remove(key);
		}
	}

	public SSPaySession getWxSession(String prepayid) {
		return mWxPaySessionMap.get(prepayid);
	}

	/**
	 * return the new pay session, null if the request can't be handled
	 */
	public SSPaySession newSession(Activity activity, IWXAPI api, String requestStr, SSPayCallback callback) throws WXNotInstalledException, UnsupportedPayException  {
		// The previous current session is cleared before parsing, so a failed request or an
		// exception leaves no current session.
		mCurrentSession = null;
		PayRequest payReq = PayRequest.parse(requestStr);
		return newSession(activity, api, payReq, callback);
	}

	private SSPaySession newSession(Activity activity, IWXAPI api, PayRequest payReq, SSPayCallback callback) throws WXNotInstalledException, UnsupportedPayException  {
		mCurrentSession = null;
		if (payReq == null) {
			return null;
		}
		int type = payReq.type;
		// Type 0 from an unparsed request also ends here.
		if (type != SSPaySession.TYPE_ALIPAY && type != SSPaySession.TYPE_WEIXIN) {
			throw new UnsupportedPayException();
		}
		if (type == SSPaySession.TYPE_WEIXIN) {
			// WX sessions need an installed client; Alipay sessions need an activity and otherwise
			// return null without an exception.
			if (api == null || !api.isWXAppInstalled()) {
				throw new WXNotInstalledException();
			}
			mCurrentSession = new WXPaySession(api, payReq, callback);
			mWxPaySessionMap.put(payReq.prepayId, (WXPaySession) mCurrentSession);
		} else if (type == SSPaySession.TYPE_ALIPAY) {
			if (activity == null) {
				return null;
			}
			mCurrentSession = new AliPaySession(activity, payReq, callback);
		}
		return mCurrentSession;
	}
}
