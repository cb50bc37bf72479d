// Stand-in for the common utility library (outside code): installs the app's HTTP client.
package com.bytedance.common.utility;

public final class k_2 {
    private k_2() {
    }

    public static void g(NetworkClient client) {
        NetworkClient.setDefault(client);
    }
}
