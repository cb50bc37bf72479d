/*
 * Downloads a packaged archive for one named slot, checks its MD5, unzips it and makes it the
 * installed version, tracking every stage in a per-name DownloadPreferences store.
 * downloadAndUpdate drives the path. doDownload fetches through either the app-supplied handler or
 * the SDK's own downloader. decompress verifies and unpacks, and update copies the download keys
 * into the "use_" keys and clears the rest. Because each stage's outcome is saved, a later call
 * resumes at the first stage not yet done. getCurrentInfo reads the "use_" keys under the same
 * lock that guards their write, while cleanOldDecompressDirs and checkDecompressFailCount remove
 * leftovers.
 */
package com.bytedance.lynx.webview.download;

import android.os.Bundle;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.internal.EventStatistics;
import com.bytedance.lynx.webview.internal.SdkConfig;
import com.bytedance.lynx.webview.internal.TTWebContext;
import com.bytedance.lynx.webview.util.DownloadLogger;
import com.bytedance.lynx.webview.util.FileUtils2;
import com.bytedance.lynx.webview.util.PathUtils2;

import java.io.File;
import java.util.HashMap;

public class DownloadManager {

    /**
     * One manager per name, created lazily by getInstance; the map is only read or written inside
     * that synchronized method.
     */
    private static HashMap<String, DownloadManager> instances = null;
    private final String name;
    private final DownloadPreferences preferences;
    /**
     * Guards writing the "use_" keys in saveUseInfo and reading them in getCurrentInfo, so the two
     * don't interleave.
     */
    private final Object lock = new Object();
    /**
     * Cached installed info. It is volatile so the unlocked fast-path read in getCurrentInfo sees
     * a value set under the lock. Once set, it is returned unchanged for this manager's lifetime.
     */
    private volatile InstalledInfo currentInfo;

    public static class InstalledInfo {
        private final String decompressPath;
        private final String md5;
        private final String version;

        public InstalledInfo(String decompressPath, String md5, String version, String abi) {
            this.decompressPath = decompressPath;
            this.md5 = md5;
            this.version = version;
        }

        public String getDecompressPath() {
            return decompressPath;
        }

        public String getMd5() {
            return md5;
        }

        public String getVersion() {
            return version;
        }
    }

    private DownloadManager(String name) {
        this.name = name;
        preferences = new DownloadPreferences(name);
    }

    /**
     * Returns true only if the chosen downloader reports success. Only then are url, path,
     * version, abi and md5 recorded and finish set, which is what decompress and a repeat
     * downloadAndUpdate check for.
     */
    private boolean doDownload(String url, String md5, String path, String version, String abi, int segmentNum) {
        DownloadLogger.logInfo("DownloadManager", "doDownload. DownloadName: " + name + " url: " + url + " path: " + path);

        boolean ret = false;
        boolean useAppDownloadHandler = SdkConfig.getInstance().getBoolean("sdk_use_app_download_handler", false);
        TTWebSdk.AppDownloadHandler appDownloadHandler = TTWebContext.getAppDownloadHandler();
        // The app's handler is used only when one is registered and the
        // sdk_use_app_download_handler switch is on; otherwise the SDK downloader runs.
        if (appDownloadHandler != null && useAppDownloadHandler) {
            // Switching handler clears all download keys, so state recorded under the other
            // handler, such as segment flags or finish, is not reused.
            if (!"app_handler".equals(preferences.getDownloadHandlerType())) {
                preferences.clear();
                preferences.setDownloadHandlerType("app_handler");
            }
            int downloadHandlerType = SdkConfig.getInstance().getInt("sdk_download_handler_type", 0);
            Bundle bundle = new Bundle();
            bundle.putInt("sdk_download_handler_type", downloadHandlerType);

            // 类型为 0 时先删除下载路径上已有的文件
            if (downloadHandlerType == 0) {
                deleteFile(path);
            }

            ret = appDownloadHandler.download(url, path, bundle);
            if (ret) {
                DownloadLogger.logInfo("DownloadManager", "downloadByAppHandler download success. DownloadName: " + name + " url: " + url + " path: " + path);
            } else {
                DownloadLogger.logInfo("DownloadManager", "downloadByAppHandler download fail. DownloadName: " + name + " url: " + url + " path: " + path);
            }
        } else {
            if (!"sdk_handler".equals(preferences.getDownloadHandlerType())) {
                preferences.clear();
                preferences.setDownloadHandlerType("sdk_handler");
            }

            // The SDK downloader receives this manager's preferences, the same store that holds
            // the segNum and per-segment keys.
            DownloadPluginUtil downloadPluginUtil = new DownloadPluginUtil(url, path, segmentNum, preferences);
            ret = downloadPluginUtil.startDownload();
            if (ret) {
                DownloadLogger.logInfo("DownloadManager", "downloadBySDK download success. DownloadName: " + name + " url: " + url + " path: " + path);
            } else {
                DownloadLogger.logInfo("DownloadManager", "downloadBySDK download fail. DownloadName: " + name + " url: " + url + " path: " + path);
            }
        }

        if (ret) {
            // 下载成功写入配置项
            preferences.setUrl(url);
            preferences.setPath(path);
            preferences.setVersion(version);
            preferences.setAbi(abi);
            preferences.setMd5(md5);
            preferences.setFinished(true);
        }

        return ret;
    }

