// Stand-in for the AppLog analytics SDK (outside code): device registration. Registering gives this install a
// device id and an install id, kept in the app's SharedPreferences; there is no register server, so
// the ids are made here once and kept. Listeners hear of each registration.
package com.ss.android.deviceregister;

import android.content.Context;
import android.content.SharedPreferences;

import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class f {
    private static final List<a> LISTENERS = new CopyOnWriteArrayList<>();
    private static volatile String deviceId = "";
    private static volatile String installId = "";
    private static volatile boolean newUserMode;

    private f() {
    }

    /** Told when registration gives ids. */
    public interface a {
        /** Registration ended; firstRegister when the ids were made now. */
        void c(boolean firstRegister);

        /** The ids were sent with events only (eventOnly), or first sent. */
        void b(boolean eventOnly, boolean firstSend);

        /** The device id and install id. */
        void a(String deviceId, String installId);
    }

    public static void b(a listener) {
        if (listener != null) {
            LISTENERS.add(listener);
        }
    }

    /** Sets whether a new user is registered anew (newUserMode) and whether to register at once. */
    public static void b0(boolean newUser, boolean registerNow) {
        newUserMode = newUser;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static String getInstallId() {
        return installId;
    }

    /** Registers this install: reads the kept ids or makes them, then tells the listeners. */
    public static synchronized void register(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("device_register", Context.MODE_PRIVATE);
        String did = newUserMode ? null : prefs.getString("device_id", null);
        String iid = newUserMode ? null : prefs.getString("install_id", null);
        boolean first = did == null || iid == null;
        if (first) {
            SecureRandom random = new SecureRandom();
            did = String.valueOf(1_000_000_000L + (random.nextLong() & 0xFFFFFFFFFFL));
            iid = String.valueOf(1_000_000_000L + (random.nextLong() & 0xFFFFFFFFFFL));
            prefs.edit().putString("device_id", did).putString("install_id", iid).apply();
        }
        deviceId = did;
        installId = iid;
        for (a listener : LISTENERS) {
            listener.a(did, iid);
            listener.c(first);
        }
    }

    /** Forgets the ids, so the next registration makes new ones. */
    public static synchronized void clear(Context context) {
        context.getSharedPreferences("device_register", Context.MODE_PRIVATE).edit().clear().apply();
        deviceId = "";
        installId = "";
    }
}
