/*
 * Opens a code scanner through the host's service manager and passes the result to a callback:
 * failure text becomes an error, and on success only the first string is returned. hasBdpManager
 * checks by class lookup whether that manager is on the classpath. A caller can use it before
 * openScanCode, which refers to the manager class directly.
 */
package com.bytedance.flutter.vessel_extra;

import android.app.Activity;

import com.bytedance.bdp.bdpbase.manager.BdpManager;
import com.bytedance.bdp.serviceapi.hostimpl.router.BdpRouterService;
import com.bytedance.bdp.serviceapi.hostimpl.router.listener.BdpScanCodeCallback;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.api.business.IHostScanCodeService;
import com.bytedance.transbridgefluimpl.util.Calls;

public class HostScanCodeImpl implements IHostScanCodeService {
  @Override
  public boolean hasBdpManager() {
    try {
      Class.forName("com.bytedance.bdp.bdpbase.manager.BdpManager");
      return true;
    } catch (ClassNotFoundException e) {
      return false;
    }
  }
  @Override
  public void openScanCode(final Activity activity, final Calls.RCallBack<String> scanCodeCallback) {
    BdpRouterService service = (BdpRouterService)
            BdpManager.getInst().getService(BdpRouterService.class);
    service.openScanCode(activity, new BdpScanCodeCallback() {
      @Override
      public void onFail(String s) {
        scanCodeCallback.onError(new VesselRuntimeException(s));
      }

      @Override
      public void onSuccess(String s, String s1) {
        scanCodeCallback.onResult(s);
      }

      // Support notifications are ignored, so they never reach the callback.
      @Override
      public void isSupport(boolean b) {

      }
    });
  }
}
