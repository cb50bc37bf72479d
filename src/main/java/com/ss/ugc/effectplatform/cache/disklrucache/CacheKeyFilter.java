/*
 * Predicate over cache key strings; implementations decide a match from the key alone.
 */
package com.ss.ugc.effectplatform.cache.disklrucache;

import org.jetbrains.annotations.NotNull;

public interface CacheKeyFilter {

    /**
     * 根据key值判断是否匹配
     */
    boolean accept(@NotNull String key);
}
