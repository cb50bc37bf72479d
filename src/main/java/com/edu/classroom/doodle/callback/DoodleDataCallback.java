/*
 * Result callback for doodle data requests: delivers an item list that may be null, and the
 * handler may throw JSONException, or reports an error.
 */
package com.edu.classroom.doodle.callback;

import com.edu.classroom.doodle.model.DoodleItem;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;

public interface DoodleDataCallback {
    void onDataLoaded(@Nullable ArrayList<DoodleItem> items) throws JSONException;

    void onError(@Nullable Throwable error);
}
