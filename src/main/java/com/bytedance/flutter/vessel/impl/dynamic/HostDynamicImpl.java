/*
 * Connects the Dynamicart runtime to the host app. initDynamic builds a DynamicartAdapter, lets an
 * optional interceptor adjust it, initializes Dynamicart, and registers hooks for Flutter views
 * and crash reports. On the test channel, error notices, logger output and state changes are
 * timestamped and appended to synchronized lists. The getters return those lists themselves, and
 * mAllInfo merges all three streams in arrival order. Routing goes through a DynamicRouteHelper
 * built lazily on first use, which keeps whatever mIntentInterceptor held at that moment, so
 * building it before initDynamic runs leaves it with null.
 */
package com.bytedance.flutter.vessel.impl.dynamic;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.bytedance.crash.AttachUserData;
import com.bytedance.crash.CrashType;
import com.bytedance.crash.Npth;
import com.bytedance.flutter.dynamicart.Dynamicart;
import com.bytedance.flutter.dynamicart.DynamicartAdapter;
import com.bytedance.flutter.dynamicart.download.IErrorInfoNotifier;
import com.bytedance.flutter.dynamicart.log.IDynamicartLogger;
import com.bytedance.flutter.dynamicart.manage.KernelApp;
import com.bytedance.flutter.dynamicart.state.DynamicartState;
import com.bytedance.flutter.dynamicart.state.DynamicartStateListener;
import com.bytedance.flutter.vessel.VesselEnvironment;
import com.bytedance.flutter.vessel.VesselManager;
import com.bytedance.flutter.vessel.host.api.IHostDynamicService;
import com.bytedance.flutter.vessel.route.DynamicRouteHelper;
import com.bytedance.flutter.vessel.route.RouteAppPlugin;
import com.bytedance.flutter.vessel.utils.FlutterHelper;
import com.ss.android.dynamicart.homepage.HomepageActivity;
import com.ss.android.dynamicart.homepage.MyAdapter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;

public class HostDynamicImpl implements IHostDynamicService {

    /**
     * Routes beginning with either scheme go through the route helper; any other route opens the
     * showcase activity directly with the package path.
     */
    private static final String HOST_SCHEME = "default-flutter";
    private static final String DYNAMIC_SCHEME = "local-flutter";

    //Widget crash critical info
    private static Map<String, String> sFilterTags = new HashMap<>();

    // Cached kernel app info, keyed by the lookup argument
    private static Map<String, JSONObject> sKernelAppInfo = new HashMap<>();

    /**
     * Test-channel error notices, state changes and logger lines each land in their own list and
     * also in mAllInfo.
     */
    private List<String> mDynamicZipFailReason = Collections.synchronizedList(new ArrayList<String>());
    private List<String> mExeLogs = Collections.synchronizedList(new ArrayList<String>());
    private List<String> mStates = Collections.synchronizedList(new ArrayList<String>());
    private List<String> mAllInfo = Collections.synchronizedList(new ArrayList<String>());

    private DynamicRouteHelper mDynamicRouteHelper;

    private DynamicRouteHelper.IntentInterceptor mIntentInterceptor;

    /**
     * The throwable's toString is joined to msg with no separator, e.g. tag "Dyn", msg "load
     * failed" and an IOException("eof") give "<time>:Dyn:load failedjava.io.IOException: eof".
     */
    private void addLogs(String tag, String msg, Throwable tr) {
        String logString = getDateFormat() + ":" + tag + ":" + msg + (tr == null ? "" : tr.toString());
        mExeLogs.add(logString);
        mAllInfo.add(logString);
    }

    private String getDateFormat() {
        // A new formatter per call keeps threads from sharing one SimpleDateFormat, which is not
        // thread-safe. The fixed locale makes the output independent of the device locale.
        SimpleDateFormat outputDate = new SimpleDateFormat("yyyy-MM-dd-HH:mm:ss", Locale.CHINA);
        String outputDateStr = outputDate.format(new Date());
        return outputDateStr;
    }

