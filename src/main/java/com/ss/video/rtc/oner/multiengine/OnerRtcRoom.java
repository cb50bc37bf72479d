/*
 * Wraps one RTC room behind a switchable provider adapter. Public API calls log a report entry on
 * the caller's thread, post statistics and render bookkeeping to the report thread, and run the
 * real work on the worker thread. Most settings are stored in mRoomData, so they still take effect
 * when the adapter is attached later or replaced. setRtcRoom installs an adapter and updateState
 * replays the stored settings onto it, rejoining and republishing when the user is in the room.
 * Join and leave signaling messages go through the event dispatcher, and mRoomStage tracks the one
 * awaiting an ack so sendRoomSignaling can resend it.
 */
package com.ss.video.rtc.oner.multiengine;

import android.text.TextUtils;

import com.ss.video.rtc.oner.OnerDefines;
import com.ss.video.rtc.oner.RtcRoom;
import com.ss.video.rtc.oner.data.OnerEngineData;
import com.ss.video.rtc.oner.data.OnerRoomData;
import com.ss.video.rtc.oner.engine.OnerEngineContext;
import com.ss.video.rtc.oner.event.OnerEventDispatcher;
import com.ss.video.rtc.oner.event.SignalingRequest;
import com.ss.video.rtc.oner.handler.OnerRtcRoomEventHandler;
import com.ss.video.rtc.oner.report.OnerReport;
import com.ss.video.rtc.oner.report.OnerStreamStasticsReport;
import com.ss.video.rtc.oner.user.OnerUserRoomInfo;
import com.ss.video.rtc.oner.utils.OnerLogUtil;
import com.ss.video.rtc.oner.utils.OnerThreadpool;
import com.ss.video.rtc.oner.video.OnerVideoCanvas;
import com.ss.video.rtc.oner.video.VideoRenderManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.Future;

import org.json.JSONException;
import org.json.JSONObject;

public class OnerRtcRoom implements RtcRoom {
    private static final String TAG = "OnerRtcRoom";
    private String mRoomId;

    private String mUid;

    /**
     * Stores the publish state, role, mute flags, default stream type and volume indication as
     * they are set, so updateState and setRoomJoinChannelSuccess can apply them to a newly
     * attached adapter.
     */
    protected OnerRoomData mRoomData = new OnerRoomData();
    /**
     * The SDK name given at construction; mSubSdk is the one sent as "provider" in join signaling,
     * and destroy clears it.
     */
    private String mBaseSubSdk;
    private String mBaseToken;
    private String mSubSdk;
    /**
     * Starts as an empty string and is the token passed to the adapter's joinChannel, both on a
     * direct join and on the rejoin in updateState.
     */
    private String mToken;
    private String mGroupId;

    /**
     * Null until setRtcRoom attaches an adapter. Every forwarding path checks for null first, so
     * calls made before then only update mRoomData, or are dropped if they store nothing there.
     */
    private RtcRoomAdapter mRtcRoomImpl = null;

    private boolean mIsInRoom = false;  // 处于加入房间的状态
    private boolean mIsReady = false;   // 房间实例是否可用

    boolean mUpdateRtcProvider;

    /**
     * Held weakly, so events from mHandler reach the user handler only while something else keeps
     * it alive.
     */
    WeakReference<OnerRtcRoomEventHandler> mUserHandler;

    public OnerRtcRoom(String roomId, String groupId, String uid, String subSdk) {
        mToken = "";
        mRoomId = roomId;
        mUid = uid;
        mGroupId = groupId;
        // DONE makes sendRoomSignaling a no-op until a join or leave message is sent and still
        // waiting for its ack.
        mRoomStage = RoomStage.DONE;

        mUpdateRtcProvider = false;
        mBaseSubSdk = subSdk;

        // Registers the room for reporting with an empty session id; joinChannel later replaces it
        // with a random UUID.
        OnerReport.addRoomInfo(mRoomId, mUid, "");
    }

    public boolean isInRoom() {
        return mIsInRoom;
    }

    public void setBaseToken(String token) {
        mBaseToken = token;
    }

    String getBaseSubSdk() {
        return mBaseSubSdk;
    }

    String getBaseToken() {
        return mBaseToken;
    }

    String getUid() {
        return mUid;
    }

    String getRoomId() {
        return mRoomId;
    }

    void setRoomId(String roomId) {
        mRoomId = roomId;
    }

