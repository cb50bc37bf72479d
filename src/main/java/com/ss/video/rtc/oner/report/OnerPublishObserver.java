/*
 * Tracks, for audio and video separately, when local publishing starts and when sending first
 * succeeds. Each setter that can change publishing samples the publish condition before and after
 * the change. A change from not publishing to publishing while in the room records a begin time,
 * and a later non-zero bitrate marks success and clears the begin flag, so the next start can be
 * timed. setState restarts timing for streams already publishing. When the provider is "agora",
 * the flags, times and room state change only through reset.
 */
package com.ss.video.rtc.oner.report;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.engine.StateEnum;

public class OnerPublishObserver {
    /**
     * Publishing starts out enabled and unmuted, so at first the role and profile alone decide
     * whether a stream publishes.
     */
    private boolean mEnableVideo = true;
    private boolean mEnableLocalVideo = true;
    private boolean mMuteLocalVideoStream = false;
    private boolean mEnableAudio = true;
    private boolean mEnableLocalAudio = true;
    private boolean mMuteLocalAudioStream = false;
    private OnerDefines.ClientRole mClientRole;
    private OnerDefines.ChannelProfile mChannelProfile;
    /**
     * Timing starts only while state is IN_ROOM. A begin flag marks a start that is waiting for
     * its first non-zero bitrate, and a success flag stops a second success from being recorded.
     */
    private StateEnum state = StateEnum.IDLE;
    private boolean hasReportBeginVideoOnce = false;
    private boolean hasReportSuccessVideoOnce = false;
    private long mBeginAudioTime = 0;
    private boolean hasReportBeginAudioOnce = false;
    private boolean hasReportSuccessAudioOnce = false;
    private long mBeginVideoTime = 0;
    private String mProvider;

    /**
     * Only a false-to-true edge starts timing. For example, enableVideo(true) after
     * enableVideo(false) records the begin time when in the room, publishing as broadcaster and
     * unmuted.
     */
    public void enableVideo(boolean enbaled) {
        boolean lastPublish = isPublishVideoStat();
        mEnableVideo = enbaled;
        beginPublishVideoStat(lastPublish,isPublishVideoStat());
    }

    public void enableLocalVideo(boolean enbaled) {
        boolean lastPublish = isPublishVideoStat();
        mEnableLocalVideo = enbaled;
        beginPublishVideoStat(lastPublish,isPublishVideoStat());
    }

    public void muteLocalVideoStream(boolean mute) {
        boolean lastPublish = isPublishVideoStat();
        mMuteLocalVideoStream = mute;
        beginPublishVideoStat(lastPublish,isPublishVideoStat());
    }

    public void enableAudio(boolean enbaled) {
        boolean lastpublish = isPublishAudioStat();
        mEnableAudio = enbaled;
        beginPublishAudioStat(lastpublish,isPublishAudioStat());
    }

    public void enableLocalAudio(boolean enbaled) {
        boolean lastpublish = isPublishAudioStat();
        mEnableLocalAudio = enbaled;
        beginPublishAudioStat(lastpublish,isPublishAudioStat());
    }

    public void muteLocalAudioStream(boolean mute) {
        boolean lastpublish = isPublishAudioStat();
        mMuteLocalAudioStream = mute;
        beginPublishAudioStat(lastpublish,isPublishAudioStat());
    }

    /**
     * 是否为主播
     */
    private boolean isPublisher() {
        // Cloud game and live broadcasting publish only as broadcaster, so a null role counts as
        // not publishing there. Any other profile, null included, counts as publishing.
        if (mChannelProfile == OnerDefines.ChannelProfile.CHANNEL_PROFILE_CLOUD_GAME
                || mChannelProfile == OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING) {
            // 互动直播和云游戏需要判断角色
            if (mClientRole != OnerDefines.ClientRole.CLIENT_ROLE_BROADCASTER) {
                return false;
            }
        }
        // 其他频道默认是主播
        return true;
    }

    /**
     * 判断是否为发流状态(视频信息)
     */
    private boolean isPublishVideoStat() {
        return isPublisher() && mEnableVideo && mEnableLocalVideo && !mMuteLocalVideoStream;
    }

    /**
     * 判断是否为发流状态(音频信息)
     */
    private boolean isPublishAudioStat() {
        return isPublisher() && mEnableAudio && mEnableLocalAudio && !mMuteLocalAudioStream;
    }

