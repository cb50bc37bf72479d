package com.edu.classroom.compat.bytertc;

import org.jetbrains.annotations.Nullable;

/**
 * Callbacks for metadata; received bytes and uid may be null, and returning null is allowed.
 */
public interface MetadataObserver {

    /*
        metadata: metadata 数据 可以被null修饰
     */
    void onMetadataReceived(@Nullable byte[] metadata, @Nullable String uid, long timestamp);

    /*
        return value: meta可以被null修饰
     */
    @Nullable
    byte[] onReadyToSendMetadata(long time);


}
