// Stand-in for the web offline SDK's debug data (outside code), written from the debug screens that show it.
package com.bytedance.offline.core.config;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** One offline setup: the directories it reads and the URL patterns it serves. */
public class OfflineRule {
    private final List<Uri> uris;
    private final List<Pattern> patterns;

    public OfflineRule(List<Uri> uris, List<Pattern> patterns) {
        this.uris = uris == null ? null : new ArrayList<>(uris);
        this.patterns = patterns == null ? null : new ArrayList<>(patterns);
    }

    public List<Uri> getUris() {
        return uris;
    }

    public List<Pattern> getPatterns() {
        return patterns;
    }
}
