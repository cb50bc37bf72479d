/*
 * Stores download and install state for one named slot in a private SharedPreferences file, one
 * key per field. The keys fall into two groups. Download-stage keys (url, md5, path,
 * decompress_path, segment flags, finish, fail count, handler type) are removed by clear(). "use_"
 * keys describe the installed version, are written together by saveUseInfo and are never removed
 * here. Every setter writes with apply(), and every getter returns a default ("", false, 0 or -1)
 * instead of null, so callers test strings with isEmpty().
 */
package com.bytedance.lynx.webview.download;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.lynx.webview.internal.TTWebContext;

public class DownloadPreferences {
    private final SharedPreferences prefs;

    public DownloadPreferences(String name) {
        Context context = TTWebContext.getInstance().getContext();
        // The file is named after the manager name, so each name keeps separate state.
        prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Segment i is stored as "segNum_i", so segment 2 becomes "segNum_2"; clear() rebuilds the
     * same keys to remove them.
     */
    private String segmentKey(int segmentNum) {
        return "segNum_" + segmentNum;
    }

    public void setSegmentNum(int num) {
        prefs.edit().putInt("segNum", num).apply();
    }

    public void setSegmentFinished(int segmentNum, boolean finish) {
        prefs.edit().putBoolean(segmentKey(segmentNum), finish).apply();
    }

    public void setSize(long size) {
        prefs.edit().putLong("size", size).apply();
    }

    public void setUrl(String url) {
        prefs.edit().putString("url", url).apply();
    }

    public void setVersion(String version) {
        prefs.edit().putString("version", version).apply();
    }

    public void setUseAbi(String useAbi) {
        prefs.edit().putString("use_abi", useAbi).apply();
    }

    public void setUseVersion(String useVersion) {
        prefs.edit().putString("use_version", useVersion).apply();
    }

    /**
     * Reads segNum before removing it so the per-segment keys can still be found. With no stored
     * count, getSegmentNum gives -1 and no segment keys are removed. All removals go through one
     * editor and a single apply().
     */
    public void clear() {
        SharedPreferences.Editor editor = prefs.edit();
        int number = getSegmentNum();
        if (number > 0) {
            for (int i = 0; i < number; i++) {
                editor.remove(segmentKey(i));
            }
        }
        editor.remove("url");
        editor.remove("md5");
        editor.remove("path");
        editor.remove("decompress_path");
        editor.remove("version");
        editor.remove("abi");
        editor.remove("segNum");
        editor.remove("size");
        editor.remove("finish");
        editor.remove("decompress_fail_count");
        editor.remove("download_handler_type");
        editor.apply();
    }

    public int getDecompressFailCount() {
        return prefs.getInt("decompress_fail_count", 0);
    }

    public String getAbi() {
        return prefs.getString("abi", "");
    }

    public String getDecompressPath() {
        return prefs.getString("decompress_path", "");
    }

    public boolean isFinished() {
        return prefs.getBoolean("finish", false);
    }

    public String getDownloadHandlerType() {
        return prefs.getString("download_handler_type", "");
    }

    public String getMd5() {
        return prefs.getString("md5", "");
    }

    public String getPath() {
        return prefs.getString("path", "");
    }

    public int getSegmentNum() {
        // -1 means no segment count has been recorded.
        return prefs.getInt("segNum", -1);
    }

    public boolean isSegmentFinished(int segmentNum) {
        return prefs.getBoolean(segmentKey(segmentNum), false);
    }

    public long getSize() {
        // -1 when no size was stored; update copies this value into use_size as it is.
        return prefs.getLong("size", -1L);
    }

    public String getUrl() {
        return prefs.getString("url", "");
    }

    public String getVersion() {
        return prefs.getString("version", "");
    }

    public String getUseAbi() {
        return prefs.getString("use_abi", "");
    }

    public String getUseDecompressPath() {
        return prefs.getString("use_decompress_path", "");
    }

    public String getUseMd5() {
        return prefs.getString("use_md5", "");
    }

    public String getUseVersion() {
        return prefs.getString("use_version", "");
    }

    /**
     * Uses one editor and one apply() so the seven "use_" keys are written as a single batch,
     * which update relies on before it clears the download keys.
     */
    public void saveUseInfo( String url, String md5, String path, String decompressPath, String version, String abi, long size)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("use_url", url);
        editor.putString("use_md5", md5);
        editor.putString("use_path", path);
        editor.putString("use_decompress_path", decompressPath);
        editor.putString("use_version", version);
        editor.putString("use_abi", abi);
        editor.putLong("use_size", size);
        editor.apply();
    }

    public void setDecompressFailCount(int count) {
        prefs.edit().putInt("decompress_fail_count", count).apply();
    }

    public void setAbi(String abi) {
        prefs.edit().putString("abi", abi).apply();
    }

    public void setDecompressPath(String decompressPath) {
        prefs.edit().putString("decompress_path", decompressPath).apply();
    }

    public void setFinished(boolean finished) {
        prefs.edit().putBoolean("finish", finished).apply();
    }

    public void setDownloadHandlerType(String downloadHandlerType) {
        prefs.edit().putString("download_handler_type", downloadHandlerType).apply();
    }

    public void setMd5(String md5) {
        prefs.edit().putString("md5", md5).apply();
    }

    public void setPath(String path) {
        prefs.edit().putString("path", path).apply();
    }
}
