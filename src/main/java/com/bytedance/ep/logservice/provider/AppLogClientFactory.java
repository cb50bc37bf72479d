/*
 * Builds the single logging client lazily, at most once, using double-checked locking on the class
 * and a volatile field. The client keeps the AppInfo2 and AppLogHelper from the first call and
 * reads from them on every request, so values are live rather than copied. Later calls return the
 * same client and ignore their arguments.
 */
package com.bytedance.ep.logservice.provider;

import android.content.Context;

import com.bytedance.ep.applog.utils.AppLogHelper;
import com.bytedance.ep.logservice.config.AppInfo2;

public class AppLogClientFactory {
    /**
     * Volatile, so a thread that sees it non-null outside the lock also sees the fully built
     * client.
     */
    private static volatile com.ss.android.k.a clientInstance;

    public static com.ss.android.k.a createClient(AppInfo2 appInfo, AppLogHelper appLogHelper) {
        if (null == clientInstance) {
            synchronized (AppLogClientFactory.class) {
                // The second check, made inside the lock, stops two threads that both saw null
                // from building two clients.
                if (null == clientInstance) {
                    clientInstance = new com.ss.android.k.a() {
                        @Override
                        public Context getContext() {
                            return appInfo.getContext();
                        }

                        // Each override reads its AppInfo2 method at call time; for example, a()
                        // returns getAid() and b() returns getAppKey().
                        @Override
                        public int a() {
                            return appInfo.getAid();
                        }

                        @Override
                        public String c() {
                            return appInfo.getAppLocale();
                        }

                        @Override
                        public String getVersion() {
                            return appInfo.getVersion();
                        }

                        @Override
                        public int getVersionCode() {
                            return appInfo.getVersionCode();
                        }

                        @Override
                        public int getManifestVersionCode() {
                            return appInfo.getManifestVersionCode();
                        }

                        @Override
                        public int getUpdateVersionCode() {
                            return appInfo.getUpdateVersionCode();
                        }

                        @Override
                        public String getChannel() {
                            return appInfo.getChannel();
                        }

                        @Override
                        public String b() {
                            return appInfo.getAppKey();
                        }

                        @Override
                        public String getAppName() {
                            return appInfo.getAppName();
                        }

                        // Null when there is no context; otherwise the id comes from the captured
                        // AppLogHelper, not from AppInfo2.
                        @Override
                        public String getDeviceId() {
                            return appInfo.getContext() == null ? null : appLogHelper.getDeviceId(appInfo.getContext());
                        }

                        @Override
                        public String getAbVersion() {
                            return appInfo.getAbVersion();
                        }

                        @Override
                        public String getAbClient() {
                            return appInfo.getAbClient();
                        }

                        @Override
                        public String getAbFeature() {
                            return appInfo.getAbFeature();
                        }

                        @Override
                        public long getAbFlag() {
                            return appInfo.getAbFlag();
                        }
                    };
                }
            }
        }
        return clientInstance;
    }
}
