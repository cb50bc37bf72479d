/*
 * Drives in-app updates from one process-wide instance: it decides when to prompt, runs a full APK
 * download or a background pre-download, and shows progress, failure and install notifications.
 * init must run before getInstance returns anything but null. Checks read UpdateCheckData, which
 * loadUpdateInfo loads once and saveData persists, and they reach the UI by posting numbered
 * messages to UpdateMsgHandler. The start methods set the volatile flags apkDownloading and
 * preDownloading, release or the public setters clear them, and while either is set isIdle is
 * false, so checks and dialogs stand down during a download.
 */
package com.bytedance.ep.m_update;

import android.app.Activity;
import android.app.Notification;
import android.content.Context;
import android.os.Message;

import com.bytedance.ep.i_update.UpdateCallback;
import com.bytedance.ep.m_update.download.DownloadByteInfo;
import com.bytedance.ep.m_update.download.UpdateManager;
import com.bytedance.ep.m_update.dialog.UpdateDialogController;
import com.bytedance.ep.m_update.handler.UpdateMsgHandler;
import com.bytedance.ep.m_update.notification.ProgressPollerThread;
import com.bytedance.ep.m_update.notification.UpdateNotifyHelper;
import com.bytedance.ep.m_update.updateinfo.UpdateCheckData;
import com.bytedance.ep.m_update.updateinfo.UpdateInfo;
import com.bytedance.ep.utils.CancelableTaskManager;
import com.bytedance.ep.utils.FileUtils;
import com.ss.android.socialbase.basenetwork.utils.BaseNetworkUtils;

import java.io.File;

import org.json.JSONObject;

public class UpdateHelper {

    /**
     * Set only by init and returned as is by getInstance, so it is null before init.
     */
    private static UpdateHelper instance;

    private final Context context;
    /**
     * Byte counts of the full download; this object is also the lock shared by release and
     * updateProgress.
     */
    private final DownloadByteInfo apkTracker;
    /**
     * Byte counts of the pre-download, zeroed each time startPreDownload begins a new one.
     */
    private final DownloadByteInfo preDownloadTracker;
    private UpdateManager downloader;
    private UpdateManager preDownloader;
    private UpdateNotifyHelper notifier;
    private UpdateCheckData updateCheckData;
    private UpdateInfo updateInfoManager;
    /**
     * Lets loadUpdateInfo load persisted data once; stays false after a failed load so the next
     * call tries again.
     */
    private boolean dataLoaded = false;
    /**
     * Final and .part paths for both downloads; the start methods delete both before downloading,
     * while getDownloadedFile checks only the final ones.
     */
    private String apkPath;
    private String apkPartPath;
    private String preDownloadPath;
    private String preDownloadPartPath;
    private ProgressPollerThread checkThread;
    private UpdateMsgHandler handler;
    private UpdateCallback host;

    private boolean paused = false;

    /**
     * Volatile because isIdle reads these without a lock; the start methods test and set them
     * inside synchronized(this), so concurrent callers cannot both start the same download.
     */
    private volatile boolean apkDownloading = false;
    private volatile boolean preDownloading = false;

    /**
     * Throws IllegalArgumentException for a null callback before touching context, and keeps only
     * the application context so the static instance holds no Activity.
     */
    private UpdateHelper(Context context, UpdateCallback callback) {
        host = callback;
        if (host == null) {
            throw new IllegalArgumentException("update helper depend is null");
        }
        this.context = context.getApplicationContext();
        handler = new UpdateMsgHandler();
        String savePath = UpdateHelperUtil.INSTANCE.getSavedFileDirPath(this.context);
        apkPath = savePath + File.separator + "update.apk";
        apkPartPath = savePath + File.separator + "update.apk.part";
        preDownloadPath = savePath + File.separator + "predownload.apk";
        preDownloadPartPath = savePath + File.separator + "predownload.apk.part";

        apkTracker = new DownloadByteInfo();
        preDownloadTracker = new DownloadByteInfo();
        notifier = new UpdateNotifyHelper(this.context);
        // Clears any progress notification still showing when the helper is created.
        notifier.cancelProgressNotification();
        updateInfoManager = new UpdateInfo(host);
    }

