/*
 * Reuses RectF objects through a static list capped at ten entries, with every list access guarded
 * by the class lock.
 */
package com.edu.classroom.doodle.convert;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

public class RectFPool {
    static List<RectF> pool = new ArrayList();

    /**
     * Takes the first pooled rect under the lock, or allocates a new one when the pool is empty.
     * It then overwrites all four edges outside the lock, because the rect now belongs to the
     * caller alone.
     */
    public static RectF obtain(float left, float top, float right, float bottom) {
        RectF item = null;
        synchronized (RectFPool.class) {
            if (pool.size() > 0) {
                item = pool.remove(0);
            }
        }
        if (item == null) {
            item = new RectF();
        }
        item.left = left;
        item.top = top;
        item.right = right;
        item.bottom = bottom;
        return item;
    }

    public static void recycle(RectF item) {
        if (item != null) {
            synchronized (RectFPool.class) {
                // Rects beyond the tenth are not kept and are left to garbage collection. A caller
                // must not use a rect after recycling it.
                if (pool.size() < 10) {
                    pool.add(item);
                }
            }
        }
    }
}