    /**
     * Synchronized so two threads asking for the same new name share one instance; a given name
     * always returns the same manager.
     */
    public static synchronized DownloadManager getInstance(String name) {
        if (instances == null) {
            instances = new HashMap<>();
        }

        DownloadManager instance = instances.get(name);
        if (instance == null) {
            instance = new DownloadManager(name);
            instances.put(name, instance);
        }

        return instance;
    }

    // 目录名只能由至少 7 位字母和数字组成
    private boolean isValidDirName(String filename) {
        // For example "a1b2c3d" passes, while "tmp" (too short) and "a1b2-c3d" (hyphen) fail.
        // cleanOldDecompressDirs skips any child that fails, so only names of this form are ever
        // deleted.
        return filename.length() >= 7 && filename.matches("^[A-Za-z0-9]{7,}$");
    }

    // 删除特定路径的文件，内部会先检测文件是否存在（无需外部检测）
    private void deleteFile(String filePath) {
        // An empty path means nothing was recorded, since the preference getters default to "".
        if (filePath.isEmpty()) {
            return;
        }

        File file = new File(filePath);
        if (file.exists()) {
            FileUtils2.delete(file, true);
        }
    }

    /**
     * Works on the archive recorded by doDownload, not on a parameter. It fails without touching
     * the fail count if no finished download is recorded, and adds one to the count on an MD5
     * mismatch or an unzip error.
     */
    private boolean decompress(String decompressPath) {
        String file = preferences.getPath();
        boolean finish = preferences.isFinished();
        if (file.isEmpty() || !finish) {
            DownloadLogger.logInfo("DownloadManager", "decompress fail: not download finish. file: " + file + " decompressPath: " + decompressPath);
            return false;
        }

        String md5 = preferences.getMd5();
        String realMd5 = FileUtils2.getMd5(file);
        // A mismatch counts toward the limit that checkDecompressFailCount enforces, but the
        // archive is kept here.
        if (!md5.equals(realMd5)) {
            DownloadLogger.logInfo("DownloadManager", "decompress fail. md5 error. md5: " + md5 + " realMd5: " + realMd5);
            int count = preferences.getDecompressFailCount();
            preferences.setDecompressFailCount(count + 1);
            return false;
        }

        boolean decompress = FileUtils2.unzip(file, decompressPath);
        if (decompress) {
            // decompress_path is recorded before the archive is deleted, so a later
            // downloadAndUpdate can skip straight to update even though the archive file is gone.
            preferences.setDecompressPath(decompressPath);
            // 删除解压前文件
            deleteFile(file);
            DownloadLogger.logInfo("DownloadManager", "decompress success. file: " + file + " decompressPath: " + decompressPath);
        } else {
            // 解压失败，记录失败次数
            int count = preferences.getDecompressFailCount();
            preferences.setDecompressFailCount(count + 1);
            // 删除解压后文件
            deleteFile(decompressPath);
            DownloadLogger.logInfo("DownloadManager", "decompress fail: unzip error. file: " + file + " decompressPath: " + decompressPath);
        }
        return decompress;
    }