    /**
     * The path getter delegates to getKernelAppPath below, which asks Dynamicart for the installed
     * package location.
     */
    private DynamicRouteHelper getDynamicRouteHelper() {
        if (mDynamicRouteHelper == null) {
            mDynamicRouteHelper = new DynamicRouteHelper(getDynamicActivity(),
                    mIntentInterceptor, new DynamicRouteHelper.KernelAppPathGetter() {
                @Override
                public String getKernelAppPath(String packageFolderName) {
                    return HostDynamicImpl.this.getKernelAppPath(packageFolderName);
                }
            });
        }
        return mDynamicRouteHelper;
    }

    /**
     * Each call returns a new logger; every level writes to Android Log, passing the throwable
     * only when present, and then to the in-memory lists.
     */
    private IDynamicartLogger getLogger() {
        return new IDynamicartLogger() {

            @Override
            public void v(String tag, String msg, Throwable tr) {
                if (tr == null) {
                    Log.v(tag, msg);
                } else {
                    Log.v(tag, msg, tr);
                }
                addLogs(tag, msg, tr);
            }

            @Override
            public void d(String tag, String msg, Throwable tr) {
                if (tr == null) {
                    Log.d(tag, msg);
                } else {
                    Log.d(tag, msg, tr);
                }
                addLogs(tag, msg, tr);
            }

            @Override
            public void i(String tag, String msg, Throwable tr) {
                if (tr == null) {
                    Log.i(tag, msg);
                } else {
                    Log.i(tag, msg, tr);
                }
                addLogs(tag, msg, tr);
            }

            @Override
            public void w(String tag, String msg, Throwable tr) {
                if (tr == null) {
                    Log.w(tag, msg);
                } else {
                    Log.w(tag, msg, tr);
                }
                addLogs(tag, msg, tr);
            }

            @Override
            public void e(String tag, String msg, Throwable tr) {
                if (tr == null) {
                    Log.e(tag, msg);
                } else {
                    Log.e(tag, msg, tr);
                }
                addLogs(tag, msg, tr);
            }
        };
    }

