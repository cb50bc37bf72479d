/*
 * Sets up event logging at startup. initAppLog builds the shared client from the config's app info
 * and wraps it in the AppLogServiceImpl that getApi hands out. It then installs a size-overflow
 * listener on AppLog and builds the AppLog instance from the config's context, secret and log
 * flag. getApi returns null until initAppLog has run with a non-null config.
 */
package com.bytedance.ep.logservice;

import com.bytedance.common.utility.k_2;
import com.bytedance.ep.applog.utils.AppLogHelper;
import com.bytedance.ep.applog.utils.AppLogNetworkClient;
import com.bytedance.ep.logservice.config.AppInfo2;
import com.bytedance.ep.logservice.config.AppLogConfig;
import com.bytedance.ep.logservice.provider.AppLogClientFactory;
import com.bytedance.ep.logservice.service.AppLogApi;
import com.bytedance.ep.logservice.service.AppLogServiceImpl;
import com.bytedance.ep.utils.log.Logger;
import com.ss.android.common.applog.AppLog;
import com.ss.android.common.applog.e0;
import com.ss.android.common.applog.g0;
import com.ss.android.common.applog.h0;
import com.ss.android.common.applog.l0;
import com.ss.android.common.applog.z;
import com.ss.android.deviceregister.f;

import java.util.List;

public class AppLogService {

    /**
     * Replaced on each initAppLog call that has a non-null config.
     */
    private static AppLogApi apiInstance;

    public static AppLogApi getApi() {
        return apiInstance;
    }

    public static void initAppLog(boolean debug, AppLogConfig appLogConfig) {
        // A null config changes nothing, so apiInstance keeps its earlier value, or null.
        if (null == appLogConfig) {
            return;
        }

        k_2.g(new AppLogNetworkClient());

        AppInfo2 appContext = appLogConfig.getAppContext();

        AppLogHelper appLogHelper = new AppLogHelper();
        // The factory keeps the first client it built, so a later call with different app info
        // still gets that first client.
        com.ss.android.k.a applogClient = AppLogClientFactory.createClient(appContext, appLogHelper);
        // Building the impl also registers its listener through f.b.
        apiInstance = new AppLogServiceImpl(applogClient);

        // Only the two overflow hooks act, writing the message, or the category, tag, label and
        // size, to the info log; the other hooks are empty.
        AppLog.C1(new z.a() {
            @Override
            public void e(boolean b, long l) {

            }

            @Override
            public void b(String s) {
                Logger.i("AppLogService", "onPackSizeOverflow packSizeMsg : " + s);
            }

            @Override
            public void d(String s, String s1, String s2, int i) {
                Logger.i("AppLogService", "onEventSizeOverflow category : " + s + " tag : " + s1 + " " +
                        "label : " + s2 + " extSize : " + i);
            }

            @Override
            public void g(boolean b, List<Long> list) {

            }

            @Override
            public void a(int i) {

            }

            @Override
            public void f(String s, String s1, String s2, boolean b, String s3) {

            }

            @Override
            public void c(List<Long> list) {

            }
        });
        h0 logConfig = h0.b(appLogConfig.getContext(), debug, l0.i, applogClient);
        logConfig.d(appLogConfig.getAppSecret());
        logConfig.e(appLogConfig.isLogEnabled());
        // All three hooks return true unconditionally.
        logConfig.c(new AppLog.n() {
            @Override
            public boolean a() {
                return true;
            }

            @Override
            public boolean b() {
                return true;
            }

            @Override
            public boolean c() {
                return true;
            }
        });

        // The client given to h0.b above is the same one apiInstance wraps.
        g0 newAppLog = logConfig.a();
        f.b0(false, true);
        e0.g(newAppLog);
    }


}
