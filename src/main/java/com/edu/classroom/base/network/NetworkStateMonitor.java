/*
 * Tracks connectivity in static state and broadcasts it to registered listeners.
 * notifyNetworkChanged reads the connection flag and network type on an io thread into the
 * connected and networkType fields, then, back on the main thread, posts a task 1000 ms later that
 * passes those fields to each listener. The idle flag drops calls that arrive while a read is in
 * flight. getLocalIpAddress and formatIpAddress are independent helpers for the device's IPv4
 * address.
 */
package com.edu.classroom.base.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Pair;

import com.bytedance.common.utility.NetworkUtils;
import com.edu.classroom.base.config.ClassroomConfig;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class NetworkStateMonitor {

    private static boolean idle = true;
    private static boolean initialized;
    private static boolean connected = true;
    private static NetworkUtils.NetworkType networkType;
    /**
     * Copy-on-write, so listeners may add or remove themselves inside onNetworkChanged without
     * breaking the loop in onComplete; that loop walks the list as it was when the loop began.
     */
    private static List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private static Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void notifyNetworkChanged() {
        if (!initialized) {
            initialized = true;
        }

        // A call made while a read is running is dropped, not queued; listeners still get the
        // values from the running read.
        if (!idle) {
            return;
        }

        Observable
                .create(new ObservableOnSubscribe<Pair<Boolean, NetworkUtils.NetworkType>>() {
                    @Override
                    public void subscribe(ObservableEmitter<Pair<Boolean, NetworkUtils.NetworkType>> emitter)
                            throws Exception {
                        Context context = ClassroomConfig.requireConfig().getContext();
                        connected = NetworkUtils.j(context);
                        networkType = NetworkUtils.h(context);
                        // Only onComplete is emitted; results travel through the static fields, so
                        // onNext is never reached and the Pair type carries nothing.
                        emitter.onComplete();
                    }
                })
                .doOnSubscribe(disposable -> {
                    idle = false;
                })
                .doFinally(() -> {
                    idle = true;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Pair<Boolean, NetworkUtils.NetworkType>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Pair<Boolean, NetworkUtils.NetworkType> pair) {

                    }

                    // If the read throws, the error ends here and no listener is notified, though
                    // doFinally still resets idle.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Listeners read connected and networkType when the delayed task runs, so
                        // a newer read that finishes within those 1000 ms changes what they see.
                        mainHandler.postDelayed(() -> {
                            for (NetworkChangeListener listener : listeners) {
                                listener.onNetworkChanged(connected, networkType);
                            }
                        }, 1000);
                    }
                });
    }

    public static String getLocalIpAddress(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // Returns null when there is no active network or it is not connected, and also for
        // network types other than mobile and Wi-Fi.
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                try {
                    // On mobile, the first non-loopback IPv4 address found across all interfaces
                    // is returned; none found, or a SocketException, yields null.
                    for (Enumeration<NetworkInterface> en = NetworkInterface
                            .getNetworkInterfaces(); en.hasMoreElements(); ) {
                        NetworkInterface intf = en.nextElement();
                        for (Enumeration<InetAddress> enumIpAddr = intf
                                .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                            InetAddress inetAddress = enumIpAddr.nextElement();
                            if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } catch (SocketException ex) {
                    ex.printStackTrace();
                }
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiManager wifiManager = (WifiManager) context.getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);

                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                int ipAddress = wifiInfo.getIpAddress();
                return formatIpAddress(ipAddress);
            }

        }
        return null;
    }

    /**
     * The int holds the lowest octet first; each shift and 0xFF mask extracts one byte, the mask
     * also clearing sign-extended bits. Example: 0x0101A8C0 gives 192.168.1.1.
     */
    public static String formatIpAddress(int ipAdress) {
        return (ipAdress & 0xFF) + "." + ((ipAdress >> 8) & 0xFF) + "." + ((ipAdress >> 16) & 0xFF) + "."
                + (ipAdress >> 24 & 0xFF);
    }

    public static void addListener(NetworkChangeListener listener) {
        listeners.add(listener);
    }

    public static void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    public interface NetworkChangeListener {
        void onNetworkChanged(boolean connected, NetworkUtils.NetworkType networkType);
    }
}
