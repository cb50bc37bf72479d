/*
 * Checked exception carrying the string resource id of the error, read through getErrResId.
 */
package com.bytedance.flutter.vessel_extra.pay;

public class PayException extends Exception {

	private static final long serialVersionUID = 2553530176596096710L;

	private int mErrResId;

	public PayException(int errResId) {
		mErrResId = errResId;
	}

	public int getErrResId() {
		return mErrResId;
	}
}
