/*
 * Prepares the native web core for one md5 and runs a separate, guarded download of an adblock
 * engine. prepare() is the entry point. It allows one run per process through a static flag and
 * one run across processes through a file lock, then hands off to doPrepare. doPrepare returns at
 * once when the core for this md5 is already decompressed. Otherwise it tries three sources in
 * turn: the built-in asset, a file already in the data directory, and a fresh download. Each
 * source ends in decompress(), which checks signature and md5, extracts entries through
 * prepareAssetsApks, and decodes either four parallel LZMA pieces or one Brotli file. Failed
 * download checks are counted and persisted through the load status, and isDownloadAllowed uses
 * that count to stop refusing after repeated failures.
 */
package com.bytedance.lynx.webview.internal;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.WorkerThread;

import com.bytedance.lynx.webview.TTWebSdk;
import com.bytedance.lynx.webview.adblock.TTAdblockClient;
import com.bytedance.lynx.webview.download.DownloadManager;
import com.bytedance.lynx.webview.util.DownloadEventTracker;
import com.bytedance.lynx.webview.util.DownloadLogger;
import com.bytedance.lynx.webview.util.EnvironmentChecker;
import com.bytedance.lynx.webview.util.FileUtils2;
import com.bytedance.lynx.webview.util.LoadPolicy;
import com.bytedance.lynx.webview.util.PathUtils2;
import com.bytedance.lynx.webview.util.SdkDownloader;
import com.bytedance.lynx.webview.glue.Brotli;
import com.bytedance.lynx.webview.glue.Lzma;
import com.bytedance.lynx.webview.sdkadapt.SdkAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Every method here does blocking file, network or native-library work, so none of it should run
 * on the main thread.
 */
@WorkerThread
class FsmManager {
    /**
     * Process-wide guard so only one prepare runs at a time; prepare sets it with compareAndSet
     * and clears it in its finally block.
     */
    private static AtomicBoolean prepareRunning = new AtomicBoolean(false);
    /**
     * Ensures the built-in asset core is attempted at most once per process; prepareFromAssets
     * sets it before copying, so a failed attempt also blocks retries.
     */
    private static AtomicBoolean builtinLoaded = new AtomicBoolean(false);
    /**
     * Per-instance guard so downloadAdblockEngine does not run twice at once on the same manager;
     * it is reset in that method's finally block.
     */
    private final AtomicBoolean adblockDownloading = new AtomicBoolean(false);
    /**
     * In-memory copy of the persisted failure count; isDownloadAllowed reloads it first and every
     * change is written back through saveDownloadFailedCount.
     */
    private int downloadFailedCount = 0;

    /**
     * Records that libttutil.so was loaded successfully, so later decompress runs skip
     * System.load; it is set only after the load returns without throwing.
     */
    private static volatile boolean ttUtilLoaded;

    /**
     * Number of LZMA pieces; it drives the two-digit suffixes 00 to 03, and prepareAssetsApks
     * extracts the same number of libwebview.so pieces with a literal 4.
     */
    private static final int MAX_PARALLEL_LZMA_DECOMPRESS = 4;

    /**
     * Copies only when the target is missing or empty, so an existing non-empty file is left
     * untouched; returns false only when an IOException is thrown.
     */
    private static boolean copyAssetToFile(String assetName, String filePath) {
        boolean result = true;
        AssetManager assetManager = TTWebContext.getInstance().getContext().getResources().getAssets();

        try {
            InputStream in = assetManager.open(assetName);
            File outFile = new File(filePath);
            // A zero-length file counts as missing, so an earlier copy that created the file but
            // wrote nothing is redone.
            if (!outFile.exists() || outFile.length() == 0) {
                FileOutputStream out = new FileOutputStream(outFile);
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                out.flush();
                in.close();
                out.close();
                DownloadLogger.info("copy so finished.");
            } else {
                DownloadLogger.info("target so exists already, no copy action.");
            }
        } catch (IOException e) {
            DownloadLogger.error("copyAssetsFile2Phone " + e.toString());
            result = false;
        }
        return result;
    }

    // Decompresses the LZMA pieces in parallel, then merges and unzips them.
    private boolean decodeLZMAinParallel(String md5) {
        // Each piece is the compressed file path plus a suffix. For example, a compressed path P
        // gives P00, P01, P02 and P03, and piece i is decoded into tmp_pieces_NN inside the
        // decompress dir.
        DownloadLogger.info("LZMA", "decoding...");
        DecompressTask[] tasks = new DecompressTask[MAX_PARALLEL_LZMA_DECOMPRESS];
        File[] pieces;
        File[] tmps;
        pieces = new File[MAX_PARALLEL_LZMA_DECOMPRESS];
        tmps = new File[MAX_PARALLEL_LZMA_DECOMPRESS];
        String wholeFile = PathUtils2.getCompressedFilePath(md5);

        for (int i = 0; i < MAX_PARALLEL_LZMA_DECOMPRESS; i++) {
            pieces[i] = new File(wholeFile + String.format("%02d", i));
            tmps[i] = new File(PathUtils2.getDecompressDir(md5) + "tmp_pieces_"
                    + String.format("%02d",i));

            tasks[i] = new DecompressTask();
            // THREAD_POOL_EXECUTOR lets the four tasks run concurrently; plain execute() would
            // queue them on AsyncTask's serial executor.
            tasks[i].executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, pieces[i], tmps[i]);
        }

