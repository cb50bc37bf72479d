/*
 * A process-wide map from int keys to boolean switches, created lazily, with each access locked on
 * the map. A key with no entry reads as enabled, so only setFlag(key, false) turns it off, and
 * clearFlag restores the default.
 */
package com.bytedance.ep.basenetwork_ttnet.core;

import android.util.SparseArray;

public class FlagStore {
    private static FlagStore instance;
    private SparseArray<Boolean> flags;

    private FlagStore() {
        flags = new SparseArray<>();
    }

    public static FlagStore getInstance() {
        if (instance == null) {
            synchronized (FlagStore.class) {
                if (instance == null) {
                    instance = new FlagStore();
                }
            }
        }
        return instance;
    }

    public void setFlag(int key, boolean value) {
        synchronized (flags) {
            flags.put(key, value ? Boolean.TRUE : Boolean.FALSE);
        }
    }

    public boolean isFlagEnabled(int key) {
        synchronized (flags) {
            // setFlag stores only the Boolean.TRUE and Boolean.FALSE constants, which is what
            // makes this identity comparison hold.
            return flags.get(key) != null ? flags.get(key) == Boolean.TRUE : true;
        }
    }

    public void clearFlag(int key) {
        synchronized (flags) {
            flags.remove(key);
        }
    }
}
