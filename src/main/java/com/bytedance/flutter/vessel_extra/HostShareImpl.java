/*
 * Shows the host share panel: the request JSON is reparsed into the share service's model, and the
 * outcome is passed to the callback. Success passes the service's string through. Failure and
 * cancel both become errors, and cancel messages are prefixed with "onCancel :" so the caller can
 * tell them apart.
 */
package com.bytedance.flutter.vessel_extra;

import android.app.Activity;

import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.hostimpl.share.BdpShareCallback;
import com.bytedance.bdp.serviceapi.hostimpl.share.BdpShareInfoModel;
import com.bytedance.bdp.serviceapi.hostimpl.share.BdpShareService;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.api.business.IHostShareService;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

public class HostShareImpl implements IHostShareService {
  @Override
  public void showSharePanel(final Activity activity, JsonObject param,
                             final Calls.RCallBack<String> callback) {
    BdpShareService service = (BdpShareService)
            BdpManager.getInst().getService(BdpShareService.class);
    // The model is built from param's JSON text, so param must be non-null; the share model's
    // parser decides which fields are read.
    BdpShareInfoModel shareInfoModel = BdpShareInfoModel.parse(param.toString());
    service.share(activity, shareInfoModel, new BdpShareCallback() {
      @Override
      public void onSuccess(String s) {
        callback.onResult(s);
      }

      @Override
      public void onFail(String s) {
        callback.onError(new VesselRuntimeException(s));
      }

      @Override
      public void onCancel(String s) {
        callback.onError(new VesselRuntimeException("onCancel :" + s));
      }
    });
  }
}