    /**
     * Promotes the finished download and requires decompress_path to be set. The order matters:
     * the download keys are copied into the "use_" keys first, and clearing them before that would
     * lose the values being saved.
     */
    private boolean update() {
        String url = preferences.getUrl();
        String md5 = preferences.getMd5();
        String path = preferences.getPath();
        String version = preferences.getVersion();
        String abi = preferences.getAbi();
        String decompressPath = preferences.getDecompressPath();
        long size = preferences.getSize();
        if (decompressPath.isEmpty()) {
            DownloadLogger.logInfo("DownloadManager", "update fail. Reason: decompress. DownloadName: " + name + " url: " + url);
            return false;
        }

        // 保存配置项到使用的配置("use_xxx")，表示这次升级生效
        saveUseInfo(url, md5, path, decompressPath, version, abi, size);
        // 清除下载配置项
        preferences.clear();

        DownloadLogger.logInfo("DownloadManager", "update success. DownloadName: " + name + " url: " + url);
        return true;
    }

    private void saveUseInfo (
            String url,
            String md5,
            String path,
            String decompressPath,
            String version,
            String abi,
            long size
            ) {

        synchronized (lock) {
            preferences.saveUseInfo(url, md5, path, decompressPath, version, abi, size);
        }
    }

    // 清理 <DownloadName> 父目录下不再使用的子目录
    public void cleanOldDecompressDirs() {
        String decompressParentPath = PathUtils2.getDownloadDir(name);
        File decompressParentFile = new File(decompressParentPath);
        if (!decompressParentFile.exists() || !decompressParentFile.isDirectory()) {
            //父目录不是文件夹，或者不存在，不删除
            return;
        }

        // These hold MD5 values. A child directory is kept when its name is a prefix of the
        // installed MD5, the pending download's MD5 or the cached current MD5. For example, child
        // "abc1234" is kept if use_md5 starts with "abc1234". An empty stored MD5 protects
        // nothing, because "".startsWith of a non-empty name is false.
        String curDecompressDir = preferences.getUseMd5();
        String downloadDecompressDir = preferences.getMd5();
        String currentMd5 = getCurrentInfo().getMd5();
        String[] decompressDirChildren = decompressParentFile.list();
        for (int i = 0; i < decompressDirChildren.length; i++) {
            // 不能把当前正在使用的版本删掉，下载但未解压的版本也不能删除，解压了的也不能删除
            if ((curDecompressDir != null && curDecompressDir.startsWith(decompressDirChildren[i]))
                    || (downloadDecompressDir != null && downloadDecompressDir.startsWith(decompressDirChildren[i]))
                    || (currentMd5 != null && currentMd5.startsWith(decompressDirChildren[i]))) {
                continue;
            } else if (!isValidDirName(decompressDirChildren[i])) {
                continue;
            } else {
                String decompressChild = decompressParentPath + decompressDirChildren[i];
                deleteFile(decompressChild);
                DownloadLogger.logInfo("DownloadManager", "clean dir: " + decompressChild);
            }
        }
    }

    /**
     * The check is strictly greater than 5. A stored count of 5 leaves everything in place. A
     * count of 6 deletes the archive and clears all download keys, including the count itself, so
     * the next downloadAndUpdate downloads from scratch; the "use_" keys stay.
     */
    public void checkDecompressFailCount() {
        // 解压失败超过 5 次则删除下载文件并清除下载配置项，重新下载
        int failCount = preferences.getDecompressFailCount();
        if (failCount > 5) {
            deleteFile(preferences.getPath());
            preferences.clear();
        }
    }

