// Stand-in for the ByteRTC engine SDK (outside code): where the local video is mirrored.
package com.ss.bytertc.engine.data;

public enum MirrorType {
    MIRROR_TYPE_NONE,
    MIRROR_TYPE_RENDER,
    MIRROR_TYPE_RENDER_AND_ENCODER
}
