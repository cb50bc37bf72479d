/*
 * Contract for one payment: type and result code constants, start to validate and send, and
 * notifyResult to deliver the channel's raw result.
 */
package com.bytedance.flutter.vessel_extra.pay;

public interface SSPaySession {
	int TYPE_WEIXIN = 1;
	int TYPE_ALIPAY = 2;

	int RESULT_SUCCESS = 0;
	int RESULT_CANCEL = -1;
	int RESULT_ERR_COMMON = -2;

	/**
	 * verify whether the request is valid
	 * if valid, do send request;
	 * otherwise throw PayException
	 */
	void start() throws PayException;
	void notifyResult(String resultStr);

}