    // 下载、解压过程的回调
    public interface DownloadListener2 {
        // 开始下载
        void onDownloadStart();
        // 下载是否成功
        void onDownloadFinish(boolean success);
        // 解压是否成功
        void onDecompressFinish(boolean success);
    }

    /**
     * Each stage is skipped when its result is already saved, so repeated calls resume rather than
     * restart. The download is skipped when the same MD5 finished before, and decompression is
     * skipped when decompress_path is set. The listener may be null and is called only for stages
     * that actually run. Returns true only when the install ends up on md5.
     */
    public boolean downloadAndUpdate(String url, String md5, String path, String version, String abi, int segmentNum, String downloadName, DownloadListener2 downloadListener) {
        EventStatistics.sendDownloadEvent(downloadName, "downloading");

        // md5 与当前使用的版本一致，仅更新 version 和 abi
        boolean needDownload = !(preferences.getUseMd5().equals(md5));
        if (!needDownload) {
            DownloadLogger.logInfo("No need download. Only update version and abi. DownloadName: " + name);
            preferences.setUseVersion(version);
            preferences.setUseAbi(abi);
            EventStatistics.sendDownloadEvent(downloadName, "updateSuccess");
            return true;
        }

        // 与上一次已完成下载的 md5 相同
        boolean repeatDownload = preferences.getMd5().equals(md5) && preferences.isFinished();

        // 下载
        boolean downloadSuccess = repeatDownload;
        if (!repeatDownload) {
            if (downloadListener != null) {
                downloadListener.onDownloadStart();
            }
            downloadSuccess = doDownload(url, md5, path, version, abi, segmentNum);

            if (downloadListener != null) {
                downloadListener.onDownloadFinish(downloadSuccess);
            }
        }

        // 记录下载成功
        if (downloadSuccess) {
            EventStatistics.sendDownloadEvent(downloadName, "downloadSuccess");
            // 解压
            String decompressPath = preferences.getDecompressPath();
            // A non-empty path means an earlier call already unpacked this download, so decompress
            // and its callback are both skipped.
            boolean decompressSuccess = !decompressPath.isEmpty();
            if (!decompressSuccess) {
                // 解压路径由 name 和 md5 决定
                decompressPath = PathUtils2.getDecompressPath(name, md5);
                decompressSuccess = decompress(decompressPath);
                if (downloadListener != null) {
                    downloadListener.onDecompressFinish(decompressSuccess);
                }
            }

            // 记录解压成功
            if (decompressSuccess) {
                EventStatistics.sendDownloadEvent(downloadName, "decompressSuccess");
                // 升级
                boolean updateSuccess = update();
                if (updateSuccess) {
                    EventStatistics.sendDownloadEvent(downloadName, "updateSuccess");
                }
                return updateSuccess;
            }
        }

        // Reached when the download or decompress stage fails; enforces the retry limit.
        checkDecompressFailCount();
        return false;
    }

    /**
     * Returns an all-empty InstalledInfo, not null, when nothing is installed or the installed ABI
     * differs from the host ABI. That empty result is not cached, so later calls read the
     * preferences again.
     */
    public InstalledInfo getCurrentInfo() {
        if (currentInfo != null) {
            return currentInfo;
        }

        synchronized (lock) {
            String decompressPath = preferences.getUseDecompressPath();
            String md5 = preferences.getUseMd5();
            String version = preferences.getUseVersion();
            String abi = preferences.getUseAbi();

            if (decompressPath.isEmpty() || md5.isEmpty() || !abi.equals(TTWebContext.getHostAbi())) {
                return new InstalledInfo("", "", "", "");
            }

            currentInfo = new InstalledInfo(decompressPath, md5, version, abi);
            return currentInfo;
        }
    }
}
