/*
 * Declares host-drawn toast and loading indicators, each taking an Android Context and Gson
 * JsonObject options. Only showToast also takes text and a duration.
 */
package com.bytedance.flutter.vessel.host.api;

import android.content.Context;

import com.google.gson.JsonObject;

public interface IHostUIService {

    void showToast(final Context context, final String content, final int duration, JsonObject options) ;
    void showLoading(final Context context, JsonObject params) ;
    void hideLoading(final Context context, JsonObject params) ;
    void hideToast(final Context context,JsonObject options) ;
}