    /**
     * If a begin is already pending, a further edge keeps the earlier time. Success is cleared so
     * that the next non-zero bitrate counts.
     */
    private void beginPublishVideoStat(boolean lastPublish,boolean currentPublish) {
        if(isAgora())
            return;
        if(inRoom()  &&
                stateHasChangedToPublish(lastPublish, currentPublish)) {
            if (!hasReportBeginVideoOnce) {
                hasReportBeginVideoOnce = true;
                hasReportSuccessVideoOnce = false;
                mBeginVideoTime = System.currentTimeMillis();
            }
        }
    }

    private boolean stateHasChangedToPublish(boolean lastPublish,boolean currentPublish) {
        if (!lastPublish && currentPublish) {
            return true;
        }
        return false;
    }

    /**
     * Same rules as the video version, using the audio flags and time.
     */
    public void beginPublishAudioStat(boolean lastPublish,boolean currentPublish) {
        if(isAgora())
            return;
        if(inRoom()  &&
                stateHasChangedToPublish(lastPublish, currentPublish)) {
            if (!hasReportBeginAudioOnce) {
                hasReportBeginAudioOnce = true;
                hasReportSuccessAudioOnce = false;
                mBeginAudioTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Stores the state and then, while IN_ROOM, restarts timing for each stream already
     * publishing, since entering the room causes no setter edge. Unlike the edge path, this
     * overwrites a pending begin time and leaves the success flag unchanged. For "agora" the state
     * is not stored at all.
     */
    public void setState(StateEnum state) {
        if(isAgora())
            return;
        this.state = state;
        if(inRoom() &&
                isPublishVideoStat()) {
            hasReportBeginVideoOnce = true;
            mBeginVideoTime = System.currentTimeMillis();
        }
        if(inRoom() &&
                isPublishAudioStat()) {
            hasReportBeginAudioOnce = true;
            mBeginAudioTime = System.currentTimeMillis();
        }
    }

    private boolean inRoom() {
        return state == StateEnum.IN_ROOM;
    }

    private boolean isAgora() {
        return "agora".equals(mProvider);
    }

    public void setProvider(String provider) {
        mProvider = provider;
    }

    public void setVideoBitrate(float bitrate) {
        if(isAgora())
            return;
        // Bitrates within 1e-06 of zero count as nothing sent. The first larger bitrate after a
        // begin closes that start, and later ones do nothing until the next begin.
        if(hasReportBeginVideoOnce &&
                !hasReportSuccessVideoOnce &&
                Math.abs(bitrate) > 1e-06) {
            long currentTime = System.currentTimeMillis();
            long timeCost = currentTime - mBeginVideoTime;
            hasReportSuccessVideoOnce = true;
            hasReportBeginVideoOnce = false;
        }
    }

    public void setAudioBitrate(float bitrate) {
        if(isAgora())
            return;
        if(hasReportBeginAudioOnce &&
                !hasReportSuccessAudioOnce &&
                Math.abs(bitrate) > 1e-06) {
            long currentTime = System.currentTimeMillis();
            long timeCost = currentTime - mBeginAudioTime;
            hasReportSuccessAudioOnce = true;
            hasReportBeginAudioOnce = false;
        }
    }

    /**
     * Both streams are sampled before and after the role change. Becoming broadcaster in a live or
     * cloud game profile can therefore start audio and video timing at once.
     */
    public void setClientRole(OnerDefines.ClientRole role) {
        boolean lastPublishAudio = isPublishAudioStat();
        boolean lastPublishVideo = isPublishVideoStat();
        mClientRole = role;
        boolean currentPublishAudio = isPublishAudioStat();
        boolean currentPublishVideo = isPublishVideoStat();
        beginPublishAudioStat(lastPublishAudio, currentPublishAudio);
        beginPublishVideoStat(lastPublishVideo, currentPublishVideo);
    }

    /**
     * Clears the room state, flags and times. The provider, role, profile and enable or mute
     * settings are kept.
     */
    public void reset() {
        state = StateEnum.IDLE;
        hasReportBeginVideoOnce = false;
        hasReportSuccessVideoOnce = false;
        mBeginAudioTime = 0;
        hasReportBeginAudioOnce = false;
        hasReportSuccessAudioOnce = false;
        mBeginVideoTime = 0;
    }

    /**
     * Changing the profile never checks for a publishing edge, so this setter alone never starts
     * timing.
     */
    public void setChannelProfile(OnerDefines.ChannelProfile channelProfile) {
        mChannelProfile =  channelProfile;
    }
}