    String getGroupId() {
        return mGroupId;
    }

    void setToken(String token) {
        OnerLogUtil.d(TAG, "set room token : " + (token == null ? "" : token));
        mToken = token;
    }

    void setUid(String uid) {
        OnerLogUtil.d(TAG, "set room uid : " + (uid == null ? "" : uid));
        mUid = uid;
    }

    String getSubSdk() {
        return mSubSdk;
    }

    void setSubSdk(String sdk) {
        mSubSdk = sdk;
    }

    boolean getIsReady() {
        return mIsReady;
    }

    void setUpdateRtcProvider(boolean update) {
        mUpdateRtcProvider = update;
    }

    /**
     * Resends only the signaling message still awaiting an ack: join if the stage is JOIN_ROOM,
     * leave if LEAVE_ROOM, nothing if DONE.
     */
    void sendRoomSignaling() {
        if (mRoomStage == RoomStage.JOIN_ROOM)
            sendJoinRoomSignaling();
        else if (mRoomStage == RoomStage.LEAVE_ROOM)
            sendLeaveRoomSignaling();
    }

    /**
     * Leaves and destroys the current adapter and marks the room not ready. It sends leave
     * signaling even with no adapter attached, but mIsInRoom stays as it was, so a later
     * updateState with a new adapter still rejoins.
     */
    void destroyProviderRoom() {
        if (mRtcRoomImpl != null) {
            mRtcRoomImpl.leaveChannel();
            mRtcRoomImpl.destroy();
            mRtcRoomImpl = null;
            mIsReady = false;
        }
        sendLeaveRoomSignaling();
    }

    boolean checkHasProvider() {
        return mRtcRoomImpl != null;
    }

    void setRtcRoomHandler(OnerRtcRoomEventHandler handler) {
        mUserHandler = new WeakReference<>(handler);
    }

    @Override
    public String channelId() {
        // Uses the provider's channel id when an adapter is attached, otherwise the room id this
        // object holds.
        if (mRtcRoomImpl != null) {
            return mRtcRoomImpl.channelId();
        }
        return getRoomId();
    }

