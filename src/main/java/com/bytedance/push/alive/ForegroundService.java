/*
 * Runs the push keep-alive service. Creation starts the alive manager through the base class and
 * registers a callback with NotifyManager. Each start command picks sticky or non-sticky restart
 * from the online keep-alive setting, and destruction stops the notification helper. Only
 * initForeground creates that helper, and it may also move the service to the foreground depending
 * on the push setting, API level and ROM.
 */
package com.bytedance.push.alive;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;

import com.bytedance.common.utility.Logger;
import com.bytedance.push.settings.AliveOnlineSettings;
import com.bytedance.push.settings.SettingsManager;
import com.bytedance.push.utils.RomUtils;
import com.ss.android.message.AliveHelper;
import com.ss.android.message.NotifyIntentService;
import com.ss.android.message.NotifyManager;
import com.ss.android.pushmanager.setting.PushSetting;

public class ForegroundService extends AlvService {

    ForegroundNotificationHelper notificationHelper;



    @Override
    public void onCreate() {
        super.onCreate();

        NotifyManager.getInstance().addCallback(new ForegroundServiceCallback(this));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);

        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "onStartCommand");
        }

        AliveOnlineSettings settings = SettingsManager.getSettings(AliveHelper.getContext(), AliveOnlineSettings.class);

        // START_STICKY asks the system to recreate the service after it is killed, while
        // START_NOT_STICKY lets it stay stopped.
        if(settings.isKeepAlive()){
            return Service.START_STICKY;
        }

        return Service.START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Any exception from stopping the helper, including when initForeground never assigned it,
        // is printed so teardown still completes.
        try {
            notificationHelper.stop(getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Starts the notification helper and, when enabled, puts the service in the foreground
    static void initForeground(ForegroundService service) {
        service.notificationHelper = new ForegroundNotificationHelper(service, NotifyManager.getInstance().getHandler());
        service.notificationHelper.start(service.getApplicationContext());

        try {
            PushSetting.getInstance();
            if (PushSetting.isForegroundEnabled()) {
                // Below API 18 the service goes foreground with an empty Notification.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    service.startForeground(-2048, new Notification());
                } else {
                    int sdkInt = Build.VERSION.SDK_INT;
                    try {
                        // Only API 18 to 23 build a real notification, and not on a ROM that is
                        // both special and foreground-restricted. For example, SDK 23 on an
                        // ordinary ROM starts NotifyIntentService and then goes foreground with id
                        // 1, while SDK 24 or higher does neither.
                        if (sdkInt < Build.VERSION_CODES.N && !(RomUtils.isSpecialRom() && RomUtils.isForegroundRestricted())) {
                            Notification notification = new Notification.Builder(service.getApplicationContext())
                                    .setSmallIcon(R.drawable.status_icon).build();
                            service.startService(new Intent(service, NotifyIntentService.class));
                            service.startForeground(1, notification);
                        }
                    } catch (Throwable ignored) {
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        if (Logger.debug()) {
            Logger.d("PushService NotifyService", "onCreate");
        }
    }
}
