/*
 * Starts a payment from a JSON request and reports the outcome through a callback, either as a map
 * of code and result or as an error whose message is a JSON object with a numeric code and info
 * text. Input checks come first. Next, a WeChat API handle is created from the request's wxAppId
 * and kept in a field for later calls. Then a pay session is built from the data object and
 * started. The session reports back through an anonymous callback, which also posts a pay event
 * through reflection.
 */
package com.bytedance.flutter.vessel_extra;

import android.app.Activity;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.api.business.IHostPayService;
import com.bytedance.flutter.vessel.host.api.business.PayCallbackEvent;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.flutter.vessel.utils.ReflectUtils;
import com.bytedance.flutter.vessel_extra.pay.PayException;
import com.bytedance.flutter.vessel_extra.pay.SSLogPayCallback;
import com.bytedance.flutter.vessel_extra.pay.SSPayManager;
import com.bytedance.flutter.vessel_extra.pay.SSPaySession;
import com.bytedance.flutter.vessel_extra.pay.UnsupportedPayException;
import com.bytedance.flutter.vessel_extra.pay.WXNotInstalledException;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ss.android.common.lib.AppLogNewUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HostPayImpl implements IHostPayService {
  public static final String TAG = "HostPayImpl";
  /**
   * These negative codes go into the code field of errors built by createError; ACTIVITY_IS_NULL
   * is also used when param is null.
   */
  public static final int ACTIVITY_IS_NULL = -1;
  public static final int DATA_IS_NULL = -2;
  public static final int WX_IS_NOT_INSTALLED = -3;
  public static final int PAY_RES = -4;
  public static final int NO_SUPPORT_PAY = -5;
  private IWXAPI mWxApi;

  /**
   * Builds an exception whose message is the compact JSON of code and info; for example, code -2
   * with "data is null" gives {"code":-2,"info":"data is null"}.
   */
  VesselRuntimeException createError(int code, String info) {
    JsonObject error = new JsonObject();
    error.addProperty("code", code);
    error.addProperty("info", info);
    return new VesselRuntimeException(error.toString());
  }

  @Override
  public void pay(final Activity activity, JsonObject param, JsonElement extra,
                  final Calls.RCallBack<Map> callback) {
    if (activity == null || param == null) {
      callback.onError(createError(ACTIVITY_IS_NULL, "Activity is null"));
      return;
    }
    // A missing data member yields null here, and the call ends with DATA_IS_NULL before any
    // WeChat or session work.
    JsonElement data = param.getAsJsonObject("data");
    if (data == null) {
      callback.onError(createError(DATA_IS_NULL, "data is null"));
      return;
    }

    //wechat pay
    if (mWxApi == null) {
      // The handle is created at most once per instance and then reused; if wxAppId is absent or
      // empty it stays null, and a later call carrying an app id can still create it.
      String wxAppId = GsonUtils.getString(param, "wxAppId", "");
      if (!StringUtils.isEmpty(wxAppId)) {
        mWxApi = WXAPIFactory.createWXAPI(activity, wxAppId, true);
      }
    }
    // The catch clauses map each exception type to an error code: not installed gives -3,
    // unsupported gives -5, and any other PayException gives -4.
    try {
      SSLogPayCallback payCallback = new SSLogPayCallback() {

        @Override
        public void onLogUpload(String eventName, JSONObject params) {
          AppLogNewUtils.onEventV3(eventName, params);

        }

        @Override
        public void onPayResult(int resultCode, String result) {
          // Any failure while building the map, calling back or posting the event is swallowed, so
          // a missing message bus class does not undo the result already delivered by onResult.
          try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("code", resultCode);
            map.put("result", result);
            callback.onResult(map);
            PayCallbackEvent payCallbackEvent = new PayCallbackEvent(resultCode);
            // The bus class is looked up by name at run time, so the event is posted only when
            // that class is present.
            ReflectUtils.invokeMethod(Class.forName("com.ss.android.messagebus.BusProvider"),
                    "post", payCallbackEvent);
          } catch (Throwable t) {

          }
        }
      };
      SSPaySession session = SSPayManager.inst().newSession(activity, mWxApi,
              data.toString(), payCallback);
      // If the session is null, nothing starts and this method fires no callback.
      if (session != null) {
        session.start();
      }
    } catch (WXNotInstalledException e) {
      callback.onError(createError(WX_IS_NOT_INSTALLED, "WX is not install"));
      return;
    } catch (UnsupportedPayException e) {
      callback.onError(createError(NO_SUPPORT_PAY, e.toString()));
      return;
    } catch (PayException e) {
      // A positive resource id is sent as its decimal text in info, so id 42 gives info "42";
      // otherwise the exception's toString is used.
      if (e.getErrResId() > 0) {
        callback.onError(createError(PAY_RES, String.valueOf(e.getErrResId())));
        return;
      }
      callback.onError(createError(PAY_RES, e.toString()));
    }

  }
}
