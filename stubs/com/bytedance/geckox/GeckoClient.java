// Stand-in for the Gecko resource-package SDK (outside code), written from its callers.
package com.bytedance.geckox;

import android.util.Pair;

import com.bytedance.geckox.listener.UpdateListener;
import com.bytedance.geckox.model.UpdatePackage;
import com.bytedance.geckox.utils.UnzipUtils;
import com.bytedance.retrofit2.Call;
import com.bytedance.retrofit2.http.Body;
import com.bytedance.retrofit2.http.GET;
import com.bytedance.retrofit2.http.POST;
import com.bytedance.retrofit2.http.Streaming;
import com.bytedance.retrofit2.http.Url;
import com.bytedance.retrofit2.mime.TypedByteArray;
import com.bytedance.retrofit2.mime.TypedInput;
import com.bytedance.retrofit2.mime.TypedOutput;
import com.bytedance.ttnet.utils.RetrofitUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Keeps resource packages up to date. A check posts the local version of each channel to the
 * package server (POST /gecko/server/v3/package); each newer package it lists is downloaded,
 * checked against its md5 and unzipped into resRootDir/accessKey/channel/version, after which older
 * versions are removed. All of it runs on one worker thread, one check after another.
 */
public final class GeckoClient {
    static final String CHECK_PATH = "/gecko/server/v3/package";

    private final GeckoConfig config;
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    interface PackageApi {
        @POST(CHECK_PATH)
        Call<String> checkUpdate(@Body TypedOutput body);

        @Streaming
        @GET
        Call<TypedInput> download(@Url String url);
    }

    private GeckoClient(GeckoConfig config) {
        this.config = config;
    }

    public static GeckoClient create(GeckoConfig config) {
        GeckoClient client = new GeckoClient(config);
        if (config.checkOnStart && config.accessKey != null) {
            client.checkUpdate(config.accessKey, null);
        }
        return client;
    }

    /** Checks the access key's channels and updates them; the listener may be null. */
    public void checkUpdate(final String accessKey, final UpdateListener listener) {
        worker.execute(() -> runUpdate(accessKey, listener == null ? new UpdateListener() { } : listener));
    }

    /** The newest version of the channel on disk, or -1. */
    public static long localVersion(File resRootDir, String accessKey, String channel) {
        File[] versions = new File(new File(resRootDir, accessKey), channel).listFiles(File::isDirectory);
        long newest = -1;
        if (versions != null) {
            for (File version : versions) {
                try {
                    newest = Math.max(newest, Long.parseLong(version.getName()));
                } catch (NumberFormatException ignored) {
                    // not a version directory
                }
            }
        }
        return newest;
    }

    private String baseUrl() {
        return config.host.contains("://") ? config.host : "https://" + config.host;
    }

    private void runUpdate(String accessKey, UpdateListener listener) {
        List<String> channels = new ArrayList<>(config.channels);
        File[] onDisk = new File(config.resRootDir, accessKey).listFiles(File::isDirectory);
        if (onDisk != null) {
            for (File channel : onDisk) {
                if (!channels.contains(channel.getName())) {
                    channels.add(channel.getName());
                }
            }
        }
        List<Pair<String, Long>> local = new ArrayList<>();
        for (String channel : channels) {
            long version = localVersion(config.resRootDir, accessKey, channel);
            local.add(new Pair<>(channel, version >= 0 ? version : config.defaultChannelVersion));
        }
        Map<String, List<Pair<String, Long>>> requestMap = Collections.singletonMap(accessKey, local);

        PackageApi api = RetrofitUtils.createSsRetrofit(baseUrl(), null, null).create(PackageApi.class);
        List<UpdatePackage> packages;
        try {
            packages = parsePackages(accessKey, api.checkUpdate(requestBody(accessKey, local)).execute().body());
        } catch (Exception e) {
            listener.onCheckServerVersionFail(requestMap, e);
            listener.onUpdateFinish();
            return;
        }
        Map<String, List<UpdatePackage>> updates = new HashMap<>();
        if (!packages.isEmpty()) {
            updates.put(accessKey, packages);
        }
        listener.onCheckServerVersionSuccess(requestMap, updates);
        for (UpdatePackage updatePackage : packages) {
            update(api, updatePackage, listener);
        }
        listener.onUpdateFinish();
    }

