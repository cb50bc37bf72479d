// Stand-in for the ByteRTC engine SDK (outside code): sends and receives small data along the video frames.
package com.ss.bytertc.engine;

public interface IMetadataObserver {
    byte[] onReadyToSendMetadata(long timeStampMs);

    void onMetadataReceived(byte[] data, String uid, long timeStampMs);
}
