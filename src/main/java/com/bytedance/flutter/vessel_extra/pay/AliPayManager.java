/*
 * Runs a blocking Alipay PayTask for the given order string and returns its raw result, or "" when
 * the activity is null or the order string is empty.
 */
package com.bytedance.flutter.vessel_extra.pay;

import android.app.Activity;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

public class AliPayManager {
	public static String pay(Activity activity, String payInfo) {
		if (activity == null || TextUtils.isEmpty(payInfo)) {
			return "";
		}
		PayTask task = new PayTask(activity);
		String result = task.pay(payInfo, true);
		return result;
	}
}
