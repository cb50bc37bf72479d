/*
 * Carries out an Alipay payment: sendRequest calls AliPayManager.pay inside the run method of an e
 * instance it starts, then posts the raw result to a main-looper Handler. That handler calls
 * notifyResult, which passes the result to onPayResult to map the status to a result code and then
 * ends the session.
 */
package com.bytedance.flutter.vessel_extra.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.common.utility.Logger;
import com.bytedance.common.utility.s.e;

import java.lang.ref.WeakReference;

class AliPaySession extends BasePaySession {

	// for ali
	WeakReference<Activity> activityRef;
	Handler handler;

	AliPaySession(Activity actvity, PayRequest request, SSPayCallback callback) {
		super(request, callback);
		init(actvity);
	}

	/**
	 * Returns the text between startTag and endTag, or up to the end when endTag is null;
	 * "resultStatus={9000};memo={}" with "resultStatus={" and "}" gives "9000". If substring
	 * throws, the input comes back unchanged.
	 */
	private String getContent(String str, String startTag, String endTag) {
		int start = str.indexOf(startTag) + startTag.length();
		try {
			if (endTag != null) {
				str = str.substring(start, str.indexOf(endTag, start));
			} else {
				str = str.substring(start);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}

	private String getResultStatus(String result) {
		try {
			return getContent(result, "resultStatus={", "}");
		} catch (Throwable t) {
			return "";
		}
	}

	void init(Activity activity) {
		// Bound to the main looper so notifyResult and the callback run on the main thread; a null
		// result is dropped and never ends the session.
		handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				String result = (String) msg.obj;
				if(result != null) {
					notifyResult(result);
				}
			}
		};
		// Held weakly; if the activity is gone when run executes, nothing is posted at all.
		activityRef = new WeakReference<>(activity);
	}

	@Override
	protected void onPayResult(String result, SSPayCallback callback) {
		String resultStatus = getResultStatus(result);
		int resultCode = SSPaySession.RESULT_ERR_COMMON;
		// An empty status, as when the catch below posts "", stays RESULT_ERR_COMMON; "6001" maps
		// to RESULT_CANCEL and "9000" to RESULT_SUCCESS, and only the status string reaches the
		// callback.
		if (!TextUtils.isEmpty(resultStatus)) {
			if ("6001".equals(resultStatus)) {
				resultCode = SSPaySession.RESULT_CANCEL;
			} else if ("9000".equals(resultStatus)) {
				resultCode = SSPaySession.RESULT_SUCCESS;
			} else {
				resultCode = SSPaySession.RESULT_ERR_COMMON;
			}
		}
		callback.onPayResult(resultCode, resultStatus);
	}

	@Override
	protected void sendRequest() {
		e aliPayThread = new e() {
			@Override
			public void run() {
				Activity activity = activityRef.get();
				if (activity == null) {
					return;
				}
				try {
					String orderInfo = mRequest.url;
					// A ready url takes precedence; otherwise the order string is assembled from
					// orderInfo, sign and signType.
					if (TextUtils.isEmpty(orderInfo)) {
						orderInfo = String.format("%s&sign=\"%s\"&sign_type=\"%s\"", mRequest.orderInfo, mRequest.sign, mRequest.signType);
					}
					String result = AliPayManager.pay(activity, orderInfo);
					if (Logger.debug()) {
						Logger.d("AliPay", "result = " + result);
					}
					Message.obtain(handler, 0, result).sendToTarget();
				} catch (Exception e) {
					e.printStackTrace();
					Message.obtain(handler, 0, "").sendToTarget();
				}
			}
		};
		aliPayThread.start();
	}
}
