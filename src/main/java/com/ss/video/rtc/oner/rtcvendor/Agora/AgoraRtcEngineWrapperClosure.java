/*
 * Bridges the Agora engine's metadata callbacks to the wrapper's state. Outgoing metadata comes
 * from the wrapper's observer when one is reachable, and otherwise from the wrapper's pending
 * buffer, capped at getMaxMetadataSize bytes. Incoming metadata goes to the same observer with the
 * uid mapped to a string account. When no observer is reachable, it is queued per account in the
 * wrapper's map.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.video.IOnerMetadataObserver;

import io.agora.rtc.IMetadataObserver;

import java.nio.ByteBuffer;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

class AgoraRtcEngineWrapperClosure implements IMetadataObserver {
    AgoraRtcEngineWrapperClosure(AgoraRtcEngineWrapper engineWrapper) {
        this.wrapper= engineWrapper;
    }

    final AgoraRtcEngineWrapper wrapper;
    @Override
    public byte[] onReadyToSendMetadata(long timestamp) {
        IOnerMetadataObserver  metadataObserver = wrapper.mOnerMetadataObserver == null ?null:wrapper.mOnerMetadataObserver.get();
        if (metadataObserver != null) {
            return metadataObserver.onReadyToSendMetadata(timestamp);
        }
        // Reading advances this buffer's position, so bytes returned here are not returned again
        // by a later call unless the buffer is rewound or replaced.
        ByteBuffer metadata = wrapper.mMetadataReadyToSend;
        if(metadata != null) {
            // limit() takes an absolute index: a buffer at position 0 with 1500 bytes left is cut
            // to 1024 bytes, and the other 476 stay beyond the new limit.
            if (metadata.remaining() > getMaxMetadataSize()) {
                metadata.limit(getMaxMetadataSize());
            }
            byte[] buffer = new byte[metadata.remaining()];
            metadata.get(buffer, 0, buffer.length);
            return buffer;
        }
        return new byte[0];
    }

    @Override
    public void onMetadataReceived(byte[] bytes, int uid, long timestamp) {
        IOnerMetadataObserver  metadataObserver = wrapper.mOnerMetadataObserver == null ?null:wrapper.mOnerMetadataObserver.get();
       if(metadataObserver != null) {
           metadataObserver.onMetadataReceived(bytes,wrapper.getOnerStringUid(uid),timestamp);
       } else {
           // no observer set: keep the metadata in a per-user queue
           String userAccount = wrapper.getOnerStringUid(uid);
           // Metadata from a uid that has no string account is logged and dropped.
           if (userAccount == null) {
               OnerLogUtil.w("AgoraEngine", "getUserAccountByUid uid:" + uid + "userAccount is null");
               return;
           }
           // The first message from an account creates its ConcurrentLinkedQueue, and later
           // messages are appended to that queue.
           if (wrapper.mExternalQueueMap.containsKey(userAccount)) {
               Queue<ByteBuffer> queue = wrapper.mExternalQueueMap.get(userAccount);
               queue.add(ByteBuffer.wrap(bytes));
           } else {
               Queue<ByteBuffer> queue = new ConcurrentLinkedQueue<>();
               wrapper.mExternalQueueMap.put(userAccount, queue);
               queue.add(ByteBuffer.wrap(bytes));
           }
       }
    }

    @Override
    public int getMaxMetadataSize() {
        return 1024;
    }
}
