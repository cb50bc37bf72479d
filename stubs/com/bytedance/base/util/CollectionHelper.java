// Stand-in for the shared base utilities under com.bytedance.base (outside code), written from their callers.
package com.bytedance.base.util;

import java.util.Collection;

public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
