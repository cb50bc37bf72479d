// Stand-in for the common util SDK's multi-process preferences (outside code): values kept in one
// preferences file, written through an Editor and read through a Reader.
package com.ss.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class MultiProcessSharedProvider {
    private static final String NAME = "multi_process_config";

    private MultiProcessSharedProvider() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static Editor getEditor(Context context) {
        return new Editor(prefs(context).edit());
    }

    public static Reader getReader(Context context) {
        return new Reader(prefs(context));
    }

    public static final class Editor {
        private final SharedPreferences.Editor editor;

        Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        public Editor putInt(String key, int value) {
            editor.putInt(key, value);
            return this;
        }

        public Editor putLong(String key, long value) {
            editor.putLong(key, value);
            return this;
        }

        public Editor putFloat(String key, float value) {
            editor.putFloat(key, value);
            return this;
        }

        public Editor putBoolean(String key, boolean value) {
            editor.putBoolean(key, value);
            return this;
        }

        public Editor putString(String key, String value) {
            editor.putString(key, value);
            return this;
        }

        public void commit() {
            editor.commit();
        }
    }

    public static final class Reader {
        private final SharedPreferences prefs;

        Reader(SharedPreferences prefs) {
            this.prefs = prefs;
        }

        public String getString(String key, String defaultValue) {
            return prefs.getString(key, defaultValue);
        }

        public int getInt(String key, int defaultValue) {
            return prefs.getInt(key, defaultValue);
        }
    }
}
