/*
 * Keeps a single manager that creates, reuses and tears down FlutterEngine instances keyed by a
 * view token. For each token it records which page ids use that token's engine, and schedules the
 * engine's destruction on a main-looper handler once the last page leaves. Ordinary engines come
 * from createFlutterEngine, which builds the engine, registers plugins through a
 * ShimPluginRegistry and runs the default Dart entrypoint, possibly deferred while the main thread
 * is busy. Card pages use a separate path: one host engine runs a named entrypoint, and later
 * pages either share it or spawn child engines from it. obtainFlutterEngine cancels a pending
 * delayed destroy through the per-token object from obtainToken. Registered listeners hear of
 * engine creation and destruction.
 */
package com.bytedance.flutter.vessel.route.v2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.common.utility.StringUtils;
import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.bridge.VesselBridgeManager;
import com.bytedance.flutter.vessel.bridge.VesselPluginHolder;
import com.bytedance.flutter.vessel.engine.TrickLifecyclePlugin;
import com.bytedance.flutter.vessel.host.VesselServiceRegistry;
import com.bytedance.flutter.vessel.host.api.IHostDynamicService;
import com.bytedance.flutter.vessel.host.api.monitor.IHostMonitorService;
import com.bytedance.flutter.vessel.route.AppLifecycleManager;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.route.RouteDestroyConfig;
import com.bytedance.flutter.vessel.route.viewbuilder.PluginRegisterCallback;
import com.bytedance.flutter.vessel.support.NonNull;
import com.bytedance.flutter.vessel.utils.FlutterLoaderUtils;
import com.bytedance.flutter.vessel.utils.MessageLooperUtils;
import com.bytedance.flutter.vessel.utils.ReflectUtils;
import com.bytedance.flutter.vessel.utils.ThreadUtil;
import com.bytedance.flutter.vessel.utils.TraceUtils;
import com.bytedance.transbridgefluimpl.spec.flutter.FlutterBridgeImpl;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterJNI;
import io.flutter.embedding.engine.FlutterShellArgs;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.embedding.engine.loader.FlutterLoader;
import io.flutter.embedding.engine.plugins.shim.ShimPluginRegistry;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformViewsController;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class FlutterEngineManager {
    /**
     * Distinct bits OR-ed into the int passed to the reflective engine constructor; for example,
     * enabling shell preload and multi channel gives 0x01 | 0x04 = 0x05.
     */
    static final int FLAG_ENGINE_MULTI_CHANNEL = 0x04;
    static final int FLAG_ENGINE_DISABLE_ACCESSIBILITY = 0x02;
    //预加载引擎
    static final int FLAG_ENGINE_PRELOAD = 0x01;

    /**
     * Delayed destroys are posted here with the token object from obtainToken as Message.obj, so
     * removeCallbacksAndMessages with that object cancels them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled only by createFlutterEngine when the token is non-empty and emptied by
     * destroyEngine(String); spawned engines and host-only lookups are not found here.
     */
    private final Map<String, FlutterEngine> mFlutterEngines = new HashMap<>();
    /**
     * Spawned child engines keyed by related page id; an entry is dropped when its engine reports
     * it will be destroyed.
     */
    private final Map<String, FlutterEngine> mSpawnFlutterEngines = new HashMap<>();
    /**
     * Registry made for each engine created with only false; doDestroyEngine removes it and hands
     * it to listeners.
     */
    private final Map<FlutterEngine, PluginRegistry> mPluginRegistrys = new HashMap<>();
    /**
     * An absent set and an empty set mean different things: hasRelatedPages treats any set as
     * present, while the destroy checks require an empty one.
     */
    private final Map<String, Set<String>> mTokenToPageMap = new HashMap<>();
    /**
     * One identity object per id, created on first use and never removed.
     */
    private final Map<String, Object> mTokens = new HashMap<>();
    private final Map<String, FlutterEngine> mEntryPointMap = new HashMap<>();
    private final List<RouteAppPlugin.IFlutterEngineListener> mIFlutterEngineListeners = new LinkedList<>();
    /**
     * The engine that child engines are spawned from; onCardPageDestroy clears it so the next card
     * request builds a new one.
     */
    private FlutterEngine hostEngine;


    private FlutterEngineManager() {

    }

    /**
     * Holder-class idiom: the nested class is initialized on first access, which creates exactly
     * one manager.
     */
    public static FlutterEngineManager getInstance() {
        return Instance.sInstance;
    }

    /**
     * Passes only as false, so plugins are registered and listeners are notified.
     */
    public FlutterEngine createFlutterEngine(Context context, String token, String bundlePath, PluginRegisterCallback registerCallback) {
        return createFlutterEngine(context, token, bundlePath, registerCallback, false);
    }

    /**
     * Passes disableExecuteDart as false, so the default entrypoint may run during creation.
     */
    public FlutterEngine createFlutterEngine(Context context, String token, String bundlePath,
                                             PluginRegisterCallback registerCallback,
                                             boolean only) {
        return createFlutterEngine(context, token, bundlePath, registerCallback, only, false);
    }

    public FlutterEngine obtainFlutterEngine(Context context, String viewToken, String pageId, String bundlePath, PluginRegisterCallback registerCallback) {
        return obtainFlutterEngine(context, viewToken, pageId, bundlePath, registerCallback, false);
    }

    /**
     * Reorders the arguments for createAndRunSpawnEngine; pageId becomes the related page.
     */
    public FlutterEngine obtainSpawnEngine(Context context, String viewToken, String pageId,
                                           String bundlePath, PluginRegisterCallback registerCallback, boolean only,
                                           String entrypointFunctionName, String entrypointLibrary) {
        return createAndRunSpawnEngine(
                context, entrypointFunctionName,
                viewToken, bundlePath,
                registerCallback, only,
                entrypointLibrary, pageId);
    }

    public PluginRegistry getPluginRegistryOfEngine(FlutterEngine engine) {
        return mPluginRegistrys.get(engine);
    }

    public FlutterEngine getEngine(String id) {
        return mFlutterEngines.get(id);
    }

    public boolean hasEngine(String id) {
        return mFlutterEngines.containsKey(id);
    }

    public boolean isHostEngine(FlutterEngine engine) {
        return hostEngine == engine;
    }


    /**
     * Removing the entry first makes a second call for the same id a no-op; listeners receive the
     * id.
     */
    public void destroyEngine(String id) {
        FlutterEngine entryPointEngine = mFlutterEngines.remove(id);
        if (entryPointEngine != null) {
            doDestroyEngine(entryPointEngine, id);
        }
    }

    /**
     * Does not touch mFlutterEngines, and listeners receive a null id.
     */
    void destroyEngine(FlutterEngine engine) {
        doDestroyEngine(engine, null);
    }

    /**
     * Destroys the engine, then detaches its registry from app lifecycle callbacks, then notifies
     * listeners; the registry is null for engines created with only true.
     */
    private void doDestroyEngine(FlutterEngine engine, String id) {
        if (engine != null) {
            engine.destroy();
            PluginRegistry pluginRegistry = mPluginRegistrys.remove(engine);
            AppLifecycleManager.removeAppLifecycleListener(pluginRegistry);
            for (RouteAppPlugin.IFlutterEngineListener listener : mIFlutterEngineListeners) {
                listener.onFlutterEngineDestroyed(id, engine, pluginRegistry);
            }
        }
    }

    /**
     * Returns the same object on every call for a given id, which lets a posted message be matched
     * and cancelled later.
     */
    private Object obtainToken(String id) {
        if (mTokens.containsKey(id)) {
            return mTokens.get(id);
        } else {
            Object key = new Object();
            mTokens.put(id, key);
            return key;
        }
    }

    /**
     * Schedules a destroy only when the token still maps to an engine and its page set has just
     * become empty. Pages of other tokens, or a token with no set, leave the engine alone.
     */
    void onPageDestroyed(String viewToken, String pageId) {
        FlutterEngine engine = mFlutterEngines.get(viewToken);
        Set<String> relatedPages = mTokenToPageMap.get(viewToken);
        if (relatedPages != null) {
            relatedPages.remove(pageId);
        }
        if (relatedPages != null && relatedPages.isEmpty() && engine != null) {
            doDelayDestroyEngine(engine, viewToken, false);
        }
    }

    /**
     * For the host engine, the page is dropped and a non-spawn delayed destroy is scheduled. That
     * destroy re-checks the token's page set before acting. Any other engine is treated as spawned
     * and is destroyed after its retain time without a page check.
     */
    void onCardPageDestroy(FlutterEngine engine, String viewToken, String pageId) {
        if (isHostEngine(engine)) {
            Set<String> relatedPages = mTokenToPageMap.get(viewToken);
            if (relatedPages != null) {
                relatedPages.remove(pageId);
            }
            if (engine != null) {
                doDelayDestroyEngine(engine, viewToken, false);
            }
            // Cleared at once, even though the destroy itself may be delayed, so
            // hasValidHostEngine reports false from now on.
            hostEngine = null;
        } else {
            if (engine != null) {
                doDelayDestroyEngine(engine, viewToken, true);
            }
        }
    }

    /**
     * A per-token config from the provider wins; without one, the spawn or ordinary default is
     * used.
     */
    private void doDelayDestroyEngine(final FlutterEngine engine, final String viewToken, final boolean isSpawnEngine) {
        RouteAppPlugin.IDestroyConfigProvider destroyConfigProvider = RouteAppPlugin.getDestroyConfigProvider();
        RouteDestroyConfig destroyConfig = null;
        if (destroyConfigProvider != null) {
            destroyConfig = destroyConfigProvider.getDestroyConfig(viewToken);
        }
        if (destroyConfig == null) {
            destroyConfig = isSpawnEngine ? RouteDestroyConfig.DEFAULT_SPAWN_CONFIG : RouteDestroyConfig.DEFAULT_CONFIG;
        }
        // Retain time decides the outcome: below zero the engine is kept, zero destroys
        // synchronously, and for example 3000 posts the destroy to run about three seconds later.
        long destroyTime = destroyConfig.getRetainTimeMillis();

        final Runnable destroyRunnable = new Runnable() {
            @Override
            public void run() {
                // A spawned engine is destroyed directly. The ordinary path re-reads the page set
                // at run time, because a page may have re-attached during the delay, and then
                // destroys whichever engine the token maps to.
                if (isSpawnEngine) {
                    doDestroyEngine(engine, viewToken);
                } else {
                    //如果有对应的关联的Page则取消destroy此引擎。
                    Set<String> relatedPageIds = mTokenToPageMap.get(viewToken);
                    if (relatedPageIds != null && relatedPageIds.isEmpty()) {
                        destroyEngine(viewToken);
                    }
                }
            }
        };
        if (destroyTime < 0) {
            //destroy 时间小于0时不自动destroy。
        } else if (destroyTime == 0) {
            //立即执行
            destroyRunnable.run();
        } else {
            // Message.obtain with a Runnable sets it as the message callback; setting obj to the
            // token object is what makes the message cancellable by obtainFlutterEngine.
            Message message = Message.obtain(mHandler, destroyRunnable);
            message.obj = obtainToken(viewToken);
            mHandler.sendMessageDelayed(message, destroyTime);
        }
    }

    public void addFlutterEngineListener(RouteAppPlugin.IFlutterEngineListener listener) {
        mIFlutterEngineListeners.add(listener);
    }

    public void removeFlutterEngineListener(RouteAppPlugin.IFlutterEngineListener listener) {
        mIFlutterEngineListeners.remove(listener);
    }

    /**
     * Same as the full overload with no extra Dart VM arguments.
     */
    public FlutterEngine createAndRunSpawnEngine(@NonNull Context context, String entrypointFunctionName, String viewToken, String bundlePath, PluginRegisterCallback registerCallback, boolean only, String entrypointLibrary, String relatedPage) {
        return createAndRunSpawnEngine(context, entrypointFunctionName, viewToken, bundlePath, registerCallback, only, entrypointLibrary, null, relatedPage);
    }

    /**
     * Picks one of three engines. With no usable host engine, it creates one and runs the named
     * entrypoint on it. If the token already has a page set, it spawns a child from the host
     * engine. Otherwise it records the page and shares the host engine. Example: a first call with
     * only true leaves no page set, so the second call shares the host engine and creates the set,
     * and a third call spawns.
     */
    public FlutterEngine createAndRunSpawnEngine(@NonNull Context context, String entrypointFunctionName, String viewToken, String bundlePath, PluginRegisterCallback registerCallback, boolean only, String entrypointLibrary, String[] dartVmArgs, String relatedPage) {
        FlutterEngine engine;
        if (!hasValidHostEngine(context)) {
            // only true and disableExecuteDart true: createFlutterEngine registers no plugins and
            // skips the default entrypoint, so runEntrypoint below is the only Dart run on this
            // engine.
            engine = createFlutterEngine(context, viewToken, bundlePath, registerCallback, true, true);
            hostEngine = engine;
            runEntrypoint(engine, entrypointFunctionName, entrypointLibrary);
            if (!only) addRelatedPages(viewToken, relatedPage);
        } else if (hasRelatedPages(viewToken)) {
            FlutterLoader flutterLoader = FlutterInjector.instance().flutterLoader();
            //入口
            DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(flutterLoader.findAppBundlePath(), entrypointLibrary, entrypointFunctionName);
            // The child runs the given entrypoint from the app bundle path. It is kept only in
            // mSpawnFlutterEngines, not in mFlutterEngines, and its page is not added to the
            // token's set.
            engine = hostEngine.spawn(context, dartEntrypoint, flutterLoader, dartVmArgs, false);
            mSpawnFlutterEngines.put(relatedPage, engine);
        } else {
            addRelatedPages(viewToken, relatedPage);
            engine = hostEngine;
        }
        // Registration happens here for whichever engine was chosen; unlike createFlutterEngine,
        // only the two-argument callback is invoked.
        if (!only) {
            final FlutterEngine finalEngine = engine;
            ShimPluginRegistry shimPluginRegistry = new ShimPluginRegistry(engine);
            mPluginRegistrys.put(engine, shimPluginRegistry);
            if (registerCallback != null) {
                registerCallback.onPluginRegister(engine, shimPluginRegistry);
                VesselPluginHolder vesselPluginHolder = VesselBridgeManager.getVesselPluginHolder(shimPluginRegistry);
                if (null != vesselPluginHolder) {
                    FlutterBridgeImpl flutterBridge = vesselPluginHolder.getFlutterBridge();
                    // With an Activity, the bridge is bound to that activity's content view;
                    // otherwise it falls back to the global delegate.
                    if (null != flutterBridge && (context instanceof Activity)) {
                        flutterBridge.delegate((Activity) context, ((Activity) context).findViewById(android.R.id.content));
                    } else if (null != flutterBridge) {
                        flutterBridge.delegateGlobal();
                    }
                } else {
                    Log.d("FlutterEngineManager", "create engine without VesselPluginHolder exist.");
                }
            }
            // relatedPage is captured so the spawn map entry for this page is dropped when the
            // engine is about to be destroyed.
            engine.addEngineLifecycleListener(new FlutterEngine.EngineLifecycleListener() {
                @Override
                public void onPreEngineRestart() {

                }

                @Override
                public void onEngineWillDestroy() {
                    if (mSpawnFlutterEngines.size() != 0 && mSpawnFlutterEngines.get(relatedPage) != null) {
                        mSpawnFlutterEngines.remove(relatedPage);
                    }
                    Log.e("FlutterEngine", "Engine:" + finalEngine + "WillDestroy");
                }
            });

        }
        return engine;
    }

    /**
     * Uses the app bundle path from the shared loader together with the given library and function
     * names.
     */
    void runEntrypoint(FlutterEngine engine, String entrypointFunctionName, String entrypointLibrary) {
        //入口函数
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(
                FlutterLoaderUtils.getFlutterLoader().findAppBundlePath(),
                entrypointLibrary,
                entrypointFunctionName);
        engine.getDartExecutor().executeDartEntrypoint(dartEntrypoint);
    }

    /**
     * A non-Activity context can't be matched against the host engine's activity, so it reports
     * no valid host engine.
     */
    boolean hasValidHostEngine(@NonNull Context context) {
        // isAttached rules out a host engine whose native side is gone; the activity check
        // restricts reuse to the activity that owns the host engine.
        return hostEngine != null && hostEngine.getDartExecutor().getFlutterJNI().isAttached() &&
                context instanceof Activity &&
                TrickLifecyclePlugin.activityIsEngineActivity(hostEngine, (Activity) context);
    }

    private FlutterEngine createFlutterEngine(Context context, String viewToken, String bundlePath,
                                              PluginRegisterCallback registerCallback,
                                              boolean only, boolean disableExecuteDart) {
        // A fresh FlutterJNI per engine; the same instance is later the target of the reflective
        // updateNative calls.
        FlutterJNI flutterJNI = new FlutterJNI();
        FlutterLoaderUtils.getFlutterLoader();
        FlutterEngine engine;
        ShimPluginRegistry shimPluginRegistry = null;
        String[] dartVmArgs = null;
        // Shell arguments come only from an Activity's launch intent and reach only the extended
        // constructor; other contexts pass null.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent intent = activity.getIntent();
            if (intent != null) {
                FlutterShellArgs args = FlutterShellArgs.fromIntent(intent);
                dartVmArgs = args.toArray();
            }
        }
        TraceUtils.traceBegin("really_engine_create");
        // Any exception from the reflective six-argument constructor, for example a missing
        // constructor, falls back to the three-argument one, which drops the shell arguments and
        // flags. Example: shell preload plus disabled accessibility gives flags 0x03.
        if (VesselEnvironment.isOneOneTwoVersion) {
            try {
                //支持预加载引擎
                int flags = 0;
                if (VesselEnvironment.enableShellInitOpt) {
                    flags |= FLAG_ENGINE_PRELOAD;
                }
                if (VesselEnvironment.disableAccessibility) {
                    flags |= FLAG_ENGINE_DISABLE_ACCESSIBILITY;
                }

                if (VesselEnvironment.enableMultiChannel) {
                    flags |= FLAG_ENGINE_MULTI_CHANNEL;
                }
                Constructor<FlutterEngine> constructor = FlutterEngine.class.getConstructor(Context.class, FlutterLoader.class,
                        FlutterJNI.class, String[].class, boolean.class, int.class);
                engine = constructor.newInstance(context.getApplicationContext(), FlutterLoaderUtils.getFlutterLoader(), flutterJNI, dartVmArgs, true, flags);
            } catch (Exception e) {
                //NoSuchMethodException
                engine = new FlutterEngine(context.getApplicationContext(), FlutterLoaderUtils.getFlutterLoader(), flutterJNI);
            }
        } else {
            // The seven-argument constructor gets a new PlatformViewsController, null arguments
            // and two false switches; any exception falls back to the three-argument constructor.
            try {
                engine = new FlutterEngine(context.getApplicationContext(), FlutterLoaderUtils.getFlutterLoader(), flutterJNI,
                        new PlatformViewsController(), null, false, false);
            } catch (Exception e) {
                engine = new FlutterEngine(context.getApplicationContext(), FlutterLoaderUtils.getFlutterLoader(), flutterJNI);
            }
        }
        TraceUtils.traceEnd("really_engine_create");
        // An engine created with an empty token is not stored, so getEngine, destroyEngine(String)
        // and the deferred Dart run below cannot find it.
        if (!TextUtils.isEmpty(viewToken)) {
            mFlutterEngines.put(viewToken, engine);
        }

        // Microseconds approximated as milliseconds times 1000, the unit given to the native trace
        // call below.
        long start_time = System.currentTimeMillis() * 1000;

        // When only is true, no registry exists, plugin callbacks are skipped and listeners are
        // not notified for this engine.
        if (!only) {
            TraceUtils.traceBegin("plugin_registry");
            shimPluginRegistry = new ShimPluginRegistry(engine);
            mPluginRegistrys.put(engine, shimPluginRegistry);
            if (registerCallback != null) {
                // The single-argument callback runs before the two-argument one, so both receive
                // the same registry.
                registerCallback.onPluginRegister(shimPluginRegistry);//适配旧版本的api。
                registerCallback.onPluginRegister(engine, shimPluginRegistry);
                VesselPluginHolder vesselPluginHolder = VesselBridgeManager.getVesselPluginHolder(shimPluginRegistry);
                if (null != vesselPluginHolder) {
                    FlutterBridgeImpl flutterBridge = vesselPluginHolder.getFlutterBridge();
                    if (null != flutterBridge && (context instanceof Activity)) {
                        flutterBridge.delegate((Activity) context, ((Activity) context).findViewById(android.R.id.content));
                    } else if (null != flutterBridge) {
                        flutterBridge.delegateGlobal();
                    }
                } else {
                    Log.d("FlutterEngineManager", "create engine without VesselPluginHolder exist.");
                }
            }
            TraceUtils.traceEnd("plugin_registry");
        }

        FlutterJNI.nativeTraceEngineInitApmStartAndEnd("plugin_registry", start_time);

        // Added to every engine, including ones created with only true.
        engine.getPlugins().add(new TrickLifecyclePlugin());
        if (!TextUtils.isEmpty(viewToken)) {
            // Reflectively calls updateNative with the bundle path on this engine's FlutterJNI,
            // only when a token is present.
            ReflectUtils.invokeMethod(FlutterJNI.class, "updateNative",
                    new Class[]{String.class}, new Object[]{bundlePath},
                    new Object[]{flutterJNI});
        }
        // Deferral applies only to pre-created engines with delayed pre-creation enabled. Pending
        // main-queue delay over 100 ms posts the default entrypoint run, capped at 5000 ms: 250
        // waits 250 ms, while 8000 waits 5000 ms. Otherwise Dart runs at once.
        boolean executeDart = true;
        if (only && VesselEnvironment.enableDelayPreCreateEngine) {
            executeDart = false;
            //验证主线程是否真正空闲 根据队列消息的处理状态滞后
            long delay = MessageLooperUtils.getPendingMessagesDelay(SystemClock.uptimeMillis());
            if (delay > 100) {
                //滞后时间最大不超过5s。
                ThreadUtil.sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The engine is looked up again by token because it may have been
                        // destroyed or replaced. The run is skipped if Dart is already executing,
                        // for example after obtainFlutterEngine started it.
                        FlutterEngine engine = mFlutterEngines.get(viewToken);
                        if (engine != null && engine.getDartExecutor() != null &&
                                !engine.getDartExecutor().isExecutingDart()) {
                            TraceUtils.traceBegin("execute_dart_entry_delay");
                            engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                            TraceUtils.traceEnd("execute_dart_entry_delay");
                            TraceUtils.flushTrace();
                        }
                    }
                }, Math.min(delay, 5000));
            } else {
                executeDart = true;
                //区分预热包热加载
                if (!TextUtils.isEmpty(viewToken)) {
                    // Warm-up package list is applied only when it is non-empty and the
                    // two-argument updateNative exists on FlutterJNI.
                    String pkgListStr = VesselManager.getInstance().getByteCodeWarmUpPkgListStr(viewToken);
                    if (!TextUtils.isEmpty(pkgListStr)) {
                        Method m = ReflectUtils.getMethod(FlutterJNI.class, "updateNative",
                                new Class[]{String.class, String.class});
                        if (m != null) {
                            ReflectUtils.invokeMethod(FlutterJNI.class, "updateNative",
                                    new Class[]{String.class, String.class},
                                    new Object[]{bundlePath, pkgListStr},
                                    new Object[]{flutterJNI});
                        }
                    }
                }
            }
        }

        //执行dartEntryPoint
        if (executeDart && !disableExecuteDart) {
            // disableExecuteDart overrides everything, which is how the host engine path keeps its
            // own entrypoint.
            TraceUtils.traceBegin("execute_dart_entry");
            engine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
            TraceUtils.traceEnd("execute_dart_entry");
            TraceUtils.flushTrace();
        }
        // The registry check excludes engines created with only true from creation callbacks.
        for (RouteAppPlugin.IFlutterEngineListener listener : mIFlutterEngineListeners) {
            if (shimPluginRegistry != null) {
                listener.onFlutterEngineCreated(viewToken, engine, shimPluginRegistry);
            }
        }
        return engine;
    }

    /**
     * Rejects an empty token. It creates the engine when the token has none and reports load time
     * for bundle-backed engines. Otherwise it runs the default entrypoint on the existing engine
     * if Dart has not started, as with a pre-created engine whose run was deferred. Either way it
     * records the page and cancels any pending delayed destroy for the token.
     */
    public FlutterEngine obtainFlutterEngine(Context context, String viewToken, String pageId, String bundlePath,
                                             PluginRegisterCallback registerCallback,
                                             boolean only) {
        FlutterEngine existEngine;
        if (TextUtils.isEmpty(viewToken)) {
            throw new IllegalArgumentException("viewToken can not be null");
        }
        existEngine = mFlutterEngines.get(viewToken);
        if (existEngine == null) {
            long t1 = System.currentTimeMillis();
            existEngine = createFlutterEngine(context, viewToken, bundlePath, registerCallback, only);
            if (!StringUtils.isEmpty(bundlePath)) {
                // 1 marks an engine pre-created with only true, 2 an engine created for a page.
                int engineType = only ? 1 : 2;
                //区分是引擎预创建的包还是页面的包。
                IHostDynamicService dynamicService = VesselServiceRegistry.getService(IHostDynamicService.class);
                JSONObject kernelAppInfo = dynamicService.getKernelAppInfo(viewToken);

                if (kernelAppInfo != null) {
                    // optInt yields 0 when the app info has no pluginVersion.
                    int h5Version = kernelAppInfo.optInt("pluginVersion");
                    VesselServiceRegistry.getService(IHostMonitorService.class)
                            .dynamicPackageLoadMonitor(viewToken, h5Version, System.currentTimeMillis() - t1, t1, engineType);
                }

            }
        } else {
            if (existEngine.getDartExecutor() != null && !existEngine.getDartExecutor().isExecutingDart()) {
                //避免对已经执行过DartEntryPoint的引擎重复执行
                TraceUtils.traceBegin("execute_dart_entry_direct");
                existEngine.getDartExecutor().executeDartEntrypoint(DartExecutor.DartEntrypoint.createDefault());
                TraceUtils.traceEnd("execute_dart_entry_direct");
                TraceUtils.flushTrace();
            }
        }
        // Even an empty pageId creates the token's set, after which hasRelatedPages is true for
        // it.
        addRelatedPages(viewToken, pageId);
        //取消待执行的延迟destroy。
        mHandler.removeCallbacksAndMessages(obtainToken(viewToken));
        return existEngine;
    }


    /**
     * True for an empty set as well; only a token never registered returns false.
     */
    private boolean hasRelatedPages(String id) {
        Set<String> relatedPages = mTokenToPageMap.get(id);
        return relatedPages != null;
    }

    /**
     * Creates the set on first use; empty page ids are not stored.
     */
    private void addRelatedPages(String id, String pageId) {
        Set<String> relatedPages = mTokenToPageMap.get(id);
        if (relatedPages == null) {
            relatedPages = new HashSet<>();
            mTokenToPageMap.put(id, relatedPages);
        }
        if (!TextUtils.isEmpty(pageId))
            relatedPages.add(pageId);
    }

    /**
     * Returns the manager's own set, so changes made by the caller affect destroy decisions.
     */
    public Set<String> getRelatedPages(String id) {
        return mTokenToPageMap.get(id);
    }


    /**
     * Loaded only when getInstance first reads sInstance.
     */
    private static class Instance {
        private static FlutterEngineManager sInstance = new FlutterEngineManager();
    }
}