        File tmpFile = null;
        try {
            for (int i = 0; i < MAX_PARALLEL_LZMA_DECOMPRESS; i++) {
                // get() blocks until each task ends and checks results in index order; the first
                // failed piece returns false, and the finally block still removes the files.
                if (!tasks[i].get()) {
                    DownloadLogger.error("decodeLZMAinParallel Erro at task" + i);
                    return false;
                }
            }

            DownloadLogger.info("LZMA", "decoded, merging...");

            // The merged archive reuses the compressed file's path; the pieces themselves were
            // written to other names, so this does not overwrite them.
            tmpFile = new File(wholeFile);
            FileOutputStream fos = new FileOutputStream(tmpFile);
            byte[] buffer = new byte[8192];
            int count = 0;
            // Concatenation must follow the split order 00 to 03, or the merged zip will not be
            // valid.
            for (int i = 0; i < MAX_PARALLEL_LZMA_DECOMPRESS; i++) {
                FileInputStream fos2 = new FileInputStream(tmps[i]);
                try {
                    while ((count = fos2.read(buffer)) > 0) {
                        fos.write(buffer, 0, count);
                    }
                } finally {
                    fos2.close();
                }
            }
            fos.close();

            DownloadLogger.info("LZMA", "merged, unzipping...");
            // Only the unzipped contents are meant to stay; the merged archive and all
            // intermediate files are deleted in the finally block.
            FileUtils2.unzip(wholeFile, PathUtils2.getDecompressDir(md5), null, null);

            DownloadLogger.info("LZMA", "done...");
            return true;
        } catch (Exception e) {
            // Any exception, including one rethrown by get() from a task, ends here and the method
            // returns false.
            e.printStackTrace();
        } finally {
            // Cleanup runs on success and on failure, so pieces, temporary outputs and the merged
            // file never outlive this call.
            for (int i = 0; i < MAX_PARALLEL_LZMA_DECOMPRESS; i++) {
                pieces[i].delete();
                tmps[i].delete();
            }
            if (tmpFile != null) {
                tmpFile.delete();
            }
        }
        return false;
    }

    /**
     * Takes a source file and a destination file; with fewer than two arguments it reports
     * failure, otherwise it returns the result of Lzma.decompress.
     */
    private class DecompressTask extends AsyncTask<File, Void, Boolean> {

        @Override
        protected Boolean doInBackground(File... params) {
            if (params.length < 2) {
                return false;
            }
            return Lzma.decompress(params[0], params[1]);
        }
    }

    /**
     * Wraps an exclusive OS file lock on a named file in the lock dir, so that separate processes
     * do not prepare at the same time. tryLock2 never blocks. Call unlock even after a failed
     * tryLock2, because the channel may already be open.
     */
    private class FileLockGuard {
        private FileChannel lockChannel = null;
        private FileLock fileLock = null;
        private String lockName = null;
        public FileLockGuard(String lockName) {
            this.lockName = lockName;
            File dir = new File(PathUtils2.getLockDir());
            if (!dir.exists()){
                dir.mkdirs();
            }
        }
        public boolean tryLock2() {
            boolean result = false;
            try {
                // An empty name is replaced by a timestamp-based name, which is unlikely to match
                // any other guard's file.
                if (TextUtils.isEmpty(lockName)){
                    lockName = String.valueOf(System.currentTimeMillis()) + ".guard";
                }
                String lockFilePath = PathUtils2.getLockDir() + lockName;
                // Append mode opens the file without truncating it, so an existing lock file is
                // reused as is.
                FileOutputStream lockFileStream = new FileOutputStream(lockFilePath, true);
                lockChannel = lockFileStream.getChannel();
                // tryLock returns null when another process holds the lock. If this JVM already
                // holds it, an OverlappingFileLockException is thrown, caught below, and the
                // result is false.
                fileLock = lockChannel.tryLock(); // It will not block.
            } catch (Exception ex) {
                DownloadLogger.error("Lock file error :" + ex.toString());
                ex.printStackTrace();
            }

            // Success depends only on holding a lock; a channel opened without a lock still yields
            // false.
            if (fileLock != null) {
                result = true;
            }
            return result;
        }
        /**
         * Releases the lock before closing its channel and nulls each field, so a second call does
         * nothing.
         */
        public void unlock() {
            if (null != fileLock) {
                try {
                    fileLock.release();
                    fileLock = null;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
            if (null != lockChannel) {
                try {
                    lockChannel.close();
                    lockChannel = null;
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }

    /**
     * Turns the downloaded archive for md5 into a usable core in these steps: remote switch,
     * version pair lookup, signature check, file md5 check, entry extraction, decoding, success
     * marker, and load status update. Any failure after the switch deletes the downloaded file and
     * the decompress dir and sets error code 2. loadLogTag is used only in log lines.
     */
    private boolean decompress(String md5, String loadLogTag) {

        // Check "sdk_decompress_after_download" cloud control switcher.
        if (!RoomManager.getInstance().getBoolean("sdk_decompress_after_download", true)) {
            // This early return skips the failure cleanup at the end, so the downloaded file stays
            // on disk; the error code is -2, not 2.
            LibLogger.error("[Decompress] Disable decompress after download : " + loadLogTag);
            TTWebContext.getPrepareMonitor().setErrorCode(-2);
            return false;
        }

        LibLogger.info("[Decompress] Start decompress ." + loadLogTag);
        LoadStatus2 state = TTWebContext.getInstance().getLoadStatus();
        state.recordEvent(EventType.DECOMPRESS_START);
        TTWebContext.getPrepareMonitor().onDecompressStart();

        boolean success = false;
        // A null pair means no local config exists for this md5, and decompression fails without
        // any file being read.
        VersionPair vPair = RoomManager.getInstance().getVersionPair(md5);
        if (vPair == null) {
            state.recordEvent(EventType.DECOMPRESS_ERROR_LOCAL_CONFIG);
            LibLogger.error("[Decompress] vPair is null with md5 " + md5);
        } else {
            DownloadEventTracker.track(DownloadEventType.Decompress_has_vPair);
            // The sign data is checked against the expected md5 first; the file on disk is then
            // hashed in full and must equal that same md5.
            if (!SignVerifier.verify(md5, vPair.getSignData())) {
                state.recordEvent(EventType.DECOMPRESS_ERROR_SIGNDATA);
                LibLogger.error("[Decompress] erro  getSignDate" +
                        vPair.toString());
            } else {
                DownloadEventTracker.track(DownloadEventType.Decompress_right_signData);
                if (!md5.equals(
                        FileUtils2.getFileMd5(PathUtils2.getDownloadFilePath(md5)))) {
                    state.recordEvent(EventType.DECOMPRESS_WITH_ERROR_FILE);
                    LibLogger.error("[Decompress] erro md5" +
                            vPair.toString());
                } else {
                    DownloadEventTracker.track(DownloadEventType.Decompress_right_md5);
                    try {
                        long start = System.currentTimeMillis();
                        // 1 means the core ships as four LZMA pieces, 0 means one Brotli file, and
                        // any other value means extraction failed and success stays false.
                        int isParallelLzma = prepareAssetsApks(md5);
                        if (isParallelLzma==1) {
                            success = decodeLZMAinParallel(md5);
                        } else if (isParallelLzma==0) {
                            File lzmaFile = new File(PathUtils2.getCompressedFilePath(md5));
                            // The compressed input is deleted whether Brotli decoding succeeded or
                            // not.
                            success = Brotli.decompress(lzmaFile.getAbsolutePath(), PathUtils2.getDecompressDir(md5));
                            if (lzmaFile.exists()) {
                                lzmaFile.delete();
                            }
                        } else {
                            success = false;
                            LibLogger.error("[Decompress] prepareAssetsApks erro");
                        }
                        // The prepareAssets success event is tracked for both formats even when
                        // the decode that follows fails.
                        if (isParallelLzma == 1 || isParallelLzma == 0) {
                            DownloadEventTracker.track(DownloadEventType.Decompress_prepareAssets_success);
                            if (success) {
                                // Decompressed successfully, remove the extracted libttutil.so.
                                File usedForReflect = new File(PathUtils2.getDecompressDir(md5) + "libttutil.so");
                                usedForReflect.delete();
                                DownloadEventTracker.track(DownloadEventType.Decompress_success);
                                state.recordEvent(EventType.DECOMPRESS_END);
                                long end = System.currentTimeMillis();
                                long time_cost = end - start;

                                // The marker is created only after a successful decode, so its
                                // presence means this md5's decompress dir is complete.
                                File cachemd5Complete = new File(PathUtils2.getDecompressSuccessFlagPath(md5));
                                cachemd5Complete.createNewFile();

                                LibLogger.info("[Decompress] Decompress success time_cost="
                                        + time_cost);
                                EventStatistics.onEvent(EventType.DECOMPRESS_TIME, time_cost);

                                // Check if "sdk_dexcompile_after_decompress" is set.
                                if (RoomManager.getInstance().getBoolean("sdk_dexcompile_after_decompress", true)) {
                                    // With the dex-compile switch off, decompression still counts
                                    // as successful; only error code -3 is recorded.
                                    TTWebContext.getInstance().getSoHandler().setDecompressMd5(md5);
                                } else {
                                    LibLogger.error("[Decompress] Disable dex compile after decompress.");
                                    TTWebContext.getPrepareMonitor().setErrorCode(-3);
                                }

                                state.setLoadMd5(md5);
                                state.setBuiltin(RoomManager.getInstance().getBoolean("sdk_is_builtin", false));
                                // The so version falls back to the default version code when the
                                // pair has none, and the ABI is copied from the pair as is.
                                if (!TextUtils.isEmpty(md5)) {
                                    String so_version = vPair.getSoVersion();
                                    String abi = vPair.getAbi();
                                    state.setSoVersion(TextUtils.isEmpty(so_version) ? "0620010001" : vPair.getSoVersion());
                                    state.setAbi(abi);
                                }


                            } else {
                                LibLogger.error("[Decompress] erro decompressFile" +
                                        vPair.toString());
                                state.recordEvent(EventType.DECOMPRESS_FAILED);
                            }
                        }
                    } catch (Exception e) {
                        success = false;
                        state.recordEvent(EventType.DECOMPRESS_CRASHED);
                        ErrorReporter.report("decompress"+ e.toString());
                        LibLogger.error("[Decompress] do decompress", e);
                    }
                }
            }
        }
        // Deleting both the archive and the decompress dir forces the next prepare to obtain the
        // file again, instead of reusing one that failed checks.
        if (!success) {
            File broken_file = new File(PathUtils2.getDownloadFilePath(md5));
            broken_file.delete();
            LibLogger.error("[Decompress] LibraryPrepare::decompress failed, clear directory " + md5);
            FileUtils2.deleteDirectory(new File(PathUtils2.getDecompressDir(md5)), false);
            state.onDecompressFailed();
            TTWebContext.getPrepareMonitor().setErrorCode(2);
        }
        return success;
    }

    /**
     * Fast path: if the decompress for md5 already finished, it makes sure dex compilation is
     * requested, syncs the load status md5, version and ABI, and returns true without touching
     * files. Otherwise it creates the working directories and tries the three sources in turn.
     */
    private boolean doPrepare(Context context, String url, String md5) {
        DownloadEventTracker.track(DownloadEventType.DoPrepare_begin);

        // An empty md5 always skips the fast path and goes to the sources.
        if (!TextUtils.isEmpty(md5) && LibraryLoader.isDecompressFinished(md5)){
            LibLogger.info("[Download] doPrepare check finish exists ");

            // Check if dex has compiled.
            if (!LibraryLoader.isDexCompiled(md5)) {
                EventStatistics.onEvent(EventType.LOAD_MD5_NOT_COMPILED, md5);

                // Check "sdk_dexcompile_after_decompress" is set.
                if (RoomManager.getInstance().getBoolean("sdk_dexcompile_after_decompress", true)) {
                    TTWebContext.getInstance().getSoHandler().setDecompressMd5(md5);
                } else {
                    TTWebContext.getPrepareMonitor().setErrorCode(-3);
                    DownloadLogger.error("Disable dex compile, so never set decompress md5.");
                }
            } else {
                DownloadLogger.info("doPrepare check dex has compiled ");
            }

            // Check md5.
            String previous_md5 = TTWebContext.getInstance().getLoadStatus().getLoadMd5();
            String newVersionCode = RoomManager.getInstance().getString("sdk_upto_so_versioncode", "0620010001");
            TTWebContext.getInstance().getLoadStatus().setLoadMd5(md5);
            TTWebContext.getInstance().getLoadStatus().setSoVersion(newVersionCode);
            if (!previous_md5.equals(md5)) {
                boolean builtin_info = RoomManager.getInstance().getBoolean("sdk_is_builtin", false);
                TTWebContext.getInstance().getLoadStatus().setBuiltin(builtin_info);
                EventStatistics.onEvent(EventType.LOAD_MD5_ERROR, previous_md5 + "-" + md5);
            }

            // The ABI is written only when it differs from the one already recorded.
            String abi = RoomManager.getInstance().getVersionPair(md5).getAbi();
            if (!TTWebContext.getInstance().getLoadStatus().getAbi().equals(abi)) {
                TTWebContext.getInstance().getLoadStatus().setAbi(abi);
            }
            TTWebContext.getPrepareMonitor().onPrepareSuccess();
            return true;
        }

        DownloadEventTracker.track(DownloadEventType.DoPrepare_finish_not_exists);
        try {
            // The decompress, download and dex directories, including the per-md5 dex dir, must
            // exist before any source writes into them.
            File file_down = new File(PathUtils2.getDecompressDir(md5));
            file_down.mkdirs();

             File file_down_new = new File(PathUtils2.getDownloadDir());

             File file_dex = new File(PathUtils2.getDexDir());

             if (!file_down_new.exists()) {
                 file_down_new.mkdirs();
             }

             if (!file_dex.exists()) {
                 file_dex.mkdirs();
             }

             File file_dex_so_md5 = new File(PathUtils2.getDexPathForMd5(md5));

             if (!file_dex_so_md5.exists()) {
                 file_dex_so_md5.mkdirs();
             }

            // prepare流程：依次尝试
            //   1. 解压assets中内置的so
            //   2. 解压数据目录下已存在的so
            //   3. 下载so后解压
            // 返回当前流程是否成功。
            boolean success = prepareFromAssets(context, md5)
            || prepareFromDataDir(md5, url)
            || prepareByDownload(context, url, md5);
            // On success the so handler is told which md5 is ready. The M75 archive is removed,
            // and any registered load listener is notified.
            if (success) {
                TTWebContext.getPrepareMonitor().onPrepareSuccess();
                DownloadEventTracker.track(DownloadEventType.DoPrepare_getSo_success);

                TTWebContext.getInstance().getSoHandler().onSoPrepared(md5);

                // Only the M75 layout deletes the downloaded archive after decompression; for
                // other versions the file remains, which prepareFromDataDir can reuse.
                if(SdkAdapter.isM75(md5)) {
                    File rm_so_file = new File(PathUtils2.getDownloadFilePath(md5));
                    if (rm_so_file.delete()) {
                        DownloadLogger.info("delete so file after decompress (only M75) : " + rm_so_file.toString());
                    }
                }

                TTWebSdk.OnLoadListener load_listener = TTWebContext.getInstance().getOnLoadListener();
                if (load_listener != null) {
                   load_listener.onPrepared();
                }
            } else {
                // The same error code 4 is used whether every source failed or a Throwable
                // escaped.
                TTWebContext.getPrepareMonitor().setErrorCode(4);
            }
            return success;
        } catch (Throwable e) {
            ErrorReporter.report("doPrepare:" + e.toString());
            LibLogger.error("[Download] doPrepare.", e);
            TTWebContext.getInstance().getLoadStatus().recordEvent(EventType.DO_PREPARE_CRASHED);
            TTWebContext.getPrepareMonitor().setErrorCode(4);
            return false;
        }
    }

    /**
     * Remote flow control for downloads. Downloading is allowed at once when the loaded version
     * equals the default code, when the check URL is empty, or when the failure count exceeds the
     * configured maximum, in which case the count resets to 0. Otherwise a POST check must return
     * BaseResp.StatusCode 0. For example, with a maximum of 4, five failed checks bring the count
     * to 5, and the sixth call sees 5 > 4, resets the count and allows the download.
     */
    private boolean isDownloadAllowed() {
        // Despite its name, last_md5 holds the version code returned by getLoadSoVersionCode,
        // which is compared with the default code.
        String last_md5 = TTWebContext.getInstance().getLoadSoVersionCode(false);
        if(last_md5.equals("0620010001")) {
            return true;
        }
        String aid = "";
        String app_version = "";
        String device_id = "";
        String url = RoomManager.getInstance().getString("sdk_download_ack_url", "https://scc.example/cloud_control/download_check");

        if (TextUtils.isEmpty(url)) {
            return true;
        }

        downloadFailedCount = getDownloadFailedCount();
        int sdk_download_max_failed_count = RoomManager.getInstance().getInt("sdk_download_max_failed_count", 4);
        // The comparison is strict, so a count equal to the maximum still goes through the remote
        // check.
        if (downloadFailedCount > sdk_download_max_failed_count) {
            downloadFailedCount = 0;
            saveDownloadFailedCount();
            return true;
        }

        String app_sdk_target_version = RoomManager.getInstance().getString("sdk_upto_so_versioncode");
        TTAppInfo appInfo = TTWebContext.getAppInfo();

        // Without app info or mini-app info the download is refused and the failure count is left
        // unchanged; the local_test channel skips the remote check.
        if (appInfo != null) {
            AppInfo app_mini_info = appInfo.getMiniappInfo();
            if (app_mini_info == null) {
                return false;
            }
            if (app_mini_info.getChannel().equals("local_test")) {
                return true;
            }
            aid = app_mini_info.getAppId();
            app_version = app_mini_info.getUpdateVersionCode();
            device_id = app_mini_info.getDeviceId();
        } else {
            return false;
        }

        boolean result = false;
        // All parameters go in the query string; the POST request carries no body.
        StringBuilder builder = new StringBuilder(url)
                .append("?")
                .append("aid=")
                .append(aid)
                .append("&sdk_load_so_versioncode=")
                .append(last_md5)
                .append("&sdk_upto_so_versioncode=")
                .append(app_sdk_target_version)
                .append("&app_version_code=")
                .append(app_version)
                .append("&did=")
                .append(device_id);

        HttpURLConnection conn = null;
        try {
            URL realUrl = new URL(builder.toString());
            conn = (HttpURLConnection) realUrl.openConnection();
            conn.setConnectTimeout(5000);

            conn.setRequestMethod("POST");

            // Only a non-200 status or an exception raises the failure count; a 200 reply that
            // refuses the download does not count as a failure.
            if (conn.getResponseCode()==200) {
                InputStream inputStream = conn.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len = 0;
                while( (len = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
                String responseStr = out.toString("UTF-8");
                JSONObject response = new JSONObject(responseStr);
                if (response.has("BaseResp")) {
                    Object base_response_tmp = response.get("BaseResp");
                    if (base_response_tmp!=null) {
                        // If BaseResp is not a JSON object, the cast throws; the exception is
                        // caught below and counted as a failure.
                        JSONObject base_response = (JSONObject)base_response_tmp;

                        int status_code = -1;
                        // StatusCode is read only when present, so a response without
                        // StatusCode keeps -1 and is refused.
                        if (base_response.has("StatusCode")) {
                            status_code = base_response.getInt("StatusCode");
                        }
                        if (status_code==0) {
                            result = true;
                        } else {
                            String err_msg = "null";
                            if (base_response.has("StatusMessage")) {
                                err_msg = base_response.getString("StatusMessage");
                            }
                            DownloadLogger.error("download check permit failed "
                                    + status_code + " due to :" + err_msg);
                        }
                    }
                }
            } else {
                downloadFailedCount += 1;
                saveDownloadFailedCount();
            }
        } catch (Exception e) {
            DownloadLogger.error("isDownloadAllowed exception " + e.toString());
            downloadFailedCount += 1;
            saveDownloadFailedCount();
        } finally {
            // The connection is closed whether the check succeeded, was refused or threw.
            if (conn!=null) {
                conn.disconnect();
            }
        }

        return result;
    }

    /**
     * Extracts native entries from the downloaded archive into the decompress dir and reports the
     * packaging format: 1 for LZMA pieces, 0 for a single Brotli-packed core, and -1 for failure.
     * The library directory inside the archive is chosen from the version pair's ABI.
     */
    @SuppressLint("UnsafeDynamicallyLoadedCode")
    private int prepareAssetsApks(String md5) {
        String download_file_path = PathUtils2.getDownloadFilePath(md5);
        String depress_dir_path = PathUtils2.getDecompressDir(md5);
        String abi = RoomManager.getInstance().getVersionPair(md5).getAbi();
        String lib_dir = "lib/armeabi-v7a/";
        int result = 0;
        LoadStatus2 loadStatus= TTWebContext.getInstance().getLoadStatus();
        String info_webviewutilso = "";
        boolean utilsoLoadSuccess = true;
        // An ABI of "64" selects arm64-v8a; any other value, including an empty one, falls back to
        // armeabi-v7a.
        if (abi.equals("64")) {
            lib_dir = "lib/arm64-v8a/";
        }
        // Without libwebview_util.so the core ships as LZMA pieces (result 1), otherwise as Brotli (result 0).
        if (! FileUtils2.unzipEntry(download_file_path, depress_dir_path,
                lib_dir, "libwebview_util.so", null, "libttutil.so")) {
            // The pieces libwebview.so00 to 03 are extracted in order; the first failed entry
            // records an event and stops the loop.
            for (int i = 0; i < 4; i++) {
                if (!FileUtils2.unzipEntry(download_file_path, depress_dir_path,
                        lib_dir, "libwebview.so" + String.format("%02d", i), null, null)) {
                    loadStatus.recordEvent(EventType.DECOMPRESS_FAILED_UNZIP_LIBWEBVIEWSO);
                    break;
                }
            }
            DownloadEventTracker.track(DownloadEventType.PrepareAssetsApks_unzip_libwebviewso);

            // The resource library is only required for M75 and is saved as ttwebview_res.apk; for
            // other versions the check short-circuits to success.
            if (!SdkAdapter.isM75(md5)
            || FileUtils2.unzipEntry(download_file_path, depress_dir_path, lib_dir, "libwebview_res.so", null, "ttwebview_res.apk")) {
                result = 1;
                DownloadEventTracker.track(DownloadEventType.PrepareAssetsApks_unzip_libwebviewresso);
            } else {
                loadStatus.recordEvent(EventType.DECOMPRESS_FAILED_UNZIP_LIBWEBVIEWSO);
                result = -1;
            }
        } else {
            try {
                // The util library is loaded from the decompress dir into which it was just
                // extracted; a load failure sets -1 and skips extracting libwebview.so.
                if (!ttUtilLoaded) {
                    System.load(depress_dir_path + "libttutil.so");
                    ttUtilLoaded = true;
                }
                DownloadEventTracker.track(DownloadEventType.PrepareAssetsApks_unzip_webviewutilso);
            } catch (Throwable e) {
                result = -1;
                info_webviewutilso = e.toString();
                LibLogger.error("[Decompress] prepareAssetsApks::System.load ", e);
                loadStatus.recordEvent(EventType.DECOMPRESS_FAILED_PREPARE_ASSETS_APKS);
                utilsoLoadSuccess = false;
            }

            // libwebview.so is extracted only after the util library loaded.
            if (utilsoLoadSuccess && FileUtils2.unzipEntry(download_file_path, depress_dir_path,
                    lib_dir, "libwebview.so", null, null)) {
                DownloadEventTracker.track(DownloadEventType.PrepareAssetsApks_unzip_libwebviewso);
                //unzip libwebview_res.so
                if (!SdkAdapter.isM75(md5)
                || FileUtils2.unzipEntry(download_file_path, depress_dir_path, lib_dir, "libwebview_res.so", null, "ttwebview_res.apk")) {
                    result = 0;
                    DownloadEventTracker.track(DownloadEventType.PrepareAssetsApks_unzip_libwebviewresso);
                } else {
                    loadStatus.recordEvent(EventType.DECOMPRESS_FAILED_UNZIP_LIBWEBVIEWSO);
                    result = -1;
                }
            } else if (utilsoLoadSuccess) {
                loadStatus.recordEvent(EventType.DECOMPRESS_FAILED_UNZIP_LIBWEBVIEWSO);
                result = -1;
            }
        }

        // The error text is set only when loading the util library threw, so this custom event
        // reports load failures only.
        if (!info_webviewutilso.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("webviewutil_load_md5", md5);
                jsonObject.put("webviewutil_load_abi", abi);
                jsonObject.put("webviewutil_load_error", info_webviewutilso);
                EventStatistics.onCustomEvent(EventType.DECOMPRESS_FAILED_PREPARE_ASSETS_APKS.getEventCode(), jsonObject);
            } catch (Throwable t) {
                LibLogger.error("[Decompress] prepareAssetsApks failed.", t);
            }
        }
        return result;
    }

    /**
     * Downloads the core archive for md5 and then decompresses it. The result is that of
     * decompress, or false when the download is blocked, skipped or fails. Local test mode
     * bypasses the flow control check.
     */
    private boolean prepareByDownload(Context context, String url, String md5) {
        // CDN流控
        if(!RoomManager.isLocalTest() && !isDownloadAllowed()) {
            LibLogger.info("[Download] Cancel download task because CDN flow control.");
            TTWebContext.getInstance().getLoadStatus().recordEvent(EventType.DOWNLOAD_NOT_ALLOWED);
            return false;
        }

        try {
            // An empty url or md5, or no network, makes the method return false without recording
            // an event.
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(md5) && EnvironmentChecker.isNetworkAvailable(context)) {
                try {
                    long start = System.currentTimeMillis();
                    LoadStatus2 loadStatus= TTWebContext.getInstance().getLoadStatus();

                    String download_file_path = PathUtils2.getDownloadTargetPath(md5);
                    loadStatus.recordEvent(EventType.DOWNLOAD_START);

                    String sdk_version = RoomManager.getInstance().getString("sdk_upto_so_versioncode");
                    EventStatistics.onDownloadStatus(EventType.DOWNLOAD_STATUS_START, sdk_version, false);

                    DownloadEventTracker.track(DownloadEventType.PrepareByDownload_start);
                    LibLogger.info("[Download] download path is " + download_file_path);

                    // 是否使用App的下载器
                    boolean use_app_download = RoomManager.getInstance().getBoolean("sdk_use_app_download_handler", false);

                    TTWebSdk.AppDownloadHandler download_handler = TTWebContext.getAppDownloadHandler();
                    // The app's download handler is used only when one is registered, the config
                    // switch is on, and the build is not in local test mode; otherwise the
                    // built-in SdkDownloader is used.
                    if (download_handler!=null && use_app_download && !RoomManager.isLocalTest()) {
                        try {
                            File test_start = new File(PathUtils2.getDownloadFilePath(md5));
                            if (!test_start.exists()) {
                                LibLogger.error(PathUtils2.getDownloadFilePath(md5) + " isn't exists");
                            }

                            // The app download is skipped when the record for this url says
                            // finished and the file exists. Otherwise the record is reset to
                            // unfinished before starting, so an interrupted download is never
                            // taken as complete.
                            if (!loadStatus.isDownloadFinished(url, 9999) || !test_start.exists()){
                                loadStatus.updateDownloadRecord(url, loadStatus.getDownloadRecordState());
                                loadStatus.setDownloadFinished(url, 9999, false);

                                int download_handle_type = RoomManager.getInstance().getInt("sdk_download_handler_type", 0);
                                Bundle bundle = new Bundle();
                                bundle.putInt("sdk_download_handler_type", download_handle_type);

                                // Only handler type 0 clears the decompress dir before
                                // downloading; other types keep its contents.
                                if (download_handle_type == 0){
                                    // 下载器类型为0时，清空解压目录
                                    DownloadLogger.info("LibraryPrepare::prepareByDownload clear directory "
                                            + md5);
                                    FileUtils2.deleteDirectory(new File(PathUtils2.getDecompressDir(md5)), false);
                                }
                                LibLogger.info("[Download] App-download start");

                                boolean is_success_download = download_handler.download(url, download_file_path, bundle);

                                if (!is_success_download) {
                                    LibLogger.info("[Download] App-download failed");
                                    TTWebContext.getPrepareMonitor().setErrorCode(1);
                                    EventStatistics.onDownloadStatus(EventType.DOWNLOAD_STATUS_FAILED,
                                            RoomManager.getInstance().getString("sdk_upto_so_versioncode"), false);
                                    return false;
                                } else {
                                    // Mark the download as finished.
                                    loadStatus.setDownloadFinished(url, 9999, true);
                                }
                            }
                        } catch (Throwable e) {
                            EventStatistics.onDownloadStatus(EventType.DOWNLOAD_STATUS_FAILED,
                                    RoomManager.getInstance().getString("sdk_upto_so_versioncode"), false);
                            return false;
                        }
                    } else {
                        LibLogger.info("[Download] Sdk-download start");
                        if (!SdkDownloader.download(url, download_file_path)){
                            EventStatistics.onDownloadStatus(EventType.DOWNLOAD_STATUS_FAILED,
                                    RoomManager.getInstance().getString("sdk_upto_so_versioncode"), false);
                            LibLogger.info("[Download] Sdk-download failed");
                            TTWebContext.getPrepareMonitor().setErrorCode(1);
                            return false;
                        }
                        // The downloaded size from SdkDownloader is passed as both arguments.
                        TTWebContext.getPrepareMonitor().setDownloadSize(SdkDownloader.getDownloadedSize(), SdkDownloader.getDownloadedSize());
                    }

                    // Both download paths reach this point only after success, so the download md5
                    // and end events are recorded once per completed download.
                    loadStatus.setDownloadMd5(md5);
                    loadStatus.recordEvent(EventType.DOWNLOAD_END);
                    EventStatistics.onDownloadStatus(EventType.DOWNLOAD_STATUS_END, RoomManager.getInstance().getString("sdk_upto_so_versioncode"), true);
                    DownloadEventTracker.track(DownloadEventType.PrepareByDownload_end);

                    long end = System.currentTimeMillis();
                    long time_cost = end-start;
                    EventStatistics.onEvent(EventType.DOWNLOAD_TIME, time_cost);
                    File test = new File(PathUtils2.getDownloadFilePath(md5));
                    LibLogger.info("[Download] Download finished. time_cost="
                            + time_cost
                            + " length=" + test.length());
                    // Once the download succeeds, the result depends only on decompression, which
                    // deletes the file if its checks fail.
                    return decompress(md5, "tryLoadTTWebView so by download");
                } catch (Exception e) {
                    e.printStackTrace();
                    TTWebContext.getInstance().getLoadStatus().recordEvent(EventType.DOWNLOAD_CRASHED);
                    DownloadLogger.error("download error " + e.toString());
                    ErrorReporter.report("download:" + e.toString());
                }
            }
        } catch (Exception e) {
            ErrorReporter.report("prepareByDownload:" + e.toString());
        }
        return false;
    }

    /**
     * Prepares the core from an archive bundled in the app's assets. Outside debug mode this needs
     * built-in loading enabled and the sdk_is_builtin config set; in debug mode only the asset's
     * presence matters.
     */
    private boolean prepareFromAssets(Context context, String md5) {
        DownloadEventTracker.track(DownloadEventType.PrepareFromAssets_begin);
        try {
            boolean builtin = RoomManager.getInstance().getBoolean("sdk_is_builtin", false);

            // 1. 非调试模式下，需要允许内置且有内置信息，否则返回false。
            if (!LoadPolicy.isDebug()) {
                if (!TTWebContext.isBuiltinEnabled() || !builtin) {
                    DownloadLogger.info("prepareFromAssets, LoadPolicy not allowed or builtin info missing");
                    return false;
                }
            }

            LibLogger.info("[Download] Prepare from assets. isDebug?" + LoadPolicy.isDebug());

            // 2. assets目录下没有内置的core时，返回false。
            if (!FileUtils2.assetExists(context, PathUtils2.getBuiltinAssetName())) {
                DownloadLogger.info("prepareFromAssets, builtin core not found in assets");
                return false;
            }

            // 3. 内置的core在进程内只尝试一次。
            if (builtinLoaded.getAndSet(true)) {
                DownloadLogger.info("prepareFromAssets, skip builtin because of loaded ever");
                return false;
            }
            // 4. 将内置的资源，拷贝到指定的目录中
            String download_file_path = PathUtils2.getDownloadFilePath(md5);
            // The copy result is not checked; decompress hashes the file and rejects an incomplete
            // copy.
            copyAssetToFile(PathUtils2.getBuiltinAssetName(), download_file_path);
            LibLogger.info("[Download] prepareFromAssets AssetsFileName:" + PathUtils2.getBuiltinAssetName()
                    + " DownloadFile:" + download_file_path);
            // 5. 执行解压动作
            if (decompress(md5, "Download From Assets")) {

                // Tracked events are reported only when the built-in core decompressed
                // successfully.
                DownloadEventTracker.report();
                return true;
            }
        } catch (Throwable e) {
            LibLogger.error("[Download] Prepare from assets ", e);
            ErrorReporter.report("prepareFromAssets:" + e.toString());
        }
        return false;
    }

    /**
     * Reuses an archive from an earlier download. It must exist, be a regular file, and
     * SdkDownloader must report its url as downloaded. A missing or unfinished file returns false
     * without deleting anything, while a failed decompress deletes it.
     */
    private boolean prepareFromDataDir(String md5, String url) {
        DownloadEventTracker.track(DownloadEventType.PrepareFromDataDir_begin);
        File file = new File(PathUtils2.getDownloadFilePath(md5));
        boolean result = false;
        try {
            if (file.exists() && !file.isDirectory() && SdkDownloader.isUrlDownloaded(url)){

                //decompress
                if (decompress(md5, "tryLoadTTWebView local libbytedance.so")){
                    result = true;
                }
            }
        } catch (Exception e) {
            ErrorReporter.report("prepareFromDataDir"+ e.toString());
        }
        return result;
    }

    /**
     * The count lives in the load status, so it carries across calls and managers rather than
     * staying in this field.
     */
    private int getDownloadFailedCount() {
        return TTWebContext.getInstance().getLoadStatus().getDownloadFailedCount();
    }

    /**
     * Writes the field back to the load status; callers change downloadFailedCount first and then
     * call this.
     */
    private void saveDownloadFailedCount() {
        TTWebContext.getInstance().getLoadStatus().setDownloadFailedCount(downloadFailedCount);
    }

    /**
     * Downloads and loads the adblock engine when it is enabled for a local, not remote, webview.
     * The url and md5 from config must be non-empty and the configured ABI must match the host
     * ABI. A concurrent call on the same instance returns at once; Throwables are only logged, and
     * the guard is always cleared.
     */
    public void downloadAdblockEngine() {
        if (!adblockDownloading.compareAndSet(false, true)) {
            // If already downloading adblock engine, return.
            return;
        }
        try {
            boolean isRemoteTTWebView = TTWebContext.getInstance().getAdblockDelegate().isRemoteTTWebView();
            boolean enable_adblock = !isRemoteTTWebView && TTAdblockClient.getInstance().isEngineDownloadEnabled(false);
            if (enable_adblock) {
                EventStatistics.onEvent(EventType.ADBLOCK_ENGINE_CALC, enable_adblock);
                String adblock_engine_download_url = RoomManager.getInstance().getString("adblock_engine_download_url", "");
                String adblock_engine_md5 = RoomManager.getInstance().getString("adblock_engine_md5", "");
                // The destination sits in a directory keyed by component name and md5, so each
                // engine version downloads into its own place.
                String downloadDest = PathUtils2.getComponentDir("AdblockEngine", adblock_engine_md5) + "download.so";
                String soVersion = RoomManager.getInstance().getString("adblock_engine_version", "");
                String soAbi = RoomManager.getInstance().getString("adblock_engine_abi", "");


                if (!adblock_engine_download_url.isEmpty() && !adblock_engine_md5.isEmpty() && soAbi.equals(TTWebContext.getHostAbi())) {
                    DownloadLogger.info("adblock engine download start. url: " + adblock_engine_download_url + " md5: "  + adblock_engine_md5
                            + " downloadDest: " + downloadDest + " version: " + soVersion + " abi: " + soAbi);
                    DownloadManager downloadManager = DownloadManager.getInstance("AdblockEngine");
                    TTAdblockClient.getInstance().onEngineDownloadStart();
                    // The listener only records statistics; the returned boolean alone decides the
                    // outcome passed to the adblock client.
                    boolean result = downloadManager.download(adblock_engine_download_url, adblock_engine_md5, downloadDest,
                            soVersion, soAbi, 5, "scc_adblock_engine_download",
                            new DownloadManager.DownloadListener2() {
                                @Override
                                public void onDownloadStart() {
                                    EventStatistics.onEvent(EventType.ADBLOCK_ENGINE_DOWNLOAD_START, true);
                                }

                                @Override
                                public void onDecompressResult(boolean decompressResult) {
                                    EventStatistics.onEvent(EventType.ADBLOCK_ENGINE_DECOMPRESS_RESULT, decompressResult);
                                }

                                @Override
                                public void onDownloadResult(boolean downloadResult) {
                                    EventStatistics.onEvent(EventType.ADBLOCK_ENGINE_DOWNLOAD_RESULT, downloadResult);
                                }
                            });
                    TTAdblockClient.getInstance().onEngineDownloadResult(result);
                    if (result) {
                        DownloadLogger.info("adblock engine download success.");
                        TTAdblockClient.getInstance().loadEngine();
                        // Old downloads are cleaned only after the new engine loaded, so a failed
                        // download never removes a previous copy.
                        downloadManager.cleanOldDownloads();
                    } else {
                        DownloadLogger.info("adblock engine download fail.");
                    }
                } else {
                    DownloadLogger.info("adblock engine download url/md5/abi isn't correct.");
                }
            }
        } catch (Throwable e) {
            DownloadLogger.info("downloadAdblockEngine throw error: " + e.toString());
        } finally {
            this.adblockDownloading.set(false);
        }
    }

    /**
     * Public entry point. It refuses unsupported ABIs with error code -6. It then runs doPrepare
     * only when no other thread in this process is preparing and the cross-process file lock is
     * free. A busy caller gets false at once rather than waiting.
     */
    public boolean prepare(String url, String md5) {

        if (!EnvironmentChecker.isAbiSupported()) {
            TTWebContext.getInstance().getLoadStatus().recordEvent(EventType.DISABLED_BY_ABI);
            LibLogger.info("[Download] Download task cancel by abi. " + Build.CPU_ABI);
            TTWebContext.getPrepareMonitor().setErrorCode(-6);
            DownloadEventTracker.report();
            return false;
        }
        DownloadEventTracker.track(DownloadEventType.Prepare_abi_enable);

        boolean ret = false;

        // The losing thread takes the else branch, reports, and returns false.
        if (prepareRunning.compareAndSet(false, true)) {
            FileLockGuard lock = null;
            try {
                DownloadEventTracker.track(DownloadEventType.Prepare_prepare_once);
                // The fixed lock name makes every process contend on the same lock file.
                lock = new FileLockGuard("prepare.guard");
                if (lock.tryLock2()) {
                    ret = doPrepare(TTWebContext.getInstance().getContext(), url, md5);
                } else {
                    // A held lock ends this attempt with false; there is no retry here.
                    EventStatistics.onEvent(EventType.DISABLED_BY_FILELOCK_FAILED, null);
                    LibLogger.error("[Download] Download task cancel by FileLock.");
                }
                DownloadEventTracker.track(DownloadEventType.Prepare_download_end);
            } catch (Throwable e) {
                LibLogger.error("[Download] doPrepare failed : ", e);
                DownloadEventTracker.report();
            } finally {
                // The file lock is released before the flag is cleared. Otherwise the next thread
                // in this JVM could get an overlapping-lock exception from tryLock while this lock
                // is still held.
                if (lock!=null) {
                    lock.unlock();
                }
                prepareRunning.set(false);
            }
        } else {
            // A concurrent caller does not wait for the running prepare and always receives false.
            LibLogger.info("[Download] Someone doing prepare at same time!");
            DownloadEventTracker.report();
        }
        return ret;
    }
}
