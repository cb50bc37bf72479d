// Stand-in for the ByteRTC engine SDK (outside code): whether the engine captures video itself or is fed frames.
package com.ss.bytertc.engine.data;

public enum VideoSourceType {
    VIDEO_SOURCE_TYPE_INTERNAL,
    VIDEO_SOURCE_TYPE_EXTERNAL
}
