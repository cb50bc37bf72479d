package com.edu.classroom.base.utils

import android.graphics.Bitmap
import java.util.concurrent.locks.ReentrantReadWriteLock

/**
 * Bitmap cache that recycles a bitmap when it is evicted, replaced or cleared, so callers must not
 * keep using a bitmap after it leaves the cache.
 */
class SimpleConcurrentBitmapLruCache
/**
 * 构造器
 *
 * @param size 缓存数量
 */
@JvmOverloads constructor(size: Int = 16) {

    /**
     * 读写锁
     */
    private val lock: ReentrantReadWriteLock = ReentrantReadWriteLock()

    /**
     * Lru缓存
     */
    private val cache: SimpleLRUCache = SimpleLRUCache(size)

    // Access-ordered LinkedHashMap: the third constructor argument makes every get move the entry
    // to the tail, so the head is the least recently used.
    private class SimpleLRUCache(private val maxEntries: Int) :
        LinkedHashMap<String, Bitmap?>(maxEntries, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<String, Bitmap?>?): Boolean {
            // Runs after each insert; with maxEntries 16, the 17th distinct key makes size 17 and
            // the eldest entry is dropped and recycled.
            val shouldRemove = size > maxEntries
            if (shouldRemove) {
                eldest?.value?.recycle()
            }
            return shouldRemove
        }
    }

    fun put(uri: String, bitmap: Bitmap?) {
        lock.writeLock().lock()
        try {
            // The replaced bitmap is recycled before the new one is stored; putting the same
            // instance again leaves it unrecycled.
            val oldBitmap = cache[uri]
            if (oldBitmap != null && oldBitmap !== bitmap) {
                oldBitmap.recycle()
            }
            cache.put(uri, bitmap)
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * 获取缓存
     *
     * @param uri 缓存id
     * @return 命中则返回缓存
     */
    operator fun get(uri: String): Bitmap? {
        // 按访问顺序排列的 LinkedHashMap 在 get 时会调整链表，需要写锁
        lock.writeLock().lock()
        return try {
            cache[uri]
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * 清理缓存
     */
    fun clear() {
        lock.writeLock().lock()
        try {
            // Recycle every value before clearing, since clear() does not call removeEldestEntry.
            cache.entries.forEach { (_, bitmap) ->
                bitmap?.recycle()
            }
            cache.clear()
        } finally {
            lock.writeLock().unlock()
        }
    }

    /**
     * 写入缓存，同 [put]
     */
    operator fun set(uri: String, bitmap: Bitmap?) {
        put(uri, bitmap)
    }

}
