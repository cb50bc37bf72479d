/*
 * Parses the server's pay response JSON into a flat request used by both pay channels. Fields come
 * from data.sdk_info and data.trade_info, and when both exist it also builds validateStr, the
 * canonical string whose ttSign signature BasePaySession checks.
 */
package com.bytedance.flutter.vessel_extra.pay;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class PayRequest {

	// Both ali & wx
	public int type;
	public String url;
	public String orderInfo;
	public String signType;
	public String sign;
	public String validateStr;
	public String callbackUrl;
	public String ttSign;
	public String ttSignType;

	// for WXPay
	public String appId;
	public String partnerId;
	public String prepayId;
	public String nonceStr;
	public String timestamp;
	public String pkg;

	public static PayRequest parse(String requestStr) {
		PayRequest payReq = new PayRequest();
		try {
			JSONObject json = new JSONObject(requestStr);
			JSONObject data = json.optJSONObject("data");
			// Without data every field stays null and type stays 0, which SSPayManager rejects as
			// unsupported.
			if (data == null) {
				return payReq;
			}
			JSONObject sdkInfo = data.optJSONObject("sdk_info");
			JSONObject tradeInfo = data.optJSONObject("trade_info");
			if (sdkInfo != null) {
				payReq.sign = sdkInfo.optString("sign");
				payReq.pkg = sdkInfo.optString("package");
				payReq.timestamp = sdkInfo.optString("timestamp");
				payReq.partnerId = sdkInfo.optString("partnerid");
				payReq.appId = sdkInfo.optString("appid");
				payReq.prepayId = sdkInfo.optString("prepayid");
				payReq.nonceStr = sdkInfo.optString("noncestr");
				payReq.signType = sdkInfo.optString("sign_type");
				payReq.orderInfo = sdkInfo.optString("order_info");
				payReq.url = sdkInfo.optString("url");
			}
			if (tradeInfo != null) {
				payReq.ttSign = tradeInfo.optString("tt_sign");
				payReq.callbackUrl = tradeInfo.optString("call_back_url");
				// way defaults to 1, the TYPE_WEIXIN value.
				payReq.type = tradeInfo.optInt("way", 1);
				payReq.ttSignType = tradeInfo.optString("tt_sign_type");
			}
			if (sdkInfo != null && tradeInfo != null) {
				List<NameValuePair> params = new ArrayList<NameValuePair>();

                // A copy is made so removing the signature keys leaves tradeInfo unchanged.
                JSONObject tradeInfo2 = new JSONObject(tradeInfo.toString());
                params.add(new NameValuePair("sign", payReq.sign));
                tradeInfo2.remove("tt_sign");
                tradeInfo2.remove("tt_sign_type");
				
				Iterator<String> keys = tradeInfo2.keys();
				while (keys.hasNext()) {
					String key = keys.next();
					// Keys are lowercased and values read as strings; sdk_info's sign is the only
					// sdk field included.
					params.add(new NameValuePair(key.toLowerCase(), tradeInfo2.optString(key, "")));
				}
				// Pairs are sorted by name and joined as name=value with &; sign "abc" with
				// trade_info {"way":1,"Amount":"5"} gives "amount=5&sign=abc&way=1".
				Collections.sort(params, new Comparator<NameValuePair>() {

					@Override
					public int compare(NameValuePair lhs, NameValuePair rhs) {
						int value = lhs.getName().compareTo(rhs.getName());
						return value;
					}
				});
				
				boolean startToAppendPair = false;

				StringBuilder sb = new StringBuilder();
				for (NameValuePair param : params) {
					if (startToAppendPair) {
						sb.append("&");
					} else {
						startToAppendPair = true;
					}

					sb.append(param.getName());
					sb.append("=");
					sb.append(param.getValue());
				}

				payReq.validateStr = sb.toString();
			}

		} catch (Throwable t) {
			// Malformed JSON is caught and the partly filled request is still returned.
			t.printStackTrace();
		}
		return payReq;
	}
}