    /**
     * Reports the download status for versionCode through updateInfoManager, marking whether it is
     * a pre-download; does nothing when updateInfoManager is null.
     */
    private void sendUpdateStatus(int versionCode, boolean isPreDownload) {
        if (updateInfoManager != null) {
            updateInfoManager.reportDownloadStatus(versionCode, -1, "", isPreDownload);
        }
    }

    /**
     * Creates the handler on demand if it is null, then posts an empty message with the given what
     * code.
     */
    private void sendMessage(int what) {
        if (handler == null) {
            handler = new UpdateMsgHandler();
        }
        handler.sendEmptyMessage(what);
    }

    /**
     * Posts message 14 with arg1 0 and Boolean.TRUE after 8000 ms, but only when an update is
     * available.
     */
    private void scheduleHint() {
        if (updateInfoManager.hasUpdate()) {
            sendDelayedMessage(14, 0, Boolean.TRUE, 8000L);
        }
    }

    /**
     * The check-and-set of preDownloading, the tracker reset and the file cleanup all happen under
     * this lock, so a second caller returns early; the UpdateManager is created and started only
     * after the lock is released.
     */
    private void startPreDownload() {
        synchronized (this) {
            loadUpdateInfo();
            if (preDownloading == true) {
                return;
            }
            preDownloadTracker.setCurBytes(0);
            preDownloadTracker.setTotalBytes(0);

            preDownloading = true;

            deleteFile(preDownloadPartPath);
            deleteFile(preDownloadPath);
            // The status report goes out only when the recorded download version changes, so
            // restarting the same version does not report again.
            if (updateCheckData.getDownloadVersion() != updateCheckData.getRealVersionCode()) {
                updateCheckData.setDownloadVersion(updateCheckData.getRealVersionCode());
                sendUpdateStatus(updateCheckData.getDownloadVersion(), true);
            }
        }
        preDownloader = new UpdateManager(context, true, handler);
        preDownloader.startDownload();
    }

    /**
     * Runs only when idle and an update exists: it opens a pre-download window for a new tip
     * version, starts a pre-download if no usable file exists, then waits out that window and the
     * hint backoff before saving state and scheduling the hint.
     */
    private void checkUpdate(Context activity) {
        if (!isIdle()) {
            return;
        }

        if (updateInfoManager.hasUpdate()) {
            updateCheckData = updateInfoManager.getUpdateCheckData();
            long currentTime = System.currentTimeMillis();

            int versionCode = updateCheckData.getTipVersionCode();
            if (updateCheckData.preDownload()) {
                // A new tip version starts a fresh window: both interval settings are copied, the
                // start time is stamped, and the result is persisted.
                if (versionCode != updateCheckData.getPreDownloadVersion()) {
                    updateCheckData.setPreDownloadVersion(versionCode);
                    updateCheckData.setPreDownloadDelayDays(
                            updateCheckData.getIntervalSinceNotifyUpdate());
                    updateCheckData.setPreDownloadDelaySecond(
                            updateCheckData.getIntervalSinceNotifyUpdateSecond());
                    updateCheckData.setPreDownloadStartTime(currentTime);

                    if (updateInfoManager != null) {
                        updateInfoManager.saveData();
                    }
                }
                if (getDownloadedFile() == null &&
                        BaseNetworkUtils.isNetworkAvailable(activity)) {
                    startPreDownload();
                }
            }

            // A second-based delay other than -1 takes priority over the day-based one; e.g. 3600
            // s with a start 600 s ago gives 600000 < 3600000 ms, so it returns.
            if (updateCheckData.getPreDownloadDelaySecond() != -1) {
                if (updateCheckData.preDownload()
                        && (currentTime - updateCheckData.getPreDownloadStartTime()) <
                        updateCheckData.getPreDownloadDelaySecond() * 1000L
                ) {
                    return;
                }
            } else {
                if (updateCheckData.preDownload()
                        && (currentTime - updateCheckData.getPreDownloadStartTime()) <
                        updateCheckData.getPreDownloadDelayDays() * 24 * 3600 * 1000L
                ) {
                    return;
                }
            }

            // A different version resets the backoff so it is not held back by the previous
            // version's hint history.
            if (versionCode != updateCheckData.getLastHintVersion()) {
                updateCheckData.setHintVersionDelayDays(0);
                updateCheckData.setLastHintVersionTime(0);
            }
            // Days to milliseconds; 2 days needs 2 * 86400000 = 172800000 ms since the last hint
            // before another is allowed.
            long delay = updateCheckData.getHintVersionDelayDays() * 24 * 3600 * 1000L;
            if (currentTime - updateCheckData.getLastHintVersionTime() < delay) {
                return;
            }

            // Returns when either the network check or canShowHint fails.
            if (!BaseNetworkUtils.isNetworkAvailable(activity)
                    || !updateInfoManager.canShowHint()) {
                return;
            }

            // Back off the next hint: 1 day, then doubling up to 16 days
            if (updateCheckData.getHintVersionDelayDays() <= 0) {
                updateCheckData.setHintVersionDelayDays(1);
            } else {
                // For example 8 doubles to 16, and 16 doubles to 32, which is clamped back to 16.
                updateCheckData.setHintVersionDelayDays(updateCheckData.getHintVersionDelayDays() * 2);
                if (updateCheckData.getHintVersionDelayDays() > 16) {
                    updateCheckData.setHintVersionDelayDays(16);
                }
            }
            // The next call measures the backoff from this version and time.
            updateCheckData.setLastHintVersion(versionCode);
            updateCheckData.setLastHintVersionTime(currentTime);

            updateInfoManager.saveData();
            scheduleHint();
        }
    }

