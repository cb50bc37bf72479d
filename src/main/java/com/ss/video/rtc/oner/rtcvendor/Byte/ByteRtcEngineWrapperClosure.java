/*
 * Bridges the engine's metadata callbacks to the owning wrapper. If the wrapper holds a live
 * external observer, both directions pass straight through to it. Otherwise received metadata is
 * parked in per-uid queues in the wrapper's map, and outgoing metadata comes from the head of the
 * wrapper's pending list, at most 1024 bytes per call.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.IMetadataObserver;
import com.ss.video.rtc.oner.video.IOnerMetadataObserver;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class ByteRtcEngineWrapperClosure implements IMetadataObserver {

    final ByteRtcEngineWrapper owner;

    ByteRtcEngineWrapperClosure(ByteRtcEngineWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onMetadataReceived(byte[] bytes, String uid, long currentTime) {
        // The observer is read again on every callback, so setting or clearing it takes effect
        // with the next packet.
        IOnerMetadataObserver externalObserver = owner.mOnerMetadataObserver == null ? null : owner.mOnerMetadataObserver.get();

        if (null != externalObserver) {
            externalObserver.onMetadataReceived(bytes, uid, currentTime);
        } else {
            // The first packet from a uid creates that uid's queue, and later packets are appended
            // in arrival order.
            if (owner.mExternalQueueMap.containsKey(uid)) {
                // ByteBuffer.wrap shares the received array rather than copying it.
                owner.mExternalQueueMap.get(uid).add(ByteBuffer.wrap(bytes));
            } else {
                Queue<ByteBuffer> queue = new ConcurrentLinkedQueue<>();
                owner.mExternalQueueMap.put(uid, queue);
                queue.add(ByteBuffer.wrap(bytes));
            }
        }
    }

    @Override
    public byte[] onReadyToSendMetadata(long currentTime) {
        IOnerMetadataObserver externalObserver = owner.mOnerMetadataObserver == null ? null : owner.mOnerMetadataObserver.get();

        if (null != externalObserver) {
            return externalObserver.onReadyToSendMetadata(currentTime);
        } else {
            if (!owner.mExternalDataList.isEmpty()) {
                ByteBuffer byteBuffer = owner.mExternalDataList.peek();
                byte[] result;
                // check byteBuffer bytes count
                if (byteBuffer.remaining() > 1024) {
                    result = new byte[1024];
                    byteBuffer.get(result, 0, 1024);
                } else {
                    owner.mExternalDataList.remove(byteBuffer);
                    result = new byte[byteBuffer.remaining()];
                    byteBuffer.get(result, 0, byteBuffer.remaining());
                }
                return result;
            }
        }
        return new byte[0];
    }
}
