// Stand-in for the common utility library (outside code): collection checks.
package com.bytedance.common.utility.collection;

import java.util.Collection;

public final class b {
    private b() {
    }

    /** True for a null or empty collection. */
    public static boolean a(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
