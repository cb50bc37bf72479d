// Stand-in for the TTVideoEngine video SDK (outside code): one piece of information a player reports
// (its key and value).
package com.ss.ttvideoengine;

public class VideoEngineInfos {
    private final String key;
    private final Object value;

    public VideoEngineInfos(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public Object getObject() {
        return value;
    }

    /** For "mdlhitcachesize": the preload task whose cached data the player used. */
    public String getUsingMDLPlayTaskKey() {
        return value instanceof Object[] ? String.valueOf(((Object[]) value)[0]) : null;
    }

    /** For "mdlhitcachesize": how many bytes of the video came from the preload cache. */
    public long getUsingMDLHitCacheSize() {
        return value instanceof Object[] ? ((Number) ((Object[]) value)[1]).longValue() : 0;
    }
}
