/*
 * Lazily creates and caches, in static fields, the private "app_sp" preferences and one Editor for
 * them, shared by every caller.
 */
package com.drariza.scene.base.storage;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {
    private static SharedPreferences.Editor editor;
    private static SharedPreferences sharedPreferences;

    public static SharedPreferences.Editor getEditor(Context context) {
        // Only the first call's context is used; every caller gets this same Editor, so their
        // edits stay pending together until one applies or commits.
        if (editor == null) {
            editor = getSharedPreferences(context).edit();
        }
        return editor;
    }

    public static SharedPreferences getSharedPreferences(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("app_sp", Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

}