    @Override
    public void destroy() {
        // The report call and room-info removal run at once on the caller's thread; the cleanup
        // below runs later on the report and worker threads.
        OnerReport.sdkOnerAPICall(0, "",  "destroy",
                mRoomId, mUid);
        OnerReport.removeRoomInfo(mRoomId);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().removeRoomUser(mRoomId);
            VideoRenderManager.getVideoRenderManager().clear(mRoomId);
        });

        OnerThreadpool.postToWorker(() -> {
            if (mRtcRoomImpl != null) {
                OnerLogUtil.d(TAG, "destroy");

                // Leave signaling is sent here only when an adapter is attached; the room is
                // removed from the manager either way.
                sendLeaveRoomSignaling();
                mRtcRoomImpl.destroy();
                mRtcRoomImpl = null;
            }
            RtcRoomManager manager = OnerEngineContext.instance().getRoomManager();
            if (manager != null)
                manager.remove(getRoomId());
            mSubSdk = null;
            mIsReady = false;
        });
    }

    @Override
    public int joinChannel() {
        OnerReport.sdkOnerAPICall(0, "",  "joinChannel",
                mRoomId, mUid);
        // Each join gets a fresh random UUID as its reporting session id.
        OnerReport.updateRoomInfo(mRoomId, mUid, UUID.randomUUID().toString());

        // Returns 0 before the posted task runs, so the result never reflects whether the join
        // succeeded.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "joinChannel");
            // A repeated call while already in the room does nothing. If no adapter is attached
            // yet, mIsInRoom is still set to true, and updateState joins later. For example,
            // joinChannel followed by setRtcRoom and updateState(false) sends join signaling and
            // joins with the stored token and uid.
            if (!mIsInRoom) {
                mIsInRoom = true;
                OnerReport.joinRoom(0, "", mRoomId, mUid);
                if (mRtcRoomImpl != null) {
                    sendJoinRoomSignaling();
                    mRtcRoomImpl.joinChannel(mToken, mUid);
                    OnerLogUtil.d(TAG, "channel is ready , joinChannel");
                }
            }
        });
        return 0;
    }


    @Override
    public void leaveChannel() {
        OnerReport.sdkOnerAPICall(0, "",  "leaveChannel",
                mRoomId, mUid);
        OnerReport.updateRoomInfo(mRoomId, mUid, "");

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().removeRoomUser(mRoomId);
            VideoRenderManager.getVideoRenderManager().clear(mRoomId);
        });

        // mIsInRoom is cleared even without an adapter, so a later updateState will not rejoin.
        // Leave signaling is sent on every call, even when the user was not in the room.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "leaveChannel");
            if (mIsInRoom) {
                mIsInRoom = false;

                if (mRtcRoomImpl != null) {
                    OnerLogUtil.d(TAG, "channel is ready, leaveChannel");
                    mRtcRoomImpl.leaveChannel();
                }
            }
            sendLeaveRoomSignaling();
        });
    }

    @Override
    public int publish() {
        OnerReport.sdkOnerAPICall(0, "",  "publish",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().setPublishInfo(mRoomId, mUid);
        });

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "publish");

            // 记录调用状态
            mRoomData.isPub = true;

            if (mRtcRoomImpl != null) {
                OnerLogUtil.d(TAG, "channel is ready, publish");

                mRtcRoomImpl.publish();
            }
        });
        return 0;
    }

    @Override
    public int unpublish() {
        OnerReport.sdkOnerAPICall(0, "",  "unpublish",
                mRoomId, mUid);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "unpublish");

            // 记录调用状态
            mRoomData.isPub = false;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.unpublish();

                OnerLogUtil.d(TAG, "channel is ready, unpublish");
            }
        });
        return 0;
    }

    @Override
    public int setClientRole(OnerDefines.ClientRole role) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{role:%s}", role),  "setClientRole",
                mRoomId, mUid);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setClientRole : " + role);

            // 记录调用状态
            mRoomData.clientRole = role;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setClientRole(role);

                OnerLogUtil.d(TAG, "channel is ready, setClientRole");
            }
        });
        return 0;
    }

    @Override
    public int setRemoteRenderMode(String uid, int renderMode) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, mode:%d}", uid, renderMode),  "setRemoteRenderMode",
                mRoomId, mUid);

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setRemoteRenderMode : " + uid + " , " + renderMode);

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setRemoteRenderMode(uid, renderMode);
                OnerLogUtil.d(TAG, "channel is ready, setRemoteRenderMode");
            }
        });
        return 0;
    }

    /**
     * The report thread updates the default-mute statistics while the worker stores the flag for
     * replay and forwards it.
     */
    @Override
    public int setDefaultMuteAllRemoteAudioStreams(boolean mute) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute),  "setDefaultMuteAllRemoteAudioStreams",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().setDefaultMuteRemoteAllAudio(mRoomId, mute);
        });

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteAudioStreams : " + mute);

            // 记录调用状态
            mRoomData.defaultMuteAllRemoteAudio = mute;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setDefaultMuteAllRemoteAudioStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, setDefaultMuteAllRemoteAudioStreams");
            }
        });
        return 0;
    }


    @Override
    public int setDefaultMuteAllRemoteVideoStreams(boolean mute) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute),  "setDefaultMuteAllRemoteVideoStreams",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().setDefaultMuteRemoteAllVideo(mRoomId, mute);
            VideoRenderManager.getVideoRenderManager().setDefaultMuteAllVideo(mRoomId, mute);
        });

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setDefaultMuteAllRemoteVideoStreams : " + mute);

            // 记录调用状态
            mRoomData.defaultMuteAllRemoteVideo = mute;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setDefaultMuteAllRemoteVideoStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, setDefaultMuteAllRemoteVideoStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteAllRemoteAudioStreams(boolean mute) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute),  "muteAllRemoteAudioStreams",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteAllAudio(mRoomId, mute);
        });

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteAllRemoteAudioStreams : " + mute);

            // 记录调用状态
            mRoomData.muteAllRemoteAudio = mute;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteAllRemoteAudioStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, muteAllRemoteAudioStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteRemoteAudioStream(String uid, boolean mute) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, mute),  "muteRemoteAudioStream",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteAudio(mRoomId, uid, mute);
        });

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteRemoteAudioStream : " + uid + " , " + mute);

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteRemoteAudioStream(uid, mute);
                OnerLogUtil.d(TAG, "channel is ready, muteRemoteAudioStream");
            }
        });
        return 0;
    }

    @Override
    public int muteAllRemoteVideoStreams(boolean mute) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{muted:%b}", mute),  "muteAllRemoteVideoStreams",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteAllVideo(mRoomId, mute);
            VideoRenderManager.getVideoRenderManager().setMuteAllVideo(mRoomId, mute);
        });

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteAllRemoteVideoStreams : " + mute);

            // 记录调用状态
            mRoomData.muteAllRemoteVideo = mute;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteAllRemoteVideoStreams(mute);
                OnerLogUtil.d(TAG, "channel is ready, muteAllRemoteVideoStreams");
            }
        });
        return 0;
    }

    @Override
    public int muteRemoteVideoStream(String uid, boolean mute) {
        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, muted:%b}", uid, mute),  "muteRemoteVideoStream",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            OnerStreamStasticsReport.getStreamReport().setMuteRemoteVideo(mRoomId, uid, mute);
            VideoRenderManager.getVideoRenderManager().setMuteUserVideo(mRoomId, uid, mute);
        });

        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "muteRemoteVideoStream : " + uid + " , " + mute);

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.muteRemoteVideoStream(uid, mute);
                OnerLogUtil.d(TAG, "channel is ready, muteRemoteVideoStream");
            }
        });
        return 0;
    }

    @Override
    public int setRemoteVideoStreamType(String uid, int streamType) {
        // Unlike most methods here, the report call for this one runs on the worker thread, not
        // the caller's.
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setRemoteVideoStreamType : " + uid + " , " + streamType);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{uid:%s, streamType:%d}", uid, streamType),  "setRemoteVideoStreamType",
                    mRoomId, mUid);

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setRemoteVideoStreamType(uid, streamType);
                OnerLogUtil.d(TAG, "channel is ready, setRemoteVideoStreamType");
            }
        });
        return 0;
    }

    @Override
    public int setRemoteDefaultVideoStreamType(int streamType) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "setRemoteDefaultVideoStreamType : " + " , " + streamType);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{streamType:%d}", streamType),  "setRemoteDefaultVideoStreamType",
                    mRoomId, mUid);

            // 记录调用状态
            mRoomData.defaultVideoStreamType = streamType;

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.setRemoteDefaultVideoStreamType(streamType);
                OnerLogUtil.d(TAG, "channel is ready, setRemoteDefaultVideoStreamType");
            }
        });
        return 0;
    }

    @Override
    public int setupRemoteVideo(OnerVideoCanvas canvas) {
        // Only a null canvas fails, with -1 returned at once; every other result is 0.
        if (canvas == null) {
            OnerReport.sdkOnerAPICall(-1, "{message:view is null}",  "setupRemoteVideo",
                    mRoomId, mUid);
            return -1;
        }

        OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{room_id:%s, user_id:%s}", canvas.channelId, canvas.uid), "setupRemoteVideo",
                mRoomId, mUid);

        OnerThreadpool.postToReport(() -> {
            // The user is registered with the render manager as not local, whether or not an
            // adapter is attached.
            VideoRenderManager.getVideoRenderManager().addUser(mRoomId, canvas.uid, false);
        });

        OnerThreadpool.postToWorker(() -> {
            if (mRtcRoomImpl != null) {
                // The canvas is changed in place: its channelId is replaced with this room's id
                // whenever that id is non-empty. The canvas is not stored, so nothing is set up if
                // no adapter is attached.
                if (!TextUtils.isEmpty(mRoomId)) {
                    canvas.channelId = mRoomId;
                }

                mRtcRoomImpl.setupRemoteVideo(canvas);
            }
        });
        return 0;
    }

    @Override
    public int enableAudioVolumeIndication(int interval, int smooth) {
        OnerThreadpool.postToWorker(() -> {
            OnerLogUtil.d(TAG, "enableAudioVolumeIndication : " + interval + " , " + smooth);
            OnerReport.sdkOnerAPICall(0, String.format(Locale.getDefault(), "{interval:%s, smooth:%b}", interval, smooth),  "enableAudioVolumeIndication",
                    mRoomId, mUid);

            // 记录调用状态
            mRoomData.volumeIndication = new OnerEngineData.VolumeIndication(interval, smooth);

            if (mRtcRoomImpl != null) {
                mRtcRoomImpl.enableAudioVolumeIndication(interval, smooth);
            }
        });
        return 0;
    }

    @Override
    public OnerUserRoomInfo getLocalUserRoomInfo() {
        // Runs on the worker thread so the read is ordered after any setter calls already posted
        // there. The caller blocks until the task finishes.
        Future<OnerUserRoomInfo> task = OnerThreadpool.submitWorkerTask(() -> {
            OnerLogUtil.i(TAG, "infoStickerGetPosition");

            OnerUserRoomInfo info = new OnerUserRoomInfo();
            if (mRoomData != null) {
                info.clientRole = mRoomData.clientRole;
                info.isPublished = mRoomData.isPub;
            }

            return info;
        });

        try {
            // The second get returns the same completed result. Any exception or a null result
            // makes this method return null.
            if (task != null && task.get() != null) {
                return task.get();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * A null adapter leaves the current one in place. An old adapter is destroyed without a
     * leaveChannel call. This only swaps the adapter and marks the room ready; updateState must
     * follow to give it the handler and the stored settings.
     */
    void setRtcRoom(RtcRoomAdapter adapter) {
        if (adapter == null) return;

        OnerLogUtil.d(TAG, "setRtcRoom ");

        if (mRtcRoomImpl != null) {
            OnerLogUtil.d(TAG, "destroy old ");

            mRtcRoomImpl.destroy();
            mRtcRoomImpl = null;
        }

        OnerLogUtil.d(TAG, "set new room");
        mIsReady = true;
        mRtcRoomImpl = adapter;
    }

    /**
     * Pushes the recorded room settings to the provider room and rejoins if the user is in the room.
     */
    void updateState(boolean reset) {
        if (mRtcRoomImpl != null) {

            OnerLogUtil.d(TAG, "updateState ");
            // The event handler is set before any join, so callbacks from the rejoin below reach
            // mHandler.
            mRtcRoomImpl.setRtcRoomEventHandler(mHandler);

            mRtcRoomImpl.setChannelProfile(OnerDefines.ChannelProfile.CHANNEL_PROFILE_LIVE_BROADCASTING);
            // Every replay starts from a silent audience role; the stored role is applied later by
            // setRoomJoinChannelSuccess.
            mRtcRoomImpl.setClientRole(OnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT);
            mRtcRoomImpl.setDefaultMuteAllRemoteAudioStreams(mRoomData.defaultMuteAllRemoteAudio);
            mRtcRoomImpl.setDefaultMuteAllRemoteVideoStreams(mRoomData.defaultMuteAllRemoteVideo);
            mRtcRoomImpl.muteAllRemoteAudioStreams(mRoomData.muteAllRemoteAudio);
            mRtcRoomImpl.muteAllRemoteVideoStreams(mRoomData.muteAllRemoteVideo);
            mRtcRoomImpl.setRemoteDefaultVideoStreamType(mRoomData.defaultVideoStreamType);

            if (mRoomData.volumeIndication != null) {
                mRtcRoomImpl.enableAudioVolumeIndication(mRoomData.volumeIndication.interval,
                        mRoomData.volumeIndication.smooth);
            }

            // Only a room the user joined is rejoined. With reset true, it also gets a new
            // reporting session UUID and a fresh join report before the adapter joins.
            if (mIsInRoom) {
                sendJoinRoomSignaling();
                if (reset) {
                    OnerReport.updateRoomInfo(mRoomId, mUid, UUID.randomUUID().toString());
                    OnerReport.joinRoom(0, "", mRoomId, mUid);
                }
                mRtcRoomImpl.joinChannel(mToken, mUid);
                OnerLogUtil.d(TAG, "room joinChannel");

                // Publishing again right after the join call means a stored publish state survives
                // a provider switch.
                if (mRoomData.isPub) {
                    mRtcRoomImpl.publish();
                    OnerLogUtil.d(TAG, "room publish");
                }
            }
        } else {
            OnerLogUtil.w(TAG, "room is null");
        }
    }

    /**
     * Meant for after the adapter reports a join. It replaces the silent audience role from
     * updateState with the stored role, then publishes if the stored state says so. It does
     * nothing when no adapter is attached.
     */
    public void setRoomJoinChannelSuccess() {
        if (mRtcRoomImpl == null) return;

        mRtcRoomImpl.setClientRole(mRoomData.clientRole);
        if (mRoomData.isPub) {
            mRtcRoomImpl.publish();
            OnerLogUtil.d(TAG, "room publish");
        }
    }

    private void sendJoinRoomSignaling() {
        JSONObject json = new JSONObject();
        try {
            json.put("appID", OnerEngineContext.instance().getAppId());
            // businessID is added only when the engine exists; the message is sent either way.
            if (OnerEngineContext.instance().getEngine() != null) {
                json.put("businessID", OnerEngineContext.instance().getEngine().getBusinessId());
            }
            json.put("roomID", getRoomId());
            json.put("userID", getUid());
            // Uses mSubSdk, which is null until setSubSdk is called and is cleared again by
            // destroy.
            json.put("provider", getSubSdk());
        } catch (JSONException e) {
            // On a JSON error nothing is sent and mRoomStage keeps its previous value.
            return;
        }
        // The stage is set before posting, so until the ack arrives sendRoomSignaling resends this
        // join.
        mRoomStage = RoomStage.JOIN_ROOM;
        OnerEventDispatcher.post(SignalingRequest.builder()
                .setRoomId(getRoomId()).setSignaling("joinRoom")
                .setMessage(json)
                .setAck(data -> {
                    // The ack returns the stage to DONE, which stops any further resend.
                    mRoomStage = RoomStage.DONE;
                    OnerLogUtil.i(TAG, "join room response:" + Arrays.toString(data));
                })
                .build());
    }

    /**
     * Builds the same message as the join minus the provider field and sends it as "leaveRoom".
     */
    private void sendLeaveRoomSignaling() {
        JSONObject json = new JSONObject();
        try {
            json.put("appID", OnerEngineContext.instance().getAppId());
            if (OnerEngineContext.instance().getEngine() != null) {
                json.put("businessID", OnerEngineContext.instance().getEngine().getBusinessId());
            }
            json.put("roomID", getRoomId());
            json.put("userID", getUid());
        } catch (JSONException e) {
            return;
        }
        // Overwrites any pending JOIN_ROOM stage, so only the latest signaling message is ever
        // resent.
        mRoomStage = RoomStage.LEAVE_ROOM;
        OnerEventDispatcher.post(SignalingRequest.builder()
                .setRoomId(getRoomId()).setSignaling("leaveRoom")
                .setMessage(json)
                .setAck(data -> {
                    mRoomStage = RoomStage.DONE;
                    OnerLogUtil.i(TAG, "leave room response:" + Arrays.toString(data));
                })
                .build());
    }
    /**
     * Passed to each adapter by updateState. Its callbacks are handed to the user handler on the
     * worker thread, so they run in order with the room's own worker tasks.
     */
    private OnerRtcRoomEventHandler mHandler = new OnerRtcRoomEventHandler() {

        @Override
        public void onFirstRemoteVideoDecoded(String uid, int width, int height) {

            // The decode-end statistic is recorded straight away on the callback's thread, before
            // the user callback is posted.
            OnerStreamStasticsReport.getStreamReport().addDecoderEnd(mRoomId, uid);

            OnerThreadpool.postToWorker(() -> {
                if (mUserHandler.get() != null)
                    mUserHandler.get().onFirstRemoteVideoDecoded(uid, width, height);
            });
        }

        @Override
        public void onNetworkQuality(String uid, int txQuality, int rxQuality) {
            OnerThreadpool.postToWorker(() -> {
                if (mUserHandler.get() != null)
                    mUserHandler.get().onNetworkQuality(uid, txQuality, rxQuality);
            });
        }

        @Override
        public void onAudioVolumeIndication(OnerDefines.AudioVolumeInfo[] speakers, int totalVolume) {
            OnerThreadpool.postToWorker(() -> {
                if (mUserHandler.get() != null)
                    mUserHandler.get().onAudioVolumeIndication(speakers, totalVolume);
            });
        }

        @Override
        public void onStatusReconnecting() {
            OnerThreadpool.postToWorker(() -> {
                if (mUserHandler.get() != null)
                    mUserHandler.get().onStatusReconnecting();
            });
        }

        @Override
        public void onMediaFirstDecodeLog(String uid, int type) {
            OnerThreadpool.postToWorker(() -> {
                if (mUserHandler.get() != null)
                    mUserHandler.get().onMediaFirstDecodeLog(uid, type);
            });
        }
    };

    /**
     * Tracks signaling progress: JOIN_ROOM or LEAVE_ROOM while a message waits for its ack, DONE
     * once it is acknowledged or before anything is sent.
     */
    enum RoomStage {
        DONE,
        JOIN_ROOM,
        LEAVE_ROOM,
    }

    /**
     * Written by the signaling senders and their ack callbacks, and read by sendRoomSignaling.
     */
    private RoomStage mRoomStage;

}
