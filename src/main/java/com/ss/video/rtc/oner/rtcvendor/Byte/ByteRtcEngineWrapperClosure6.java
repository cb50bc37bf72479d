/*
 * Passes the engine's ICE multiplexing notice, a single boolean, on to the wrapper's internal
 * event handler when one is set and still present. Every other callback of the extended handler
 * class keeps its inherited behavior.
 */
package com.ss.video.rtc.oner.rtcvendor.Byte;

import com.ss.video.rtc.engine.handler.IRtcEngineInternalEventHandler;

class ByteRtcEngineWrapperClosure6 extends IRtcEngineInternalEventHandler {

    final ByteRtcEngineWrapper owner;

    ByteRtcEngineWrapperClosure6(ByteRtcEngineWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void onPeerConnectionICEMux(boolean isMux) {
        if (owner.mByteInternalEventHandler != null && owner.mByteInternalEventHandler.get() != null) {
            owner.mByteInternalEventHandler.get().onPeerConnectionICEMux(isMux);
        }
    }
}
