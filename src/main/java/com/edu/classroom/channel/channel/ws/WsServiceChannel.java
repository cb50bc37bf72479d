/*
 * Bridges the websocket agent to a WsMessageListener for channel 2206. Construction initialises
 * the agent. startWsChannel registers this object as the agent listener and opens the frontier URL
 * taken from ChannelSettings, and closeWsChannel unregisters it and then disconnects. Incoming
 * frames are decoded, stamped with frontier source data and an NTP receive time, and passed to the
 * listener. Connection events are forwarded as numeric states and reported to the monitors.
 */
package com.edu.classroom.channel.channel.ws;

import android.app.Application;
import android.os.SystemClock;

import com.bytedance.common.utility.p;
import com.edu.classroom.base.monitor.ClassroomMonitor;
import com.edu.classroom.base.ntp.NtpClock;
import com.edu.classroom.base.sdkmonitor.SdkMonitor;
import com.edu.classroom.channel.channel.ChannelSettings;
import com.edu.classroom.channelmanager.Logger2;
import com.edu.classroom.channelmanager.message.model.ChannelMessageData;
import com.edu.classroom.channel.monitor2.ChannelMonitor;
import com.edu.classroom.wsagent.api.WsChannelListener;
import com.edu.classroom.wschannel.event.WsConnectEvent;
import com.edu.classroom.wschannel.model.WsChannelMsg;

import edu.drariza.channel.ChannelType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Frontier websocket channel that decodes pushed messages and forwards them to a {@link WsMessageListener}.
 */
public class WsServiceChannel implements WsChannelListener {

    private WsMessageListener listener;
    private List<String> msgTypeList = new ArrayList<>();
    /**
     * Elapsed realtime of the last reported connect failure. The initial -1 lets the first failure
     * through once elapsedRealtime reaches 60000 ms.
     */
    private long lastConnectFailTime = -1;

    public WsServiceChannel(Application application, WsMessageListener listener) {
        this.listener = listener;
        WsChannelHelper.getInstance().initWsChannel(application);
    }

    private ChannelMessageData decodeMessage(byte[] payload) {
        return ChannelSettings.INSTANCE.getDecoder().decodeMessage(payload);
    }

    /**
     * Overwrites channel type, source type and receive time on the decoded message, so these
     * always describe frontier delivery whatever the payload carried. With no listener the message
     * is only logged.
     */
    private void dispatchMessage(ChannelMessageData message) {
        message.setChannelTypeName("channel_type_frontier");
        message.setSourceType(4);
        message.setChannelType(ChannelType.ChannelTypeFrontier);
        message.setReceiveTime(NtpClock.currentTimeMillis());
        message.setTimeUnsynced(!NtpClock.isSynced());
        Logger2.INSTANCE.d("WsServiceChannel.onMessageReceived classroomMsg=" + message);
        if (listener != null) {
            listener.onMessage(message);
        }
    }

    @Override
    public void onReceiveMessage(WsChannelMsg wsChannelMsg) {
        // Only channel 2206 frames are handled. A null decode result drops the frame, and the
        // sequence id is taken from the frame rather than the payload.
        if (wsChannelMsg.getChannelId() != 2206) {
            return;
        }
        Logger2.INSTANCE.d(">>>WsServiceChannel.onReceiveMessage Msg=" + wsChannelMsg);
        byte[] payload = wsChannelMsg.getPayload();
        ChannelMessageData classroomMessage = decodeMessage(payload);
        if (classroomMessage == null) {
            return;
        }
        classroomMessage.seqId = wsChannelMsg.getSeqId();
        dispatchMessage(classroomMessage);
    }

    @Override
    public void onReceiveConnectEvent(WsConnectEvent connetEvent, JSONObject json) {
        // The listener sees every state for channel 2206 before any monitoring runs. Null events
        // and other channels are ignored.
        if (connetEvent != null && connetEvent.channelId == 2206) {
            Logger2.INSTANCE.d("WsServiceChannel.onReceiveConnectEvent connetEvent=" + connetEvent.connectionState);
            if (listener != null) {
                listener.onConnectStatus(connetEvent.connectionState.getTypeValue());
            }
            switch (connetEvent.connectionState) {
                case CONNECTED:
                    SdkMonitor.INSTANCE.monitorStatus("channel_type", 0, null);
                    ChannelMonitor.getInstance().reportWsConnectDuration();
                    break;
                case CONNECT_FAILED:
                    // markWsConnectStart runs on every failure, whether or not the report below is
                    // throttled.
                    ChannelMonitor.getInstance().markWsConnectStart();
                    // Failure reports are throttled to one per 60000 ms of elapsed realtime. With
                    // the last report at 70000 and a new failure at 100000, the gap is 30000 and
                    // nothing is sent.
                    if (SystemClock.elapsedRealtime() - lastConnectFailTime > 60000L) {
                        Map<Object, Object> extra = new HashMap<>();
                        extra.put("connect_json", json);
                        ClassroomMonitor.reportServiceStatus("wschannel_connect_failed", 1, extra);
                        lastConnectFailTime = SystemClock.elapsedRealtime();
                    }
                    break;
                // Closures are reported on every event, without throttling, under the same key
                // with status 2.
                case CONNECT_CLOSED:
                    Map<Object, Object> extra2 = new HashMap<>();
                    extra2.put("connect_json", json);
                    ClassroomMonitor.reportServiceStatus("wschannel_connect_failed", 2, extra2);
                    break;
                default:
                    break;
            }
        }
    }

    public void closeWsChannel() {
        Logger2.INSTANCE.d("WsServiceChannel.closeWsChannel");
        WsChannelHelper.getInstance().unregisterListener(this);
        WsChannelHelper.getInstance().closeWsChannel();
    }

    public void reconnectWsChannel() {
        WsChannelHelper.getInstance().reconnectWsChannel(ChannelSettings.INSTANCE.getSecondValue());
    }

    public void startWsChannel() {
        ChannelSettings info = ChannelSettings.INSTANCE;
        String frontierUrl = info.getSecondValue();
        // Returns before registering or opening when p.f reports true for the URL, so the monitor
        // timers are not started either.
        if (p.f(frontierUrl)) {
            return;
        }
        Logger2.INSTANCE.d("WsServiceChannel.startWsChannel");
        // Registration comes before the open so that connect events for channel 2206 can reach
        // this instance.
        WsChannelHelper.getInstance().registerListener(this);
        WsChannelHelper.getInstance().openWsChannel(info.getSecondValue());
        ChannelMonitor.getInstance().startWsDuration();
        ChannelMonitor.getInstance().markWsConnectStart();
    }
}
