// Stand-in for the platform foundation library's clock (outside code): the time now, in
// milliseconds of the device's monotonic clock.
package platform.foundation.core.time.clock;

import android.os.SystemClock;

public final class Clock {
    private Clock() {
    }

    public static long now() {
        return SystemClock.elapsedRealtime();
    }
}
