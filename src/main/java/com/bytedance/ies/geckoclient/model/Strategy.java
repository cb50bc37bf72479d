/*
 * Download and unzip flags that Gson maps to snake_case keys. Only the constructor derives a
 * value; the other two flags start false until a setter or Gson sets them.
 */
package com.bytedance.ies.geckoclient.model;

import com.google.gson.annotations.SerializedName;

public class Strategy {

    @SerializedName("del_old_pkg_before_download")
    private boolean deleteOldPackageBeforeDownload;

    @SerializedName("del_if_download_failed")
    private boolean deleteIfFail;

    @SerializedName("need_unzip")
    private boolean needUnzip;

    /**
     * Only policy 1 turns deleteIfFail on. For example, Strategy(1) gives true, while Strategy(0)
     * or Strategy(2) give false.
     */
    public Strategy(int updateRetryPolicy) {
        deleteIfFail = updateRetryPolicy == 1;
    }

    public boolean isDeleteIfFail() {
        return deleteIfFail;
    }

    public void setDeleteIfFail(boolean deleteIfFail) {
        this.deleteIfFail = deleteIfFail;
    }

    /**
     * Read through the "del_old_pkg_before_download" key; it defaults to false when the
     * constructor is used.
     */
    public boolean isDeleteOldPackageBeforeDownload() {
        return deleteOldPackageBeforeDownload;
    }

    public void setDeleteOldPackageBeforeDownload(boolean deleteOldPackageBeforeDownload) {
        this.deleteOldPackageBeforeDownload = deleteOldPackageBeforeDownload;
    }

    public boolean isNeedUnzip() {
        return needUnzip;
    }

    public void setNeedUnzip(boolean needUnzip) {
        this.needUnzip = needUnzip;
    }
}
