// Stand-in for the vboost performance SDK (outside code): the SDK is not here, so there is no
// thumbnail cache and callers load thumbnails themselves.
package android.ss.com.vboost;

public final class b {
    private b() {
    }

    /** The thumbnail cache, or null when none runs. */
    public static d b() {
        return null;
    }
}