    private void initHomePage() {
        // The listener is static on MyAdapter, so it applies to every homepage list item.
        MyAdapter.setOnItemClickListener(new MyAdapter.OnDynamicItemClickListener() {
            @Override
            public void onOpenItemClick(Context context, String title, String route, String path) {
                Intent intent;
                // An empty route or an unknown scheme, e.g. "/home", takes the direct branch: the
                // dill path, the title as viewToken and root route "/" go to the showcase
                // activity.
                if (TextUtils.isEmpty(route) || (!route.startsWith(HOST_SCHEME) && !route.startsWith(DYNAMIC_SCHEME))) {
                    intent = new Intent(context, getDynamicActivity());
                    intent.putExtra("package_dill_path", path);
                    intent.putExtra("viewToken", title);
                    intent.putExtra("route", "/");
                } else {
                    intent = createDynamicIntent(context, route, null);
                }

                // The interceptor sees both kinds of intent, always with null arguments, just
                // before launch.
                if (mIntentInterceptor != null) {
                    mIntentInterceptor.interceptIntent(intent, context, title, route, null);
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public Intent createDynamicIntent(Context context, String route, Map<String, Object> arguments) {
        return getDynamicRouteHelper().createIntent(context, route, arguments);
    }

    @Override
    public List<String> getAllInfo() {
        return mAllInfo;
    }

    public Class getDynamicActivity() {
        return DynamicShowCaseActivity.class;
    }

    @Override
    public List<String> getDynamicLogs() {
        return mExeLogs;
    }

    public Class getHomePageActivity() {
        return HomepageActivity.class;
    }

    @Override
    public List<String> getInstallFailReason() {
        return mDynamicZipFailReason;
    }

    @Override
    public JSONObject getKernelAppInfo(String kernelAppPath) {
        if (TextUtils.isEmpty(kernelAppPath)) {
            return null;
        }

        // A cache hit returns without touching Dynamicart.
        if (sKernelAppInfo.containsKey(kernelAppPath)) {
            return sKernelAppInfo.get(kernelAppPath);
        }

        JSONObject jsonObject = null;
        try {
            KernelApp kernelApp = Dynamicart.getKernelApp(kernelAppPath);
            if (kernelApp == null) {
                return null;
            }

            // If toJson throws, the catch below returns null and nothing is cached.
            jsonObject = kernelApp.toJson();
            sKernelAppInfo.put(kernelAppPath, jsonObject);
        } catch (Throwable e) {
            //ignore
        }
        return jsonObject;
    }

    @Override
    public String getKernelAppPath(String packageFolderName) {
        return Dynamicart.getKernelAppPath(packageFolderName);
    }

    @Override
    public List<String> getPageKernelAppsPath() {
        return Dynamicart.getPageKernelAppsPath();
    }

    @Override
    public List<String> getStates() {
        return mStates;
    }

    /**
     * Steps run in a set order: configure the adapter, let the interceptor edit it, init
     * Dynamicart, then register view and crash hooks and the homepage.
     */
    @Override
    public void initDynamic(final Application application, VesselManager.DynamicAdapterInterceptor interceptor, DynamicRouteHelper.IntentInterceptor intentInterceptor) {
        DynamicartAdapter dynamicartAdapter = new DynamicartAdapterImpl(application);

        // Error toasts, external logging and state recording are wired only on the test channel,
        // so the info lists stay empty elsewhere.
        if (VesselEnvironment.isTestChannel()) {
            dynamicartAdapter.setErrorInfoNotifier(new IErrorInfoNotifier() {

                @Override
                public void onErrorInfo(String errorInfo) {
                    // The toast uses the application context, since no activity is available in
                    // this callback.
                    Toast.makeText(application, errorInfo, Toast.LENGTH_LONG).show();
                    String outputDateStr = getDateFormat();
                    String msg = outputDateStr + ":" + errorInfo;
                    mDynamicZipFailReason.add(msg);
                    mAllInfo.add(msg);
                }
            });
            dynamicartAdapter.setExternalLogger(getLogger());
            Dynamicart.addStateListener(new DynamicartStateListener() {
                @Override
                public void onStateChanged(DynamicartState state) {
                    String outputDateStr = getDateFormat();

                    String msg = outputDateStr + ":" + state.toString();
                    mStates.add(msg);
                    mAllInfo.add(msg);
                }
            });
        }

        // Without a thread-pool getter, the adapter keeps its own default serial executor.
        if (VesselManager.getInstance().getThreadPoolGetter() != null) {
            dynamicartAdapter.setSerialExecutor(VesselManager.getInstance().getThreadPoolGetter().getSerialThreadPool());
        }
        // The interceptor runs after the defaults are set and before init, so its changes override
        // them and take effect.
        if (interceptor != null) {
            interceptor.intercept(dynamicartAdapter);
        }
        Dynamicart.init(dynamicartAdapter, FlutterHelper.isFlutterDebugModeEnable());
        RouteAppPlugin.addFlutterViewListener(new RouteAppPlugin.IFlutterViewListener() {
            @Override
            public void onFlutterViewCreated(String viewToken, View view) {
                // Returning true consumes every hover event on each Flutter view.
                view.setOnHoverListener(new View.OnHoverListener() {
                    @Override
                    public boolean onHover(View v, MotionEvent event) {
                        // consume all
                        return true;
                    }
                });
            }

            @Override
            public void onFlutterViewDestroyed(String viewToken, View view) {
                // Tells Dynamicart that the plugin bound to this view token has been released.
                Dynamicart.markPluginIsReleased(viewToken);
            }
        });
        // Every crash type gets a summary of the installed plugins, e.g. plugins a v3 and b v5
        // give "|a:3|b:5|", and no plugins give "|".
        Npth.addAttachUserData(new AttachUserData() {
            @Override
            public Map<? extends String, ? extends String> getUserData(CrashType crashType) {
                Map<String, String> tempTags = new HashMap<>();
                StringBuilder builder = new StringBuilder("|");
                boolean showChange = false;
                for (KernelApp kernelApp : Dynamicart.getInstalledKernelApps()) {
                    String pluginName = kernelApp.getPluginName();
                    int version = kernelApp.getPluginVersion();
                    builder.append(pluginName);
                    builder.append(":");
                    builder.append(version);
                    builder.append("|");
                    String versionStr = String.valueOf(version);

                    // TextUtils.equals accepts null, so a plugin seen for the first time always
                    // counts as a change and is recorded.
                    if (!TextUtils.equals(sFilterTags.get(pluginName), versionStr)) {
                        showChange = true;
                        sFilterTags.put(pluginName, versionStr);
                    }
                }
                tempTags.put("DynamicartInfo", builder.toString());
                if (showChange) {
                    // The whole accumulated map is pushed, including plugins recorded earlier that
                    // are no longer installed.
                    Npth.addTags(sFilterTags);
                }
                return tempTags;
            }
        }, CrashType.ALL);

        if (VesselManager.getInstance().isEnableAttachDartPackageInfo()) {
            // For Dart crashes, reads the host dependency JSON from inside each installed package
            // archive and joins them, ending each with "#".
            Npth.addAttachUserData(new AttachUserData() {
                @Override
                public Map<? extends String, ? extends String> getUserData(CrashType crashType) {
                    Map<String, String> tempTags = new HashMap<>();
                    List<KernelApp> kernelAppList = Dynamicart.getInstalledKernelApps();
                    StringBuilder builder = new StringBuilder();
                    for (KernelApp kernelApp : kernelAppList) {
                        String path = Dynamicart.getKernelAppPath(kernelApp.getPluginName());
                        File zipFile = new File(path);
                        try {
                            ZipFile zf = new ZipFile(zipFile);
                            // A package without this entry adds nothing, not even a "#".
                            ZipEntry zipEntry = zf.getEntry("flutter_assets/host_package_dependencies.json");
                            if (zipEntry != null) {
                                InputStream in = zf.getInputStream(zipEntry);
                                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                                String line;
                                // readLine strips line terminators, so a file's lines are joined
                                // into one string.
                                while ((line = br.readLine()) != null) {
                                    builder.append(line);
                                }
                                builder.append("#");
                            }
                        } catch (IOException e) {
                            // An IOException skips only this plugin; the others are still read.
                            continue;
                        }
                    }
                    // The key is added only when at least one package had the entry.
                    if (builder.length() > 0) {
                        tempTags.put("dart_dill", builder.toString());
                    }
                    return tempTags;
                }
            }, CrashType.DART);
        }

        // Set after Dynamicart init. The homepage click listener reads this field at click time,
        // so it sees the value stored here.
        mIntentInterceptor = intentInterceptor;
        if (VesselEnvironment.enableDynamicartHomepage) {
            initHomePage();
        }

    }

    @Override
    public void openHomePage(Context context) {
        // Initialization must finish before the common app values below are read.
        VesselManager.getInstance().ensureVesselInitCompleted();
        Intent intent = new Intent(context, getHomePageActivity());
        HashMap<String, Object> arguments = new HashMap<>();
        arguments.put("device_platform", "android");
        arguments.put("app_id", VesselEnvironment.getCommonAppValue("appId"));
        arguments.put("app_version", VesselEnvironment.getCommonAppValue("appVersion"));
        arguments.put("version_code", VesselEnvironment.getCommonAppValue("updateVersionCode"));
        // The HashMap travels as one Serializable extra under "params".
        intent.putExtra("params", arguments);
        context.startActivity(intent);
    }

    @Override
    public boolean startQRCodeTest(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // Only URLs with this exact prefix are passed to Dynamicart; anything else returns false.
        if (!url.startsWith("flutter://qrcodetest?")) {
            return false;
        }
        return Dynamicart.startQRCodeTest(context, url);
    }

}
