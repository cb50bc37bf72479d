// Stand-in for the AppLog analytics SDK (outside code): listeners of the event store.
package com.ss.android.common.applog;

import java.util.List;

public final class z {
    private z() {
    }

    /** Told of the event store's packing and size limits. */
    public interface a {
        void e(boolean success, long packId);

        /** A pack was larger than allowed. */
        void b(String packSizeMessage);

        /** An event was larger than allowed. */
        void d(String category, String tag, String label, int extSize);

        void g(boolean success, List<Long> eventIds);

        void a(int count);

        void f(String category, String tag, String label, boolean success, String message);

        void c(List<Long> eventIds);
    }
}
