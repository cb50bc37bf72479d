/*
 * Extends the pay callback with a hook for uploading log events as an event name and JSON
 * parameters.
 */
package com.bytedance.flutter.vessel_extra.pay;

import org.json.JSONObject;

public interface SSLogPayCallback extends SSPayCallback {
	/**
	 * invoked when there is log need to be uploaded
	 * 
	 * @param event  event name
	 * @param params event params
	 */
	public void onLogUpload(String event, JSONObject params);
}
