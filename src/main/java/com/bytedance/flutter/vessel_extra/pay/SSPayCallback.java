/*
 * Receives a pay session's final result code together with the channel's result string.
 */
package com.bytedance.flutter.vessel_extra.pay;

public interface SSPayCallback {

	/**
	 *
	 * return PAY result, code:
	 * code=0, pay success;
	 * code=-1,pay canceled
	 * code=-2,pay failed
	 * @param str the result string of the pay channel
	 */
	void onPayResult(int code, String str);
}
