// Stand-in for the cloud-message (remote log pull) SDK (outside code): keeps the app's log file
// provider, which a pull command from the message server would use; no such server stands here.
package i.n.a;

import i.n.a.d.c;

public final class a {
    private static volatile c provider;

    private a() {
    }

    public static void v(c logProvider) {
        provider = logProvider;
    }
}
