/*
 * Turns per-channel callbacks from the Agora SDK into calls on the room event handler that the
 * wrapper holds. Each callback first checks that a handler is present and drops the event if not.
 * It then maps the numeric uid to a string uid through getOnerStringUid and converts error codes,
 * stats and quality values with AgoraAttributeConvertUtils. Finally it forwards the result, tagged
 * with channel.channelId(). Callbacks whose event has no uid of its own report the wrapper's
 * mUserId instead. The wrapper's mRemoteAudioStatsMap is shared between the remote-audio-stats and
 * user-offline callbacks.
 */
package com.ss.video.rtc.oner.rtcvendor.Agora;

import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.rtcvendor.Agora.utils.AgoraAttributeConvertUtils;
import com.ss.video.rtc.oner.utils.OnerLogUtil;

import io.agora.rtc.IRtcChannelEventHandler;
import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcChannel;

import java.util.Locale;

class AgoraRtcRoomWrapperClosure
  extends IRtcChannelEventHandler
{
  /**
   * Wrapper whose mHandler, mUserId, mRemoteAudioStatsMap and uid mapping every callback reads; it
   * is fixed at construction.
   */
  final AgoraRtcRoomWrapper wrapper;
  
  AgoraRtcRoomWrapperClosure(AgoraRtcRoomWrapper wrapper)
  {
    this.wrapper = wrapper;
  }
  
  public void onChannelWarning(RtcChannel channel, int warn)
  {
    // The event is dropped with no log when either the reference is null or its target is null;
    // the same guard opens every callback here.
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // The warning code is passed on unconverted, unlike the error code in onChannelError, and the
    // local mUserId is attached since the event carries no uid.
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onChannelWarning : " + channel + " , " + warn);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onChannelWarning(channel.channelId(), this.wrapper.mUserId, warn);
  }
  
  public void onChannelError(RtcChannel channel, int err)
  {
    // The conversion runs before the guard, so it is done even when the event is then dropped.
    int onerErrorCode = AgoraAttributeConvertUtils.convertErrorCode(err);
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onChannelError : " + channel + " , " + err);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onChannelError(channel.channelId(), this.wrapper.mUserId, onerErrorCode);
  }
  
  public void onJoinChannelSuccess(RtcChannel channel, int uid, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // The joining uid is mapped to the string form that the handler and the report expect.
    String onerUid = this.wrapper.getOnerStringUid(uid);
    // The report text uses the raw int uid while the last argument is the mapped uid; channel
    // "r1", uid 42 and elapsed 300 give "{room_id:r1, user_id:42, elapsed:300}", with %d digits
    // formatted by the default locale.
    OnerReport.sdkRtcAPICallbackDirect(0, String.format(Locale.getDefault(), "{room_id:%s, user_id:%s, elapsed:%d}", new Object[] { channel.channelId(), Integer.valueOf(uid), Integer.valueOf(elapsed) }), "onJoinChannelSuccess", channel.channelId(), onerUid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onJoinChannelSuccess : " + channel + " , " + onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onJoinChannelSuccess(channel.channelId(), onerUid, elapsed);
  }
  
  public void onRejoinChannelSuccess(RtcChannel channel, int uid, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // A rejoin is logged and forwarded like a join but sends no OnerReport entry.
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onRejoinChannelSuccess : " + channel + " , " + onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onRejoinChannelSuccess(channel.channelId(), onerUid, elapsed);
  }
  
  public void onLeaveChannel(RtcChannel channel, IRtcEngineEventHandler.RtcStats stats)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // The Agora RtcStats are converted to the handler's stats type, and the local mUserId is
    // reported as the user who left.
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onLeaveChannel : " + channel);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onLeaveChannel(channel.channelId(), this.wrapper.mUserId, AgoraAttributeConvertUtils.convertRtcStats(stats));
  }
  
  public void onClientRoleChanged(RtcChannel channel, int oldRole, int newRole)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // The old and new roles are passed through as the SDK's raw ints.
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onClientRoleChanged : " + channel + " , " + oldRole + " , " + newRole);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onClientRoleChanged(channel.channelId(), this.wrapper.mUserId, oldRole, newRole);
  }
  
  public void onUserJoined(RtcChannel channel, int uid, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // The remote user's uid is mapped to its string form before it is logged and forwarded.
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onUserJoined : " + channel + " , " + onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onUserJoined(channel.channelId(), onerUid, elapsed);
  }
  
  public void onUserOffline(RtcChannel channel, int uid, int reason)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onUserOffline : " + channel + " , " + onerUid);
    // The departing user's entry is dropped from the map that onRemoteAudioStats hands to
    // convertRemoteAudioStats, so a later stats event for that uid does not find old data; removal
    // is keyed by the mapped string uid, which must match the key used there.
    this.wrapper.mRemoteAudioStatsMap.remove(onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onUserOffline(channel.channelId(), onerUid, reason);
  }
  
  public void onConnectionStateChanged(RtcChannel channel, int state, int reason)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // Only the state is logged, but both state and reason are forwarded unconverted.
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onConnectionStateChanged : " + channel + " , " + state);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onConnectionStateChanged(channel.channelId(), this.wrapper.mUserId, state, reason);
  }
  
  public void onConnectionLost(RtcChannel channel)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // A lost connection is reported against the local user, since the event has no uid.
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onConnectionLost : " + channel);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onConnectionLost(channel.channelId(), this.wrapper.mUserId);
  }
  
  /**
   * Stats arrive repeatedly, and this callback forwards them without logging.
   */
  public void onRtcStats(RtcChannel channel, IRtcEngineEventHandler.RtcStats stats)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onRtcStats(channel.channelId(), AgoraAttributeConvertUtils.convertRtcStats(stats));
  }
  
  public void onNetworkQuality(RtcChannel channel, int uid, int txQuality, int rxQuality)
  {
    // Both quality values are converted before the guard, so they are computed even when no
    // handler is set.
    int onerTxQuality = AgoraAttributeConvertUtils.convertToOnerNetworkQuality(txQuality);
    int onerRxQuality = AgoraAttributeConvertUtils.convertToOnerNetworkQuality(rxQuality);
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onNetworkQuality(channel.channelId(), this.wrapper.getOnerStringUid(uid), onerTxQuality, onerRxQuality);
  }
  
  /**
   * The uid comes from stats.uid rather than from a parameter.
   */
  public void onRemoteVideoStats(RtcChannel channel, IRtcEngineEventHandler.RemoteVideoStats stats)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onRemoteVideoStats(channel.channelId(), AgoraAttributeConvertUtils.convertRemoteVideoStats(stats, this.wrapper.getOnerStringUid(stats.uid)));
  }
  
  /**
   * The converter receives the shared per-user map along with the mapped uid, so its result may
   * depend on state kept from earlier events for that user.
   */
  public void onRemoteAudioStats(RtcChannel channel, IRtcEngineEventHandler.RemoteAudioStats stats)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onRemoteAudioStats(channel.channelId(), AgoraAttributeConvertUtils.convertRemoteAudioStats(stats, this.wrapper.mRemoteAudioStatsMap, this.wrapper.getOnerStringUid(stats.uid)));
  }
  
  /**
   * Forwarded without logging; width, height and elapsed pass through as given.
   */
  public void onFirstRemoteVideoFrame(RtcChannel channel, int uid, int width, int height, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onFirstRemoteVideoFrame(channel.channelId(), this.wrapper.getOnerStringUid(uid), width, height, elapsed);
  }
  
  /**
   * The mute flag is passed through as is; video mute is derived separately in
   * onRemoteVideoStateChanged.
   */
  public void onUserMuteAudio(RtcChannel channel, int uid, boolean muted)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onUserMuteAudio : " + channel + " , " + onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onUserMuteAudio(channel.channelId(), onerUid, muted);
  }
  
  /**
   * Decoded-audio and first-audio-frame events are forwarded as separate handler calls.
   */
  public void onFirstRemoteAudioDecoded(RtcChannel channel, int uid, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onFirstRemoteAudioDecoded : " + channel + " , " + onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onFirstRemoteAudioDecoded(channel.channelId(), onerUid, elapsed);
  }
  
  /**
   * Rotation is passed through unconverted.
   */
  public void onVideoSizeChanged(RtcChannel channel, int uid, int width, int height, int rotation)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onVideoSizeChanged : " + channel + " , " + onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onVideoSizeChanged(channel.channelId(), onerUid, width, height, rotation);
  }
  
  /**
   * State and reason pass through unchanged; unlike video, no mute or first-decoded event is
   * derived here.
   */
  public void onRemoteAudioStateChanged(RtcChannel channel, int uid, int state, int reason, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onRemoteAudioStateChanged : " + channel + " , " + onerUid + " , " + state);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onRemoteAudioStateChanged(channel.channelId(), onerUid, state, reason, elapsed);
  }
  
  /**
   * One SDK event can fan out into up to three handler calls, and the raw state change is always
   * forwarded last.
   */
  public void onRemoteVideoStateChanged(RtcChannel channel, int uid, int state, int reason, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onRemoteVideoStateChanged : " + channel + " , " + onerUid + " , " + state + " , reason: " + reason);
    // state 2: decoding, state 0: stopped; reason 5: remote muted, reason 6: remote unmuted
    if (state == 2) {
      ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onFirstRemoteVideoDecoded(channel.channelId(), onerUid, elapsed);
    }
    // Example: state 0 with reason 5 gives onUserMuteVideo(true) and then
    // onRemoteVideoStateChanged.
    if ((state == 0) && (reason == 5)) {
      ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onUserMuteVideo(channel.channelId(), onerUid, true);
    }
    // Example: state 2 with reason 6 gives onFirstRemoteVideoDecoded, then onUserMuteVideo(false),
    // then onRemoteVideoStateChanged, in that order.
    if ((state == 2) && (reason == 6)) {
      ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onUserMuteVideo(channel.channelId(), onerUid, false);
    }
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onRemoteVideoStateChanged(channel.channelId(), onerUid, state, reason, elapsed);
  }
  
  public void onFirstRemoteAudioFrame(RtcChannel channel, int uid, int elapsed)
  {
    if ((this.wrapper.mHandler == null) || (this.wrapper.mHandler.get() == null)) {
      return;
    }
    // The uid is mapped to its string form before it is logged and forwarded.
    String onerUid = this.wrapper.getOnerStringUid(uid);
    OnerLogUtil.d("AgoraRtcRoomWrapper", "onFirstRemoteAudioFrame : " + channel + " , " + onerUid);
    ((OnerRtcRoomEventHandler)this.wrapper.mHandler.get()).onFirstRemoteAudioFrame(channel.channelId(), onerUid, elapsed);
  }
}
