/*
 * Holds the fallback saved-login cache limit used when settings lack one.
 */
package com.bytedance.account.save;

public class CacheDefaults {

    /**
     * 如果SDK无法从云控拿到，则使用此默认值
     */
    public static int DEFAULT_MAX_CACHE = 30;
}
