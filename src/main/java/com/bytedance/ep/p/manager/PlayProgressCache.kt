/*
 * An in-memory, process-wide store of playback positions. It keeps a map of positions keyed by
 * each URL's hash code, plus one separately held pair of last URL and position. Nothing is written
 * to storage, and empty URLs are never stored. Any lookup that misses returns 0.
 */
package com.bytedance.ep.p.manager

import android.text.TextUtils

object PlayProgressCache {
    private val progressMap :MutableMap<Int, Long> = LinkedHashMap()
    private var lastProgress = Pair("", 0L)

    fun removeProgress(url: String) {
        progressMap.remove(url.hashCode())
    }

    fun getLastProgress(url: String?): Long {
        if (url != null && lastProgress.first == url) {
            return lastProgress.second
        }
        return 0L
    }
    fun getProgress(url: String?): Long {
        if (url == null) {
            return 0L
        }

        return if (!TextUtils.isEmpty(url) && progressMap.containsKey(url.hashCode())) {
            progressMap[url.hashCode()] ?: 0
        } else 0
    }

    fun setLastProgress(url: String, progress: Long) {
        // A negative position is dropped, leaving the previous pair in place.
        if (!TextUtils.isEmpty(url) && progress >=0) {
            this.lastProgress = Pair(url, progress)
        }
    }

    /**
     * 保存进度
     */
    fun saveProgress(url: String, progress: Long) {
        if (TextUtils.isEmpty(url)) {
            return
        }
        progressMap.put(url.hashCode(), progress)
    }

    fun cacheProgress(url: String, progress: Long) {
        Pair(url, progress)
    }

}
