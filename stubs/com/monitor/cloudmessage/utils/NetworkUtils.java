// Stand-in for the cloud-message SDK (outside code): the active network's DNS servers and gateways.
package com.monitor.cloudmessage.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.RouteInfo;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    /** The DNS servers of the active network. */
    public static List<String> c(Context context) {
        List<String> servers = new ArrayList<>();
        LinkProperties properties = linkProperties(context);
        if (properties != null) {
            for (InetAddress address : properties.getDnsServers()) {
                servers.add(address.getHostAddress());
            }
        }
        return servers;
    }

    /** The gateways of the active network's routes. */
    public static List<String> b(Context context) {
        List<String> gateways = new ArrayList<>();
        LinkProperties properties = linkProperties(context);
        if (properties != null) {
            for (RouteInfo route : properties.getRoutes()) {
                if (route.hasGateway() && route.getGateway() != null) {
                    gateways.add(route.getGateway().getHostAddress());
                }
            }
        }
        return gateways;
    }

    private static LinkProperties linkProperties(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getLinkProperties(manager.getActiveNetwork());
    }
}
