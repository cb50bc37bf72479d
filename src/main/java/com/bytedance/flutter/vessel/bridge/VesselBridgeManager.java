/*
 * Wires the native side of a Flutter method-channel bridge. registerGlobalMethods fills the shared
 * Bridges registry with named handler modules. registerPlugin attaches one FlutterBridgeImpl per
 * registrar and publishes it in a holder. postEventToFlutter pushes events back to Flutter through
 * the FlutterBridgeHost modules that the registry holds. Every register overload ends in
 * Bridges.getInstance(), so handlers and hosts are process-wide state shared by all registrars.
 * registerPlugin also installs an image loader that forwards Flutter image requests to the host
 * image service, when one is registered.
 */
package com.bytedance.flutter.vessel.bridge;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.flutter.vessel.bridge.api.app.VLAppBridge;
import com.bytedance.flutter.vessel.bridge.api.business.VLPayBridge;
import com.bytedance.flutter.vessel.bridge.api.business.VLScanCodeBridge;
import com.bytedance.flutter.vessel.bridge.api.business.VLShareBridge;
import com.bytedance.flutter.vessel.bridge.api.business.VLUserBridge;
import com.bytedance.flutter.vessel.bridge.api.device.VLConnectivityBridge;
import com.bytedance.flutter.vessel.bridge.api.device.VLDeviceBridge;
import com.bytedance.flutter.vessel.bridge.api.device.VLDeviceOrientationBridge;
import com.bytedance.flutter.vessel.bridge.api.device.VLLocationBridge;
import com.bytedance.flutter.vessel.bridge.api.device.VLScreenBridge;
import com.bytedance.flutter.vessel.bridge.api.log.VLALogBridge;
import com.bytedance.flutter.vessel.bridge.api.monitor.VLMonitorBridge;
import com.bytedance.flutter.vessel.bridge.api.monitor.VLTrackBridge;
import com.bytedance.flutter.vessel.bridge.api.network.VLDownloadBridge;
import com.bytedance.flutter.vessel.bridge.api.network.VLNetworkBridge;
import com.bytedance.flutter.vessel.bridge.api.network.VLUploadBridge;
import com.bytedance.flutter.vessel.bridge.api.package_manager.VLPackageManagerBridge;
import com.bytedance.flutter.vessel.bridge.api.settings.VLSettingsBridge;
import com.bytedance.flutter.vessel.bridge.api.storage.VLStorageBridge;
import com.bytedance.flutter.vessel.bridge.api.ui.VLUIBridge;
import com.bytedance.flutter.vessel.bridge.api.websocket.VLWebSocketBridge;
import com.bytedance.flutter.vessel.bridge.extension.error.VLErrorTraceBridge;
import com.bytedance.flutter.vessel.component.image.VLImageBridge;
import com.bytedance.flutter.vessel.component.video.VLVideoBridge;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostImageService;
import com.bytedance.flutter.vessel.monitor.MonitorPlugin;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.transbridge.integrete.GsonMethodCodec;
import com.bytedance.flutter.vessel.transbridge.integrete.VesselFlutterAdapter;
import com.bytedance.flutter.vessel.transbridge.integrete.VesselMethodCallHandler;
import com.bytedance.flutter.vessel.utils.ThreadUtil;
import com.bytedance.transbridge.core.IBridgeHost;
import com.bytedance.transbridge.core.IBridgeMethod;
import com.bytedance.transbridgefluimpl.Bridges;
import com.bytedance.transbridgefluimpl.models.BridgeMethods;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeHost;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeImpl;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;

