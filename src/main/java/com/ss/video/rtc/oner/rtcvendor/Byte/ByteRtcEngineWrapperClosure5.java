/*
 * Gives the engine a native-library loader hook that keeps a reference to the wrapper and answers
 * each load request with a constant.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.loader.RtcNativeLibraryLoader;

class ByteRtcEngineWrapperClosure5 implements RtcNativeLibraryLoader {

    final ByteRtcEngineWrapper owner;

    ByteRtcEngineWrapperClosure5(ByteRtcEngineWrapper owner) {
        this.owner = owner;
    }

    @Override
    public boolean load(String lib) {
        // Reports every library as loaded without loading it
        return true;
    }
}
