/*
 * Receives monitorEvent calls from Dart on the vessel/monitor method channel, turns their JSON
 * string arguments into objects, and hands them to the page launch monitor or to VesselMonitor.
 */
package com.bytedance.flutter.vessel.monitor;

import com.bytedance.flutter.vessel.monitor.detail.PageLaunchMonitor;
import com.bytedance.flutter.vessel.utils.log.VesselLog;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import org.json.JSONObject;

/**
 * Description: vessel/monitor 通道的处理类
 */
public class MonitorPlugin implements MethodChannel.MethodCallHandler {

    /**
     * Registers a new handler instance on the channel named vessel/monitor; Dart must use the same
     * channel name.
     */
    public static void registerWith(PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "vessel/monitor");
        channel.setMethodCallHandler(new MonitorPlugin());
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {

        if ("monitorEvent".equals(call.method)) {
            String serviceName = call.argument("serviceName");
            String categoryStr = call.argument("category");
            String metricStr = call.argument("metric");
            String extraStr = call.argument("extraLog");
            JSONObject category = null;
            JSONObject metric = null;
            JSONObject extra = null;
            // Each argument is parsed on its own, so a missing or malformed string leaves only
            // that object null while the others still pass through.
            try{
                category = new JSONObject(categoryStr);
            }catch (Exception e){}
            try{
                metric = new JSONObject(metricStr);
            }catch (Exception e){}
            try{
                extra = new JSONObject(extraStr);
            }catch (Exception e){}
            // Launch data updates go to PageLaunchMonitor, and every other service name is
            // dispatched. The call answers success even when VesselMonitor drops the event.
            if(MonitorConstants.SERVICE_UPDATE_LAUNCH_DATA.equals(serviceName)){
                PageLaunchMonitor.updatePageInfo(category, metric, extra);
            }else{
                VesselMonitor.getInstance().dispatchMonitorEvent(serviceName, category, metric, extra);
            }
            result.success(null);
        } else {
            VesselLog.e("flutter", "MonitorPlugin can not find method");
            result.notImplemented();
        }
    }


}
