// Stand-in for the ByteRTC engine SDK (outside code): which of a remote user's video layers to receive, and at
// what priority.
package com.ss.bytertc.engine;

public class SubscribeVideoConfig {
    public final int videoIndex;
    public final int priority;

    public SubscribeVideoConfig(int videoIndex, int priority) {
        this.videoIndex = videoIndex;
        this.priority = priority;
    }
}
