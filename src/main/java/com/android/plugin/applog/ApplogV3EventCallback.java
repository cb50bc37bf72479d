/*
 * Passes the map from the host's event log unchanged as the success value of the Flutter result it
 * was built with, so each instance belongs to one onEventV3 call.
 */
package com.android.plugin.applog;

import java.util.Map;

import app.callback.ResultCallback;
import io.flutter.plugin.common.MethodChannel;

/**
 * Answers the Flutter side's onEventV3 call with what the host's event log reports.
 */
class ApplogV3EventCallback implements ResultCallback {
    private final ApplogPlugin plugin;
    private final MethodChannel.Result result;

    ApplogV3EventCallback(ApplogPlugin plugin, MethodChannel.Result result) {
        this.plugin = plugin;
        this.result = result;
    }

    @Override
    public void onResult(Map map) {
        result.success(map);
    }
}