    private TypedOutput requestBody(String accessKey, List<Pair<String, Long>> local) throws JSONException {
        JSONObject channels = new JSONObject();
        for (Pair<String, Long> channel : local) {
            channels.put(channel.first, channel.second);
        }
        JSONObject body = new JSONObject()
                .put("aid", config.appId)
                .put("app_version", config.appVersion)
                .put("access_key", accessKey)
                .put("channels", channels);
        return new TypedByteArray("application/json; charset=UTF-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private List<UpdatePackage> parsePackages(String accessKey, String response) throws JSONException {
        JSONObject json = new JSONObject(response);
        if (json.optInt("status", -1) != 0) {
            throw new JSONException("Package server refused the check: " + response);
        }
        List<UpdatePackage> packages = new ArrayList<>();
        JSONArray items = json.getJSONObject("data").optJSONArray("packages");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            packages.add(new UpdatePackage(accessKey, item.getString("channel"), item.getLong("version"),
                    item.getString("url"), item.optString("md5", null)));
        }
        return packages;
    }

    private void update(PackageApi api, UpdatePackage updatePackage, UpdateListener listener) {
        String channel = updatePackage.getChannel();
        File channelDir = new File(new File(config.resRootDir, updatePackage.getAccessKey()), channel);
        File zip = new File(channelDir, updatePackage.getVersion() + ".zip");
        File versionDir = new File(channelDir, String.valueOf(updatePackage.getVersion()));
        listener.onUpdateStart(updatePackage);
        listener.onUpdating(channel);
        long started = System.currentTimeMillis();
        try {
            download(api, updatePackage, zip);
        } catch (Exception e) {
            zip.delete();
            listener.onDownloadFail(updatePackage, e);
            listener.onUpdateFailed(channel, e);
            report(updatePackage, false, started);
            return;
        }
        listener.onDownloadSuccess(updatePackage);
        try (InputStream in = new java.io.FileInputStream(zip)) {
            File staging = new File(channelDir, updatePackage.getVersion() + ".unzipping");
            deleteTree(staging);
            UnzipUtils.unzip(in, staging.getPath());
            deleteTree(versionDir);
            if (!staging.renameTo(versionDir)) {
                throw new IOException("Cannot activate " + versionDir);
            }
        } catch (IOException e) {
            listener.onActivateFail(updatePackage, e);
            listener.onUpdateFailed(channel, e);
            report(updatePackage, false, started);
            return;
        } finally {
            zip.delete();
        }
        listener.onActivateSuccess(updatePackage);
        File[] others = channelDir.listFiles(File::isDirectory);
        if (others != null) {
            for (File other : others) {
                if (!other.equals(versionDir)) {
                    deleteTree(other);
                    listener.onClean(channel);
                }
            }
        }
        listener.onUpdateSuccess(channel, updatePackage.getVersion());
        report(updatePackage, true, started);
    }

    private void download(PackageApi api, UpdatePackage updatePackage, File zip) throws Exception {
        File dir = zip.getParentFile();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot make " + dir);
        }
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        try (InputStream in = api.download(updatePackage.getUrl()).execute().body().in();
             java.io.OutputStream out = new java.io.FileOutputStream(zip)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                md5.update(buffer, 0, read);
                out.write(buffer, 0, read);
            }
        }
        String expected = updatePackage.getMd5();
        if (expected != null && !expected.isEmpty() && !expected.equalsIgnoreCase(hex(md5.digest()))) {
            throw new IOException("md5 mismatch for " + updatePackage.getChannel());
        }
    }

    private void report(UpdatePackage updatePackage, boolean success, long started) {
        if (config.statisticMonitor == null) {
            return;
        }
        try {
            config.statisticMonitor.onEvent("geckosdk_update_stats", new JSONObject()
                    .put("access_key", updatePackage.getAccessKey())
                    .put("channel", updatePackage.getChannel())
                    .put("version", updatePackage.getVersion())
                    .put("success", success ? 1 : 0)
                    .put("duration", System.currentTimeMillis() - started));
        } catch (JSONException ignored) {
            // the values above are all plain
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }
}
