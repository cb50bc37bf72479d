/*
 * Forwards first-remote-video-frame events, which already carry a string uid, to the wrapper's
 * room handler. It tags them with the wrapper's channelId() and drops them when no handler is
 * present.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.rtcvendor.RtcVendorHandler;

class AgoraRtcRoomWrapperClosure2
  extends RtcVendorHandler
{
  final AgoraRtcRoomWrapper wrapper;
  
  AgoraRtcRoomWrapperClosure2(AgoraRtcRoomWrapper wrapper)
  {
    this.wrapper = wrapper;
  }
  
  public void onFirstRemoteVideoFrame(String uid, int width, int height, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onFirstRemoteVideoFrame(this.wrapper.channelId(), uid, width, height, elapsed);
  }
}
