/*
 * Buffers a second 16-bit PCM stream and mixes it into output frames. A producer pushes bytes with
 * pushAudioMixingStreamData into a ByteBuffer sized for 400 ms, guarded by one lock. A consumer
 * calls mixPcmStreamData with each output frame, which drains buffered samples, scales them by
 * mixPower and adds them in place. When there is no room, the producer waits on the lock until
 * mixing frees more than half the capacity or freeAudioMixingBuffer runs.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.utils.ByteUtils;

import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;

public class AgoraAudioPcmMixing {
    private volatile boolean mWaitFrame;
    private int mPcmSampleRate = 0;
    private int mPcmChannelNum = 0;
    private float mixPower = 0.5f;
    private int mBufferTime = 400;
    private final Object mMixLock = new Object();

    private ByteBuffer mPcmByteBuffer;

    public AgoraAudioPcmMixing(int sampleRate, int channelNum){
        synchronized (mMixLock) {
            // On invalid input the buffer stays null, so push and mix both return false.
            if (sampleRate <= 0 || channelNum <= 0) {
                return;
            }

            if ((mPcmSampleRate != sampleRate || channelNum != mPcmChannelNum)
                && null != mPcmByteBuffer ) {
                mPcmByteBuffer.clear();
                // drop all data
                mPcmByteBuffer = null;
            }

            mPcmSampleRate = sampleRate;
            mPcmChannelNum = channelNum;

            if (null == mPcmByteBuffer) {
                // 16-bit samples: 2 bytes per sample per channel
                mPcmByteBuffer = ByteBuffer.allocate(channelNum * 2 * sampleRate * mBufferTime / 1000);
            }
        }
    }

    public boolean pushAudioMixingStreamData(byte[] data) {
        synchronized (mMixLock) {
            if (null == mPcmByteBuffer || 0 == data.length) {
                return false;
            }
            if (mPcmByteBuffer.remaining() < data.length) {
                try {
                    mWaitFrame = true;
                    // wait releases mMixLock so the mixer can drain the buffer while this thread
                    // blocks.
                    mMixLock.wait();
                    mWaitFrame = false;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Retries after waking and reports whether the data was stored.
                return pushAudioMixingStreamData(data);
            } else {
                mWaitFrame = false;
            }
            try {
                mPcmByteBuffer.put(data);
            } catch (BufferOverflowException e) {
                // buffer has no room for the data, retry
                pushAudioMixingStreamData(data);
            }
            return true;
        }
    }

    public boolean mixPcmStreamData(byte[] outData, int sampleRate, int chanNum) {
        synchronized (mMixLock) {
            if (sampleRate != mPcmSampleRate || chanNum != mPcmChannelNum
                || null == mPcmByteBuffer) {
                return false;
            }
            // flip switches to read mode; compact then keeps the unread bytes and returns to write
            // mode for the next push.
            mPcmByteBuffer.flip();
            mixAudioWithSrcData(mPcmByteBuffer, outData);
            mPcmByteBuffer.compact();
            // Wakes a blocked producer only once more than half the capacity is free.
            if (mWaitFrame && mPcmByteBuffer.remaining() > mPcmByteBuffer.capacity() / 2) {
                mWaitFrame = false;
                mMixLock.notifyAll();
            }
            return true;
        }
    }

    public int getAudioMixingStreamCachedFrameNum() {
        synchronized (mMixLock) {
            if (null != mPcmByteBuffer) {
                // The buffer is in write mode between calls, so this is the free space in bytes.
                return mPcmByteBuffer.remaining();
            }
            return 0;
        }
    }

    private void mixAudioWithSrcData(ByteBuffer mixed, byte[] src) {
        if (null == mixed || src == null) {
            return;
        }
        int i;
        for (i = 0; i < src.length; i += 2) {
            if (mixed.hasRemaining()) {
                // A missing second byte is read as zero.
                short pcm = ByteUtils.byteToShort(mixed.get(), mixed.hasRemaining() ?  mixed.get() : (byte) 0);
                short newpcm = ByteUtils.byteToShort(src[i], src[i + 1]);
                // The buffered sample is scaled and added, then clamped: 20000*0.5 + 30000 =
                // 40000, which becomes 32767.
                int sum = (int) (pcm * mixPower + newpcm);
                short sumMix;
                if (sum > Short.MAX_VALUE) {
                    sumMix = Short.MAX_VALUE;
                } else if (sum < Short.MIN_VALUE) {
                    sumMix = Short.MIN_VALUE;
                } else {
                    sumMix = (short) sum;
                }
                byte[] shortToByte = ByteUtils.shortToByte(sumMix);
                src[i] = shortToByte[0];
                src[i + 1] = shortToByte[1];
            }
        }
    }

    public int adjustAudioPlayoutMixPower(float mixPower) {
        synchronized (mMixLock) {
            // Accepts 0 to 1 inclusive; anything else returns -1 and keeps the old value.
            if (mixPower < 0 || mixPower > 1.0) {
                return -1;
            }
            this.mixPower = mixPower;
            return 0;
        }
    }

    public void freeAudioMixingBuffer() {
        synchronized (mMixLock) {
            mPcmSampleRate = 0;
            mPcmChannelNum = 0;
            mixPower = 0.5f;
            mPcmByteBuffer = null;
            // A waiting producer wakes, retries, sees the null buffer and returns false.
            mMixLock.notifyAll();
        }
    }
}
