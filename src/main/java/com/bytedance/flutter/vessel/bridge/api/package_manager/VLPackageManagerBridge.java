/*
 * Serves package information to bridge callers by reading the host's dynamic-app records through
 * reflection. getPackageInfo gets the record for a package name from the KernelAppManager
 * singleton. It copies selected private fields of the returned KernelApp into a map under
 * snake_case keys, fills keys that have no source with empty strings and converts the map to a
 * JsonObject. getPageKernelAppsPath instead asks IHostDynamicService for a list of paths. Both
 * methods turn any Throwable into an error result that carries its message.
 */
package com.bytedance.flutter.vessel.bridge.api.package_manager;

import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostDynamicService;
import com.bytedance.flutter.vessel.transbridge.BridgeModule;
import com.bytedance.flutter.vessel.utils.GsonUtils;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;

import java.util.List;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Web-side use package management capabilities
 *
 */
public class VLPackageManagerBridge extends BridgeModule {
    @SubMethod
    public Single<IBridgeResult> getPackageInfo(IBridgeContext iBridgeContext, String methodName, JsonObject jsonObject) {
        try {
            Map<String,Object>resultMap=new HashMap<>();
            // If packageName is absent, get returns null and getAsString throws, and the catch
            // below turns that into an error result.
            String pkgName = jsonObject.get("packageName").getAsString();
            if (pkgName == null) {
                return null;
            }
            // Class, method and field names are all resolved at run time, so renaming any of them
            // in the KernelApp classes shows up only as a reflection exception caught below.
            Class<?> kernelAppManagerClz = Class.forName("com.bytedance.flutter.dynamicart.manage.KernelAppManager");
            Method getInstance = kernelAppManagerClz.getDeclaredMethod("getInstance");
            // getInstance is static, hence the null receiver.
            Object kernelAppManager = getInstance.invoke(null);

            Method getKernelApp = kernelAppManagerClz.getMethod("getKernelApp", String.class);
            // If getKernelApp returns null for an unknown package, the first Field.get below
            // throws on the null instance and the call ends in the error branch.
            Object kernelApp = getKernelApp.invoke(kernelAppManager, pkgName);

            Class<?> kernelAppClz = Class.forName("com.bytedance.flutter.dynamicart.manage.KernelApp");
            Field pluginId = kernelAppClz.getDeclaredField("pluginId");
            pluginId.setAccessible(true);
            resultMap.put("id", pluginId.get(kernelApp));

            Field pluginName = kernelAppClz.getDeclaredField("pluginName");
            pluginName.setAccessible(true);
            resultMap.put("name", pluginName.get(kernelApp));

            // cn_name, package_type, offline, url, wifionly, async_load and the OS version keys
            // have no field read here and are always sent as empty strings.
            resultMap.put("cn_name", "");

            Field pluginVersion = kernelAppClz.getDeclaredField("pluginVersion");
            pluginVersion.setAccessible(true);
            resultMap.put("version", pluginVersion.get(kernelApp));
            Field priority = kernelAppClz.getDeclaredField("priority");
            priority.setAccessible(true);
            resultMap.put("priority", priority.get(kernelApp));
            resultMap.put("package_type", "");
            resultMap.put("offline", "");
            resultMap.put("url", "");
            Field md5 = kernelAppClz.getDeclaredField("md5");
            md5.setAccessible(true);
            resultMap.put("md5", md5.get(kernelApp));
            resultMap.put("wifionly", "");
            resultMap.put("async_load", "");
            Field minAppVersion = kernelAppClz.getDeclaredField("minAppVersion");
            minAppVersion.setAccessible(true);
            resultMap.put("min_app_version", minAppVersion.get(kernelApp));
            Field maxAppVersion = kernelAppClz.getDeclaredField("maxAppVersion");
            maxAppVersion.setAccessible(true);
            resultMap.put("max_app_version", maxAppVersion.get(kernelApp));
            resultMap.put("min_os_version", "");
            resultMap.put("max_os_version", "");
            Field extra = kernelAppClz.getDeclaredField("extra");
            extra.setAccessible(true);
            resultMap.put("extra", extra.get(kernelApp));
            // The map is converted to a JsonElement through GsonUtils and then back to a
            // JsonObject, which is the type the success result is built from here.
            JsonElement jsonElement = GsonUtils.toJsonElement(resultMap);
            return BridgeResult.createSingleSuccessBridgeResult(GsonUtils.fromJson(jsonElement, JsonObject.class));
        } catch (Throwable e) {
            return BridgeResult.createSingleErrorBridgeResult(e.getMessage());
        }
    }


    @SubMethod
    public Single<IBridgeResult> getPageKernelAppsPath(IBridgeContext iBridgeContext, String methodName, JsonObject jsonObject) {
        try {

           // If the service lookup returns null, this line throws and the catch gives an error
           // result instead of a success.
           List<String> path= VesselServiceRegistry.getService(IHostDynamicService.class).getPageKernelAppsPath();
            return BridgeResult.createSingleSuccessBridgeResult(path);
        }catch (Throwable e){
            return BridgeResult.createSingleErrorBridgeResult(e.getMessage());

        }

    }

}
