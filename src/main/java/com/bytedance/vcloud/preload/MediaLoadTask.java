/*
 * Holds one preload task: the media, its requested download size and its priority. It also has
 * load byte count, progress and status fields that start at zero and are only read by this class,
 * in toString.
 */
package com.bytedance.vcloud.preload;

public class MediaLoadTask {
    public IMediaLoadMedia media = null;
    private long loadByteSize = 0L;
    private long downloadSize = 0L;
    public int priority = 0;
    private float loadProgress = 0.f;
    private int status = 0;

    /**
     * size goes to downloadSize and priorityKey to priority; the other counters keep their zero
     * defaults.
     */
    public MediaLoadTask(IMediaLoadMedia mediaObj, long size, int priorityKey){
        media = mediaObj;
        downloadSize = size;
        priority = priorityKey;
    }

    /**
     * Builds a multi-line dump for logs. Media fields are skipped when media is null, and urls are
     * skipped when getUrls() returns null. getUrls() is called twice, once to check and once to
     * print.
     */
    public String toString(){
        StringBuilder valueStr = new StringBuilder();
        valueStr.append("\n");
        valueStr.append(" MediaLoadTask: ");
        valueStr.append("\n");

        if (media!=null) {
            valueStr.append("file_key: ");
            valueStr.append(media.getFileKey());
            valueStr.append("\n");
            valueStr.append("playsourceid: ");
            valueStr.append(media.getPlaySourceId());
            valueStr.append("\n");
            if (media.getUrls()!=null) {
                valueStr.append("urls: ");
                valueStr.append(media.getUrls().toString());
                valueStr.append("\n");
            }
        }

        valueStr.append("mLoadByteSize: "+loadByteSize);
        valueStr.append("\n");

        valueStr.append("mPriority: "+priority);
        valueStr.append("\n");

        valueStr.append("mLoadProgress: "+loadProgress);
        valueStr.append("\n");

        valueStr.append("mStatus: "+status);
        valueStr.append("\n");

        return  valueStr.toString();
    }
}
