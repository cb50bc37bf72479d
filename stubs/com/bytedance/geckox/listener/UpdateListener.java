// Stand-in for the Gecko resource-package SDK (outside code), written from its callers.
package com.bytedance.geckox.listener;

import android.util.Pair;

import com.bytedance.geckox.model.UpdatePackage;

import java.util.List;
import java.util.Map;

/** Hears one update run, in order: check, then per package start, download, activate, success or failure; then finish. */
public abstract class UpdateListener {
    /** The server was asked; the map holds each access key's (channel, local version) pairs. */
    public void onCheckServerVersionSuccess(Map<String, List<Pair<String, Long>>> requestMap,
            Map<String, List<UpdatePackage>> updatePackages) {
    }

    public void onCheckServerVersionFail(Map<String, List<Pair<String, Long>>> requestMap, Throwable e) {
    }

    public void onUpdateStart(UpdatePackage updatePackage) {
    }

    public void onUpdating(String channel) {
    }

    public void onDownloadSuccess(UpdatePackage updatePackage) {
    }

    public void onDownloadFail(UpdatePackage updatePackage, Throwable e) {
    }

    public void onActivateSuccess(UpdatePackage updatePackage) {
    }

    public void onActivateFail(UpdatePackage updatePackage, Throwable e) {
    }

    public void onUpdateSuccess(String channel, long version) {
    }

    public void onUpdateFailed(String channel, Throwable e) {
    }

    /** An older version of the channel was removed. */
    public void onClean(String channel) {
    }

    public void onUpdateFinish() {
    }
}