    /**
     * Catches and prints any Throwable, so a failed delete never stops a download from starting;
     * it locks this, which the start methods already hold.
     */
    private synchronized void deleteFile(String path) {
        try {
            FileUtils.deleteFile(new File(path), true);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public static UpdateHelper getInstance() {
        return instance;
    }

    /**
     * Creates the instance only on the first call; later calls are ignored, even with another
     * callback.
     */
    static void init(Context context, UpdateCallback callback) {
        if (instance == null) {
            instance = new UpdateHelper(context, callback);
        }
    }

    private void checkUpdateWithActivity() {
        Activity activity = host.getTopActivity();
        if (activity != null) {
            checkUpdate(activity);
        }
    }

    /**
     * Message 6 when tips are enabled, otherwise 7.
     */
    private void sendUpdateCheckMessage() {
        sendMessage(isTipEnabled() ? 6 : 7);
    }

    /**
     * On any exception the manager is replaced by a fresh UpdateInfo and dataLoaded stays false;
     * updateCheckData keeps whatever it held before.
     */
    private void loadUpdateInfo() {
        try {
            if (dataLoaded) {
                return;
            }
            if (updateInfoManager == null) {
                updateInfoManager = new UpdateInfo(host);
            }
            updateInfoManager.loadData();
            updateCheckData = updateInfoManager.getUpdateCheckData();
            dataLoaded = true;
        } catch (Exception err) {
            updateInfoManager = new UpdateInfo(host);
            dataLoaded = false;
        }
    }

    /**
     * Takes the apkTracker lock that updateProgress also uses; it stops the poller, cancels both
     * downloads and their notifications, and clears both flags so isIdle can return true again.
     */
    void release() {
        synchronized (apkTracker) {
            if (checkThread != null) {
                checkThread.requestStop();
            }
            if (downloader != null) {
                downloader.cancel();
            }
            if (preDownloader != null) {
                preDownloader.cancel();
            }
            if (notifier != null) {
                notifier.cancelProgressNotification();
                notifier.cancelFailNotification();
            }
            apkDownloading = false;
            preDownloading = false;
        }
    }


    /**
     * Shows the dialog only when idle and the host has a top activity.
     */
    public void showUpdateDialog(Message msg) {
        if (!isIdle()) {
            return;
        }
        Activity activity = host.getTopActivity();
        if (activity == null) {
            return;
        }
        UpdateDialogController dialog = new UpdateDialogController(activity);
        dialog.showUpdateDialog();
    }


    public void setApkDownloading(boolean downloading) {
        apkDownloading = downloading;
    }

    public void setPreDownloading(boolean downloading) {
        preDownloading = downloading;
    }


    /**
     * Does nothing while the full download runs; otherwise hands sendUpdateCheckMessage to
     * CancelableTaskManager instead of calling it directly.
     */
    void scheduleStatusMessage() {
        if (isApkDownloading()) {
            return;
        }
        CancelableTaskManager.inst().commit(() -> sendUpdateCheckMessage());
    }

    /**
     * Follows the startPreDownload pattern, but tests the flag before loading data; after the lock
     * it ensures a handler exists, starts the download, and starts a new ProgressPollerThread that
     * replaces the reference release stops.
     */
    public void startApkDownload() {
        synchronized (this) {
            if (apkDownloading) {
                return;
            }
            loadUpdateInfo();
            apkTracker.setBytes(0, 0);
            apkDownloading = true;
            deleteFile(apkPartPath);
            deleteFile(apkPath);
            if (updateCheckData.getDownloadVersion() != updateCheckData.getRealVersionCode()) {
                updateCheckData.setDownloadVersion(updateCheckData.getRealVersionCode());
                sendUpdateStatus(updateCheckData.getDownloadVersion(), false);
            }
        }
        if (handler == null) {
            handler = new UpdateMsgHandler();
        }
        downloader = new UpdateManager(context, false, handler);
        downloader.startDownload();
        checkThread = new ProgressPollerThread();
        checkThread.start();
    }

    /**
     * Variant of checkUpdate gated by isSilentCheckEnabled; it skips the idle check, the network
     * check before the hint and the hint backoff, but still records the hint version and time.
     */
    void checkUpdateSilently(Context context) {
        if (!updateInfoManager.hasUpdate()) {
            return;
        }

        if (!updateInfoManager.isSilentCheckEnabled()) {
            return;
        }
        updateCheckData = updateInfoManager.getUpdateCheckData();
        long currentTime = System.currentTimeMillis();

        int versionCode = updateCheckData.getTipVersionCode();
        if (updateCheckData.preDownload()) {
            if (updateCheckData != null && versionCode != updateCheckData.getPreDownloadVersion()) {
                updateCheckData.setPreDownloadVersion(versionCode);
                updateCheckData.setPreDownloadDelayDays(updateCheckData.getIntervalSinceNotifyUpdate());
                updateCheckData.setPreDownloadDelaySecond(updateCheckData.getIntervalSinceNotifyUpdateSecond());
                updateCheckData.setPreDownloadStartTime(currentTime);

                if (updateInfoManager != null) {
                    updateInfoManager.saveData();
                }
            }
            if (getDownloadedFile() == null &&
                    BaseNetworkUtils.isNetworkAvailable(context)) {
                startPreDownload();
            }
        }

        if (updateCheckData.getPreDownloadDelaySecond() != -1) {
            if (updateCheckData.preDownload()
                    && (currentTime - updateCheckData.getPreDownloadStartTime()) <
                    updateCheckData.getPreDownloadDelaySecond() * 1000L
            ) {
                return;
            }
        } else {
            if (updateCheckData.preDownload()
                    && ((currentTime - updateCheckData.getPreDownloadStartTime()) <
                    updateCheckData.getPreDownloadDelayDays() * 24 * 3600 * 1000L)
            ) {
                return;
            }
        }

        if (!updateInfoManager.canShowHint()) {
            return;
        }

        updateCheckData.setLastHintVersion(versionCode);
        updateCheckData.setLastHintVersionTime(currentTime);

        updateInfoManager.saveData();
        scheduleHint();
    }

    /**
     * Loads data if needed; returns false when no data is available, otherwise true for any
     * official status other than 1.
     */
    public boolean isUnofficial() {
        loadUpdateInfo();
        if (updateCheckData == null) {
            return false;
        } else {
            return updateCheckData.getOfficialStatus() != 1;
        }
    }

    /**
     * Writes both counts under the apkTracker lock so they change together and never during
     * release.
     */
    public void updateProgress(long curBytes, long totalBytes) {
        synchronized (apkTracker) {
            apkTracker.setBytes(curBytes, totalBytes);
        }
    }

    /**
     * False while either download runs or the helper is paused.
     */
    public boolean isIdle() {
        return (!apkDownloading) && (!preDownloading) && (!paused);
    }

    public void sendDismissMessage() {
        sendMessage(11);
    }

    public void sendShowMessage() {
        sendMessage(10);
    }

    public boolean isTipEnabled() {
        return updateInfoManager != null ? updateInfoManager.isTipEnabled() : false;
    }

    public DownloadByteInfo getApkTracker() {
        return apkTracker;
    }

    /**
     * Prefers the full download and falls back to the pre-download; stale files are deleted on the
     * way, and any Throwable yields null. E.g. a 25-hour-old update.apk is deleted, while a
     * 3-day-old predownload.apk of the current version is returned.
     */
    public synchronized File getDownloadedFile() {
        loadUpdateInfo();

        try {
            long currentTs = System.currentTimeMillis();
            // A full download is kept for one day, a pre-download for seven days
            File apk = new File(apkPath);
            if (apk.exists()) {
                // A file is stale when the recorded download version differs from the real one or
                // the file is at least 86400000 ms old.
                if (updateCheckData.getDownloadVersion() != updateCheckData.getRealVersionCode() ||
                        (currentTs - apk.lastModified()) >= 24 * 3600 * 1000
                ) {
                    apk.delete();
                    apk = null;
                }
            } else {
                apk = null;
            }

            File preApk = new File(preDownloadPath);
            if (preApk.exists()) {
                // Same version test, with an age limit of 604800000 ms.
                if (updateCheckData.getDownloadVersion() != updateCheckData.getRealVersionCode() ||
                        (currentTs - preApk.lastModified()) >= 7 * 24 * 3600 * 1000
                ) {
                    preApk.delete();
                } else {
                    if (apk == null) {
                        apk = preApk;
                    }
                }
            }

            return apk;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads updateCheckData without calling loadUpdateInfo, so a load or check must have set it
     * first.
     */
    public String getDownloadUrl() {
        return updateCheckData.getDownloadUrl();
    }

    public UpdateMsgHandler getHandler() {
        return handler;
    }

    /**
     * Builds the progress notification from the start percent, the host app name and the update
     * title.
     */
    public Notification createNotification(int startPercent) {
        return notifier.buildProgressNotification(
                context, startPercent, getAppInfo(), updateInfoManager.getUpdateTitle());
    }

    public UpdateInfo getUpdateInfoManager() {
        return updateInfoManager;
    }

    public String getAppInfo() {
        if (host == null) {
            return "";
        }
        return host.getAppName();
    }

    /**
     * Synchronized on this, so it waits while a start method holds the lock.
     */
    public synchronized boolean isApkDownloading() {
        return apkDownloading;
    }

    public void reportMonitorStatus(String service, int status, JSONObject extra) {
        if (host != null) {
            host.monitorStatusRate(service, status, extra);
        }
    }

    public void showDownloadNotification() {
        notifier.showDownloadFailed(context, updateInfoManager.hasUpdate(), getAppInfo());
    }

    /**
     * The install notification always points at the full-download path, not the pre-download path.
     */
    public void showInstallNotification() {
        notifier.showInstallReady(context, apkPath, updateInfoManager.getUpdateTitle(), getAppInfo());
    }

    public void showUpdateNotification() {
        notifier.showUpdateAvailable(context, updateInfoManager.hasUpdate(), getAppInfo(),
                updateInfoManager.getUpdateTitle());
    }

    /**
     * Runs checkUpdateWithActivity after the prompt delay; for example, 5 seconds becomes 5000 ms.
     */
    public void schedulePrompt() {
        handler.postDelayed(
                () -> checkUpdateWithActivity(),
                updateInfoManager.getPromptDelaySeconds() * 1000
        );
    }

    /**
     * Creates the handler on demand and clamps a negative delay to 0, so -50 ms posts the message
     * at once.
     */
    public void sendDelayedMessage(int what, int arg1, Object object, long millis) {
        if (handler == null) {
            handler = new UpdateMsgHandler();
        }
        Message message = handler.obtainMessage(what);
        message.arg1 = arg1;
        message.obj = object;
        handler.sendMessageDelayed(message, millis < 0 ? 0 : millis);
    }
}