import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.view.AndroidImageLoader;
import io.flutter.view.NativeCodec;
import io.flutter.view.NativeLoadCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class VesselBridgeManager {

    /**
     * Channel name the Dart side must also use, together with the Gson codec, for calls on this
     * channel to reach the handler.
     */
    private static final String METHOD_CHANNEL_NAME = "flutter/bd_vessel";
    /**
     * Key under which getVesselPluginHolder looks up the value that registerPlugin publishes.
     */
    public static final String PLUGIN_NAME = "com.bytedance.flutter.vessel.bridge.VesselPlugin";
    /**
     * Set by the first registerGlobalMethods call so that later calls return without registering
     * again.
     */
    private static boolean globalMethodRegistered;

    /**
     * Reads back the holder published by registerPlugin; the cast assumes the value stored under
     * PLUGIN_NAME is a VesselPluginHolder.
     */
    public static VesselPluginHolder getVesselPluginHolder(PluginRegistry registry) {
        return (VesselPluginHolder) registry.valuePublishedByPlugin(PLUGIN_NAME);
    }

    /**
     * 发送给flutter端事件
     * @param flutterView flutter view
     * @param eventId 事件ID
     * @param eventData 事件Json数据
     */
    public static void postEventToFlutter(final View flutterView,
                                          final String eventId,
                                          final JsonElement eventData) {
        // All host lookup and sending happen inside the Runnable handed to ThreadUtil.asyncMain,
        // not on the caller's stack.
        ThreadUtil.asyncMain(new Runnable() {
            @Override
            public void run() {
                // With no target view, the event goes to a single host chosen from every
                // FlutterBridgeHost module registered.
                if (flutterView == null) {
                    List<FlutterBridgeHost> desc = Bridges.getInstance()
                            .getModules(IBridgeHost.class, FlutterBridgeHost.class);
                    if (desc == null) {
                        return;
                    }
                    // - 筛选出宿主 View 有效且不是 content 的桥
                    List<FlutterBridgeHost> fvs = new ArrayList<>();
                    // Hosts whose view is missing or is the activity content view are dropped; if
                    // that drops them all, the unfiltered list is used instead. Example: hosts
                    // [content, A, B] leave [A, B], and after trimming only A receives the event.
                    for (FlutterBridgeHost host : desc) {
                        if (host.getHostView() != null
                                && host.getHostView().getId() != android.R.id.content) {
                            fvs.add(host);
                        }
                    }
                    if (!fvs.isEmpty()) {
                        desc = fvs;
                    }
                    // Only the first host left after the filtering is kept.
                    if (desc.size() > 1) {
                        desc = desc.subList(0, 1);
                    }
                    // subList keeps list order, so the chosen host depends on the order Bridges
                    // returns; an empty list skips this loop and nothing is sent.
                    for (FlutterBridgeHost host : desc) {
                        host.sendEvent(eventId, eventData, sCodec);
                    }
                } else {
                    // With a view, only the host registered for that view receives the event; if
                    // no host matches, the event is dropped.
                    FlutterBridgeHost host =
                            Bridges.getInstance().getModule(flutterView, IBridgeHost.class, FlutterBridgeHost.class);

                    if (host == null) {
                        return;
                    }

                    // sCodec passes eventData through unchanged.
                    host.sendEvent(eventId, eventData, sCodec);
                }
            }
        });
    }

    /**
     * Registers a ready instance under an exact name, as used below for single methods such as the
     * two cancel controllers.
     */
    public static void register(String desc, IBridgeMethod impl) {
        Bridges.getInstance().register(desc, impl);
    }

    /**
     * Names are either module prefixes registered by class or full "Module.method" names
     * registered with an instance. The flag is set before registering, so a call that fails midway
     * is not repeated.
     */
    public static void registerGlobalMethods() {
        if (globalMethodRegistered) return;
        globalMethodRegistered = true;
        register("App", VLAppBridge.class);
        register("PackageManager", VLPackageManagerBridge.class);
        register("Screen", VLScreenBridge.class);
        register("Location", VLLocationBridge.class);
        register("Device", VLDeviceBridge.class);
        register("Connectivity", VLConnectivityBridge.class);
        register("Orientation.setDeviceOrientation", new VLDeviceOrientationBridge());
        register("Monitor", VLMonitorBridge.class);
        register("Track", VLTrackBridge.class);
        register("Storage", VLStorageBridge.class);
        register("Image", VLImageBridge.class);
        register("WebSocket", VLWebSocketBridge.class);
        register("ErrorTrace", VLErrorTraceBridge.class);
        register("Settings", VLSettingsBridge.class);
        register("Network", VLNetworkBridge.class);
        register("DownloadTaskController.cancel", new VLDownloadBridge());
        register("UploadTaskController.cancel", new VLUploadBridge());
        register("UI", VLUIBridge.class);
        register("ScanCode", VLScanCodeBridge.class);
        register("Pay", VLPayBridge.class);
        register("Share", VLShareBridge.class);
        register("User", VLUserBridge.class);
        register("Alog", VLALogBridge.class);
    }

    /**
     * Runs once per registrar: builds a channel, a call handler and a bridge, then publishes the
     * holder and registers the route, video and monitor plugins.
     */
    public static void registerPlugin(PluginRegistry.Registrar registrar) {
        VesselMethodCallHandler callHandler = new VesselMethodCallHandler(registrar);
        // GsonMethodCodec encodes arguments and results as Gson JSON on the channel named by
        // METHOD_CHANNEL_NAME.
        MethodChannel channel = new MethodChannel(registrar.messenger(), METHOD_CHANNEL_NAME, GsonMethodCodec.INSTANCE);
        FlutterBridgeImpl impl = new FlutterBridgeImpl(new VesselFlutterAdapter(channel, callHandler));
        // Without an activity, the bridge is delegated globally instead of being bound to a view.
        if (registrar.activity() == null) {
            impl.delegateGlobal();
        } else {
            try {
                // If registrar.view() throws UnsupportedOperationException, the bridge is bound to
                // the activity's content view instead; that is the content-view host that
                // postEventToFlutter skips when other hosts exist.
                impl.delegate(registrar.activity(), registrar.view());
            } catch (UnsupportedOperationException e) {
                impl.delegate(registrar.activity(), registrar.activity().findViewById(android.R.id.content));
            }
        }
        RouteAppPlugin routeAppPlugin = RouteAppPlugin.registerWith(registrar);

        final VesselPluginHolder holder = new VesselPluginHolder();
        holder.routeAppPlugin = routeAppPlugin;
        holder.flutterBridge = impl;
        // Publishing makes the holder retrievable through getVesselPluginHolder.
        registrar.publish(holder);

        VLVideoBridge.registerWith(registrar);
        MonitorPlugin.registerWith(registrar);

        // The image loader is installed only when the host provides an image service and the
        // registrar has an image loader registry. If either is missing, the method returns after
        // the other plugins are already registered.
        final IHostImageService service = VesselServiceRegistry.getService(IHostImageService.class);
        if (service == null) return;
        if (registrar.imageLoaderRegistry() == null) return;
        registrar.imageLoaderRegistry().registerImageLoader(new AndroidImageLoader.ImageLoader() {
            @Override
            public void getNextFrame(int position, Object ticket, final NativeLoadCallback callback, final String key) {
                // Frames come from the host service by ticket and position. Both an error and a
                // result map with no "bitmap" entry report failure for this key.
                service.getFrame(ticket, position, new Calls.RCallBack<Map>() {
                    @Override
                    public void onError(Throwable throwable) {
                        callback.onGetNextFrameFail(key);
                    }

                    @Override
                    public void onResult(Map map) {
                        Object frame = map.get("bitmap");
                        if (frame == null) {
                            callback.onGetNextFrameFail(key);
                            return;
                        }
                        // The entry is cast to Bitmap, so the service must store an
                        // android.graphics.Bitmap under "bitmap".
                        callback.onGetNextFrameSuccess(key, (Bitmap) frame);
                    }
                });
            }

            @Override
            public void load(String url, int width, int height, float scale,
                             final NativeLoadCallback callback, final String key) {
                // A null callback leaves nothing to notify, so the request is ignored. An empty
                // url or key fails at once without calling the service.
                if (callback == null) return;
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
                    callback.onLoadFail("url or key is null");
                    return;
                }
                service.load(url, width, height, scale, new Calls.RCallBack<Map>() {
                    @Override
                    public void onError(Throwable throwable) {
                        callback.onCodecLoadFail(key);
                    }

                    @Override
                    public void onResult(Map map) {
                        // The result map is unpacked into a NativeCodec field by field.
                        // frameCount, width, height and repeatCount are read as Integer,
                        // frameDurations as int[], and codec is passed on as an opaque object.
                        NativeCodec nativeCodec = new NativeCodec();
                        nativeCodec.frameCount = (Integer) map.get("frameCount");
                        nativeCodec.width = (Integer) map.get("width");
                        nativeCodec.height = (Integer) map.get("height");
                        nativeCodec.repeatCount = (Integer) map.get("repeatCount");
                        nativeCodec.frameDurations = (int[]) map.get("frameDurations");
                        nativeCodec.codec = map.get("codec");
                        callback.onLoadCodecSuccess(key, nativeCodec);
                    }
                }, key);
            }

            @Override
            public void release(String ticket) {
                // Forwards the release of the ticket to the host image service.
                service.release(ticket);
            }
        });
    }

    /**
     * Classes that extend ComposeMethod go through the three-argument overload, which instantiates
     * them; the raw Class cast satisfies that overload's bounded parameter type. All other classes
     * are registered by class alone.
     */
    public static void register(String name, Class<? extends IBridgeMethod> methodClass) {
        if (BridgeMethods.ComposeMethod.class.isAssignableFrom(methodClass)) {
            register(name, null, (Class) methodClass);
        } else {
            Bridges.getInstance().register(name, methodClass);
        }
    }

    public static void register(String name,
                                BridgeMethods.ComposeMethod method,
                                Class<? extends BridgeMethods.ComposeMethod> subClass) {
        // When no instance is given, one is created with the no-argument constructor. A failure
        // there is printed, and registration continues with a null method.
        if (method == null) {
            try {
                method = subClass.newInstance();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
        Bridges.getInstance().register(name, subClass, method);
    }

    /**
     * Identity codec used for every event sent from postEventToFlutter, so eventData reaches the
     * host as the original JsonElement.
     */
    private static IBridgeHost.EventCodec<Object> sCodec = new IBridgeHost.EventCodec<Object>() {
        @Override
        public Object codec(Object obj) {
            return obj;
        }
    };

}
