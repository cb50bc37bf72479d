// Stand-in for the ByteRTC engine SDK (outside code): the camera that captures.
package com.ss.bytertc.engine.data;

public enum CameraId {
    CAMERA_ID_FRONT,
    CAMERA_ID_BACK
}
