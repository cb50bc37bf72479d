// Stand-in for the Lelink cast SDK (outside code, a TV cast SDK): no network discovery and no TV. A browse finds
// only the receivers a run or test has added (addReceiver); the SDK binds when given an app key and secret,
// connects to a found receiver and drives it as a plain stand-in device: it keeps the played url, the player
// state, the position and the volume, and reports each change to the listeners set on it.
package com.hpplay.sdk.source.api;

import android.content.Context;
import android.text.TextUtils;

import com.hpplay.sdk.source.browse.api.LelinkServiceInfo;
import com.hpplay.sdk.source.browse.api.e;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class o {
    /** The option that reads the player state. */
    public static final int OPTION_PLAY_STATE = 1048626;
    public static final int STATE_STOPPED = 0;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_LOADING = 6;
    public static final int STATE_PAUSED = 9;
    public static final int ERROR_NO_RECEIVER = -1;

    private static final o INSTANCE = new o();
    private static final List<LelinkServiceInfo> RECEIVERS = new CopyOnWriteArrayList<>();

    private final List<LelinkServiceInfo> connected = new CopyOnWriteArrayList<>();
    private final Map<Integer, Object> options = new ConcurrentHashMap<>();
    private volatile boolean bound;
    private e browseListener;
    private d connectListener;
    private g playerListener;
    private b sdkListener;
    private volatile int state = STATE_STOPPED;
    private volatile int volume = 50;
    private LelinkPlayerInfo playing;

    public static o a() {
        return INSTANCE;
    }

    /** A receiver that a browse can find from now on. */
    public static void addReceiver(LelinkServiceInfo receiver) {
        RECEIVERS.add(receiver);
    }

    /** A receiver that has left the network: browses no longer find it. */
    public static void removeReceiver(LelinkServiceInfo receiver) {
        RECEIVERS.remove(receiver);
    }

    /** Binds with the app's key and secret; the listener is told whether both were given. */
    public void a(Context context, String appKey, String appSecret, String userId, String appVer, String oaid, b listener) {
        bound = !TextUtils.isEmpty(appKey) && !TextUtils.isEmpty(appSecret);
        if (listener != null) {
            listener.onBindCallback(bound);
        }
        if (sdkListener != null) {
            sdkListener.onBindCallback(bound);
        }
    }

    /** Unbinds: the connections and the playback end. */
    public void b() {
        bound = false;
        connected.clear();
        state = STATE_STOPPED;
        playing = null;
    }

    public o a(boolean debug) {
        return this;
    }

    public o a(e listener) {
        browseListener = listener;
        return this;
    }

    public o a(d listener) {
        connectListener = listener;
        return this;
    }

    public o a(g listener) {
        playerListener = listener;
        return this;
    }

    public void a(b listener) {
        sdkListener = listener;
    }

    public void a(int option, Object... values) {
        options.put(option, values.length == 1 ? (values[0] == null ? "" : values[0]) : values);
    }

    public Object b(int option) {
        return option == OPTION_PLAY_STATE ? Integer.valueOf(state) : options.get(option);
    }

    /** Starts a browse: the listener gets the receivers found, or a failure while unbound. */
    public void c() {
        if (browseListener == null) {
            return;
        }
        if (bound) {
            browseListener.onBrowse(e.BROWSE_SUCCESS, new ArrayList<>(RECEIVERS));
        } else {
            browseListener.onBrowse(e.BROWSE_FAILED, new ArrayList<LelinkServiceInfo>());
        }
    }

    public void d() {
    }

    /** The services connected now. */
    public List<LelinkServiceInfo> e() {
        return new ArrayList<>(connected);
    }

    public void a(LelinkServiceInfo service) {
        if (service == null || !bound || !RECEIVERS.contains(service)) {
            if (connectListener != null) {
                connectListener.onDisconnect(service, ERROR_NO_RECEIVER);
            }
            return;
        }
        if (!connected.contains(service)) {
            connected.add(service);
        }
        if (connectListener != null) {
            connectListener.onConnect(service);
        }
    }

    public boolean b(LelinkServiceInfo service) {
        boolean removed = connected.remove(service);
        if (removed) {
            state = STATE_STOPPED;
            if (connectListener != null) {
                connectListener.onDisconnect(service, 0);
            }
        }
        return removed;
    }

    /** Plays the info's url on its receiver, connecting to it first. */
    public void a(LelinkPlayerInfo info) {
        LelinkServiceInfo service = info.getLelinkServiceInfo();
        if (!connected.contains(service)) {
            a(service);
        }
        if (!connected.contains(service) || TextUtils.isEmpty(info.getUrl())) {
            if (playerListener != null) {
                playerListener.onError(ERROR_NO_RECEIVER, 0);
            }
            return;
        }
        playing = info;
        state = STATE_LOADING;
        if (playerListener != null) {
            playerListener.onLoading();
        }
        state = STATE_PLAYING;
        if (playerListener != null) {
            playerListener.onStart();
            playerListener.onPositionUpdate(0, info.getStartPosition());
        }
    }

    /** Seeks to the position in seconds. */
    public void a(int seconds) {
        if (playing != null && playerListener != null) {
            playerListener.onPositionUpdate(0, seconds);
        }
    }

    public void f() {
        if (state == STATE_PAUSED) {
            state = STATE_PLAYING;
            if (playerListener != null) {
                playerListener.onStart();
            }
        }
    }

    public void g() {
        if (state == STATE_PLAYING) {
            state = STATE_PAUSED;
            if (playerListener != null) {
                playerListener.onPause();
            }
        }
    }

    public void h() {
        volume = Math.min(100, volume + 5);
    }

    public void i() {
        volume = Math.max(0, volume - 5);
    }

    public void j() {
        if (playing != null) {
            playing = null;
            state = STATE_STOPPED;
            if (playerListener != null) {
                playerListener.onStop();
            }
        }
    }
}
