// Stand-in for the ByteRTC engine SDK (outside code): which of a user's streams, the camera one or the screen one.
package com.ss.bytertc.engine.data;

public enum StreamIndex {
    STREAM_INDEX_MAIN,
    STREAM_INDEX_SCREEN
}
