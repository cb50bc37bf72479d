/*
 * Sets up a Flutter runtime for a host app through a lazily created singleton. initVessel stores
 * the application context, thread pools and IO-preload flag, passes app info and monitor types on,
 * and starts registration of global bridge methods as a FutureTask on the IO pool. The chained
 * with* calls add routing, dynamic delivery, panel items, CPU boost and a Dart-package flag, and
 * initEngine or initEngineInPlugin post Flutter loader initialization to the main thread. The
 * warm-up methods wait for loader initialization and the bridge task, then pre-create one Flutter
 * view or engine, and a static flag makes later warm-up calls return at once.
 */
package com.bytedance.flutter.vessel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.perf.preload.IoPreloader;
import com.bytedance.perf.preload.PreloadReporter;
import com.bytedance.flutter.dynamicart.DynamicartAdapter;
import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.common.VesselRuntimeException;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostDynamicService;
import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
import com.bytedance.flutter.vessel.monitor.VesselMonitor;
import com.bytedance.flutter.vessel.panel.EntryItem;
import com.bytedance.flutter.vessel.panel.QRScanner;
import com.bytedance.flutter.vessel.route.DynamicRouteHelper;
import com.bytedance.flutter.vessel.route.FlutterViewTransHelper;
import com.bytedance.flutter.vessel.route.INativeRouteHandler;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback;
import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.support.Nullable;
import com.bytedance.flutter.vessel.utils.CpuBoostUtils;
import com.bytedance.flutter.vessel.utils.FlutterHelper;
import com.bytedance.flutter.vessel.utils.FlutterLoaderUtils;
import com.bytedance.flutter.vessel.utils.ReflectUtils;
import com.bytedance.flutter.vessel.utils.ThreadUtil;
import com.bytedance.flutter.vessel.utils.log.VesselLog;
import com.bytedance.transbridge.core.IBridgeMethod;
import com.bytedance.transbridgefluimpl.models.BridgeMethods;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.plugin.common.PluginRegistry;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class VesselManager {

    /**
     * Preference key for the host ABI bit width; it is saved next to the plugin version so either
     * one changing is detected on the next start.
     */
    private static String FLUTTER_HOST_ABI = "flutter_host_abi";
    public static final String FLUTTER_CONFIG = "flutter_config";
    public static final String FLUTTER_DEBUG_ENABLE = "flutter_debug_enable";
    private static final String FLUTTER_VERSION = "flutter_version";
    private static final String FLUTTER_PLUGIN_VERSION = "flutter_plugin_version";

    /**
     * Static and shared by every caller; set after the first warm-up that gets past its early
     * returns, even if pre-creation threw, so that warm-up is not retried.
     */
    private static boolean sIsPreCreated;

    /**
     * Static tag map handed to the host monitor service; only the plugin version entry is written
     * here.
     */
    private static Map<String, String> sFilterTags = new HashMap();

    /**
     * Compares the plugin version code and host ABI bit width with the values saved in the
     * flutter_config preferences. The saved values default to -1, so a first run counts as a
     * change. Example: saved version 12, plugin now 13, so both values are rewritten and the
     * Flutter assets timestamp is reset. Any exception is printed and ignored, so startup goes on.
     */
    private void checkPluginVersion(Context context) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(FLUTTER_CONFIG, Context.MODE_PRIVATE);
            int pluginVersion = VesselEnvironment.getPluginVersionCode();

            //添加filter标签
            sFilterTags.put(FLUTTER_PLUGIN_VERSION, String.valueOf(pluginVersion));
            VesselServiceRegistry.getService(IHostMonitorService.class).addTags(sFilterTags);

            int localVersion = sharedPreferences.getInt(FLUTTER_VERSION, -1);
            int hostAbi = VesselEnvironment.getHostAbiBit();
            int localHostAbi = sharedPreferences.getInt(FLUTTER_HOST_ABI, -1);
            // A change in either value triggers the write and the reset; if both match, nothing is
            // written.
            if (localVersion != pluginVersion || hostAbi != localHostAbi) {
                // apply() writes asynchronously, so the new values may not be on disk yet when the
                // reset runs.
                sharedPreferences.edit().putInt(FLUTTER_VERSION, pluginVersion).putInt(FLUTTER_HOST_ABI, hostAbi).apply();
                FlutterHelper.resetFlutterAssetsTimestamp();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile VesselManager sInstance;

    public static VesselManager getInstance() {
        if (sInstance == null) {
            synchronized (VesselManager.class) {
                if (sInstance == null) {
                    sInstance = new VesselManager();
                }
            }
        }
        return sInstance;
    }

    private Context mContext;
    private FutureTask<Boolean> mAsyncTask;
    /**
     * Set only after get() returns normally. If the task threw, it stays false, and each later
     * wait calls get() again, which fails at once with the stored exception.
     */
    private boolean mAsyncTaskCompleted;
    private QRScanner mQRScanner;
    private List<EntryItem> mCustomItemInfo;

    private boolean mEnableAttachDartPackageInfo; // 是否附加 Dart 包信息
    private boolean mEnableIOPreload; // 是否开启 IO 预热

    /**
     * The wrapper passes routes to the custom handler only when one was given; with null, native
     * routes are silently dropped.
     */
    private void initRoute(INativeRouteHandler customRouteHandler) {
        RouteAppPlugin.init(new INativeRouteHandler() {
            @Override
            public void handleNativeRoute(Context context, String url, Map<String, Object> params) {
                if (customRouteHandler != null) {
                    customRouteHandler.handleNativeRoute(context, url, params);
                }
            }
        });

        RouteAppPlugin.setIsUseSystemScreenshot(true);
    }


    /**
     * Order matters: the monitor callback and executor are set first, the injector runs after them
     * and so can override either, and loader initialization starts last with the finished
     * settings. Each monitor event is sent as a one-key JSON object under
     * "flutter_vessel_analysis"; for example type "x" and time 35 become {"x":35}.
     */
    private void innerInitEngine(final FlutterLoader.Settings settings, final SettingsInjector injector) {
        settings.setMonitorCallback(new FlutterLoader.MonitorCallback() {
            @Override
            public void onMonitor(String type, long time) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put(type, time);
                    VesselServiceRegistry.getService(IHostMonitorService.class).monitorEvent("flutter_vessel_analysis", null, jsonObject, null);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // The executor is set only when a thread-pool getter exists and its CPU pool is non-null;
        // otherwise the loader keeps its own default.
        if(mThreadPoolGetter!=null && mThreadPoolGetter.getCpuThreadPool()!=null){
            Executor executor = mThreadPoolGetter.getCpuThreadPool();
            // setExecutor is looked up by name and called through reflection rather than called
            // directly on the settings object.
            ReflectUtils.invokeMethod(settings.getClass(), "setExecutor", new Class[]{Executor.class}, new Object[]{executor}, new Object[]{settings});
        }
        if (injector != null) {
            injector.inject(settings);
        }
        FlutterLoaderUtils.getFlutterLoader().startInitialization(mContext, settings);
    }

    /**
     * These register overloads all hand the command straight to VesselBridgeManager, either as an
     * instance, a class, or a compose method with a sync class.
     */
    public static void register(String cmd, IBridgeMethod iBridgeMethod) {
        VesselBridgeManager.register(cmd, iBridgeMethod);
    }

    public static void register(String cmd, Class<? extends IBridgeMethod> iBridgeMethodClz) {
        VesselBridgeManager.register(cmd, iBridgeMethodClz);
    }

    public static void register(String cmd, BridgeMethods.ComposeMethod composeIBridge, Class<? extends BridgeMethods.ComposeMethod> syncBridgeClz) {
        VesselBridgeManager.register(cmd, composeIBridge, syncBridgeClz);
    }

    // 确保 VesselInit 完成
    public void ensureVesselInitCompleted(){
        if (mAsyncTask!=null && !mAsyncTaskCompleted){
            try {//等待初始化异步任务完成
                mAsyncTask.get();
                mAsyncTaskCompleted = true;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain HashMap keyed by caller-chosen strings; lookups of unknown keys return null.
     */
    private Map<String, String> mBytecodeWarmUpMap = new HashMap<>();

    public String getByteCodeWarmUpPkgListStr(String key) {
        return mBytecodeWarmUpMap.get(key);
    }

    public void setByteCodeWarmUp(String key, String value){
        mBytecodeWarmUpMap.put(key,value);
    }

    public Context getContext() {
        return mContext;
    }

    public List<EntryItem> getCustomItemInfo() {
        return mCustomItemInfo;
    }

    public QRScanner getQRScanner() {
        return mQRScanner;
    }

    private IThreadPoolGetter mThreadPoolGetter;

    public IThreadPoolGetter getThreadPoolGetter() {
        return mThreadPoolGetter;
    }

    public boolean isEnableAttachDartPackageInfo() {
        return mEnableAttachDartPackageInfo;
    }

    public interface IThreadPoolGetter {
        Executor getCpuThreadPool();

        Executor getIOThreadPool();

        Executor getSerialThreadPool();
    }


    /**
     * Source retention means the annotation is gone after compilation; only the int constants 0, 1
     * and 2 remain usable.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MonitorType {
        int DEFAULT = 0;
        int SDK_MONITOR = 1;
        int HYBRID = 2;
    }

    /**
     * 初始化 Vessel 的参数类
     */
    public static abstract class InitParamsGetter {

        public abstract Context context();

        public abstract IThreadPoolGetter threadPoolGetter();

        public abstract Map<String, String> appInfo();

        /**
         * Returns null by default, and that null is passed straight to the monitor's init.
         */
        public Map<String, Integer> monitorType() {
            return null;
        }

        /**
         * IO preloading stays off unless a subclass overrides this.
         */
        public boolean enableIOPreload(){
            return false;
        }
    }

    public interface NativeLibGetter {
        /**
         * Receives the plugin version code, so a different library directory can be returned for
         * each plugin version.
         */
        String getNativeLibraryDir(int versionCode);
    }

    /**
     * 提供给外层注入settings的能力
     */
    public interface SettingsInjector {
        void inject(FlutterLoader.Settings settings);
    }

    public interface DynamicAdapterInterceptor {
        void intercept(DynamicartAdapter dynamicartAdapter);
    }

    /**
     * Returns at once; the settings are built and loader initialization starts later on the main
     * thread. Warm-up waits for completion through ensureInitializationComplete.
     */
    public VesselManager initEngine(@Nullable final SettingsInjector injector) {
        ThreadUtil.asyncMain(new Runnable() {
            @Override
            public void run() {
                final FlutterLoader.Settings settings = new FlutterLoader.Settings();
                innerInitEngine(settings, injector);
            }
        });
        return this;
    }

    /**
     * 插件模式下初始化引擎，插件版本或 ABI 变化时重置 FlutterAssets 时间戳
     */
    public VesselManager initEngineInPlugin(@NonNull final FlutterLoader.SoLoader soLoader, @NonNull final NativeLibGetter nativeLibGetter, @Nullable final SettingsInjector injector) {
        ThreadUtil.asyncMain(new Runnable() {
            @Override
            public void run() {
                // Runs before the settings are built, so any assets timestamp reset happens before
                // loader initialization starts.
                checkPluginVersion(getContext());
                FlutterLoader.Settings settings = new FlutterLoader.Settings();
                String path = nativeLibGetter.getNativeLibraryDir(VesselEnvironment.getPluginVersionCode());
                settings.setNativeLibraryDir(path);
                settings.setSoLoader(soLoader);
                innerInitEngine(settings, injector);

                //===== IO预热逻辑 =======
                if(mEnableIOPreload){
                    // Preloading needs a non-empty library directory because the file path is
                    // built from it; for example, "/x/lib" gives "/x/lib/libapp.so".
                    if(path!=null && !path.isEmpty()){
                        boolean isDebug = VesselEnvironment.isApkDebuggable();
                        // An error reporter that logs to VesselLog is attached only for debuggable
                        // builds; release builds pass null.
                        IoPreloader.init(getContext(), isDebug, isDebug? new PreloadReporter(){
                            @Override
                            public void reportError(int errorCode, String errorMsg){
                                VesselLog.e("Vessel_IOPrefetch","errorCode: "+errorCode + ", errorMsg: "+errorMsg);
                            }
                        }:null);
                        IoPreloader.preloadAllAsync(path+"/libapp.so");
                    }
                }
            }
        });
        return this;
    }

    /**
     * Must run before the engine, CPU boost and warm-up calls, which read the context and thread
     * pools stored here. Both the params getter and its context must be non-null or a
     * VesselRuntimeException is thrown. The thread-pool getter and its IO pool are used without a
     * null check.
     */
    public VesselManager initVessel(InitParamsGetter paramsGetter) {
        if(paramsGetter == null){
            throw new VesselRuntimeException("Vessel init error");
        }

        Context context = paramsGetter.context();
        if (context == null) {
            throw new VesselRuntimeException("application cannot be empty");
        }
        // Keeps the application context rather than the one passed in, so a passed Activity is not
        // held by the singleton.
        this.mContext = context.getApplicationContext();
        this.mThreadPoolGetter = paramsGetter.threadPoolGetter();
        this.mEnableIOPreload = paramsGetter.enableIOPreload();

        // 公共参数
        Map<String, String> appInfo = paramsGetter.appInfo();
        VesselEnvironment.addCommonAppInfo(appInfo);
        // 监控初始化, 传入监控类型
        VesselMonitor.getInstance().init(paramsGetter.monitorType());

        // 初始化异步操作执行器
        Callable<Boolean> asyncProcessor = new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                VesselBridgeManager.registerGlobalMethods();
                return true;
            }
        };
        // Wrapped in a FutureTask so ensureVesselInitCompleted can block on it and so its
        // exception is kept for later get() calls.
        mAsyncTask = new FutureTask<>(asyncProcessor);
        //获取线程池执行异步任务
        mThreadPoolGetter.getIOThreadPool().execute(mAsyncTask);

        return this;
    }

    public VesselManager withRoute(INativeRouteHandler customRouteHandler) {
        initRoute(customRouteHandler);
        return this;
    }

    public VesselManager withDynamic(Application application, DynamicAdapterInterceptor interceptor, DynamicRouteHelper.IntentInterceptor intentInterceptor) {
        VesselServiceRegistry.getService(IHostDynamicService.class).initDynamic(application, interceptor, intentInterceptor);
        return this;
    }

    /**
     * @param qrScanner      扫码能力
     * @param customItemInfo 自定制 item 列表
     */
    public VesselManager withPanelInfo(QRScanner qrScanner, List<EntryItem> customItemInfo) {
        this.mQRScanner = qrScanner;
        this.mCustomItemInfo = customItemInfo;
        return this;
    }

    /**
     * 开启 cpu boost 能力
     */
    public VesselManager withCpuBoost(){
        // Uses the context stored by initVessel; called before that, it passes null.
        CpuBoostUtils.initialize(mContext);
        return this;
    }

    // 开启附加 Dart 包信息
    public VesselManager withAttachDartPackageInfo(boolean enableAttachDartPackageInfo){
        mEnableAttachDartPackageInfo = enableAttachDartPackageInfo;
        return this;
    }

    /**
     * Blocks on loader initialization and the bridge task, then pre-creates one FlutterView. With
     * an app name, an empty kernel path returns before the flag is set, so a later call can try
     * again. Exceptions from pre-creation are printed and the flag is still set.
     */
    public void warmUpEngine(Activity activity, FlutterViewTransHelper.ViewType viewType, String flutterAppName) {
        if (sIsPreCreated) {
            return;
        }
        FlutterLoaderUtils.getFlutterLoader().ensureInitializationComplete(activity, null);
        // Vessel 初始化是异步任务
        ensureVesselInitCompleted();
        // 尝试使用指定 flutterAppName 来预 创建一个 FlutterView
        if (!TextUtils.isEmpty(flutterAppName)) {
            IHostDynamicService dynamicService = VesselServiceRegistry.getService(IHostDynamicService.class);
            String kernel = dynamicService.getKernelAppPath(flutterAppName);
            if (TextUtils.isEmpty(kernel)) {
                return;
            }
            try {
                RouteAppPlugin.preCreateFlutterView(activity, new RouteAppPlugin.IPluginRegistrantCallback() {
                    @Override
                    public void onRegisterPlugins(View view) {
                        // The generated plugin registrant is run against the registry taken from
                        // the newly created view.
                        FlutterHelper.callGeneratedPluginRegistrant(FlutterViewTransHelper.getPluginRegistry(view));
                    }
                }, viewType, flutterAppName, kernel);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                RouteAppPlugin.preCreateFlutterView(activity, new RouteAppPlugin.IPluginRegistrantCallback() {
                    @Override
                    public void onRegisterPlugins(View view) {
                        FlutterHelper.callGeneratedPluginRegistrant(FlutterViewTransHelper.getPluginRegistry(view));
                    }
                }, viewType);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sIsPreCreated = true;
    }

    /**
     * Unlike warmUpEngine, a null activity returns early, and a missing kernel path only logs: the
     * engine is still pre-created, with a null dill path. An empty app name becomes "flutter" with
     * no dill lookup.
     */
    public void warmUpEngineV2(Activity activity, String appName) {
        if (activity == null || sIsPreCreated) {
            return;
        }
        FlutterLoaderUtils.getFlutterLoader().ensureInitializationComplete(activity, null);
        // Vessel 初始化是异步任务
        ensureVesselInitCompleted();

        String dynamicDillPath = null;
        if (!TextUtils.isEmpty(appName)) {
            IHostDynamicService dynamicService = null;
            try {
                dynamicService = VesselServiceRegistry.getService(IHostDynamicService.class);
                dynamicDillPath = dynamicService.getKernelAppPath(appName);
            } catch (NoClassDefFoundError e) {
                Log.d("warmUpEngineV2", e.getMessage());
            }
            if (TextUtils.isEmpty(dynamicDillPath)) {
                Log.d("warmUpEngineV2", "dynamicDillPath is null!");
            }
        } else {
            appName = "flutter";
        }
        try {
            // Two callbacks cover registration with and without an engine instance; both run the
            // generated plugin registrant. Any Throwable is printed, and the flag below is still
            // set.
            RouteAppPlugin.preCreateFlutterEngine(activity, appName, dynamicDillPath, new PluginRegisterCallback() {
                @Override
                public void onPluginRegister(PluginRegistry pluginRegistry) {
                    FlutterHelper.callGeneratedPluginRegistrant(pluginRegistry);
                }

                @Override
                public void onPluginRegister(FlutterEngine engine, PluginRegistry pluginRegistry) {
                    FlutterHelper.callGeneratedPluginRegistrant(engine, pluginRegistry);
                }
            });
        } catch (Throwable e) {
            e.printStackTrace();
        }
        sIsPreCreated = true;
    }
}
