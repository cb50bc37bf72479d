/*
 * Re-exports two array resource ids for the monitor setup. The values are ids, read through
 * Resources to get the arrays.
 */
package com.bytedance.ep.init;

import com.bytedance.ep.teacher.android.R;

/** The monitor's config and report server URLs (none here: no monitor server stands behind the app). */
public final class ArrayResources {
    public static final int configUrls = R.array.monitor_config_urls;
    public static final int atlasUrls = R.array.monitor_atlas_urls;

    private ArrayResources() {
    }
}
