// Stand-in for the image monitor SDK for Fresco (outside code): holds the app's listener.
package i.o.a;

public final class c {
    private static volatile i_2 listener;

    private c() {
    }

    public static void a(i_2 imageListener) {
        listener = imageListener;
    }

    static i_2 listener() {
        return listener;
    }
}
