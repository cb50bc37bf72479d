/*
 * Singleton that measures channel timings and sends them as monitor events. Start methods stamp
 * wall-clock times in static fields, and the matching log or check methods subtract those stamps
 * from the current time, log the result and send an event through reportDuration that also carries
 * the room id. Poll and websocket durations are sent only while the dispatcher's down or alive
 * flag is set, and each method clears its flag after reporting, so setChannel must run before
 * either of them. The websocket connect latency uses the elapsed-realtime clock instead and goes
 * to the launch detail monitor.
 */
package com.edu.classroom.channel.monitor2;

import android.os.SystemClock;

import com.edu.classroom.base.monitor.ClassroomMonitor;
import com.edu.classroom.base.sdkmonitor.SdkMonitor;
import com.edu.classroom.channel.channel.ChannelDispatcher;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelMonitor {
    private static final String TAG = "a";
    /**
     * Elapsed-realtime stamp written by markWsConnectStart; the static block sets it to -1 until
     * then.
     */
    static long wsConnectStartTime;
    private static ChannelMonitor instance;
    /**
     * The three wall-clock stamps start at class-load time, so a duration measured before its
     * start call counts from that moment.
     */
    private static long pollStartTime = TimeUtil2.getCurrentTimeMillis();
    private static long wsStartTime = TimeUtil2.getCurrentTimeMillis();
    private static long connectStartTime = TimeUtil2.getCurrentTimeMillis();
    /**
     * Static, so the room id set through the singleton appears in every event that reportDuration
     * builds.
     */
    private static String roomId;

    static {
        instance = new ChannelMonitor();
        wsConnectStartTime = -1;
    }

    private ChannelDispatcher channel;

    public static ChannelMonitor getInstance() {
        return instance;
    }

    /**
     * Puts the event name, room id, duration and send time into the payload. A JSONException is
     * only printed, and the event is still sent with the fields already added.
     */
    private void reportDuration(String event, long duration) {
        JSONObject data = new JSONObject();
        try {
            data.put("event", event);
            data.put("room_id", roomId);
            data.put("duration", duration);
            data.put("local_time", TimeUtil2.getCurrentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SdkMonitor.monitorEvent("channel_monitor_duration", data);
    }

    public static void resetConnectStart() {
        connectStartTime = TimeUtil2.getCurrentTimeMillis();
    }

    public void logPollDuration() {
        // Clearing the flag after the report means each down period is reported at most once until
        // the dispatcher sets the flag again.
        if (!channel.getWsDown()) {
            return;
        }
        long duration = TimeUtil2.getCurrentTimeMillis() - pollStartTime;
        MonitorLog.log(TAG, pollStartTime + "logPoll duration : " + duration);
        reportDuration("channel_poll_duration", duration);
        channel.setWsDown(false);
    }

    public void startPoll() {
        pollStartTime = TimeUtil2.getCurrentTimeMillis();
    }

    public boolean checkWsConnectDuration() {
        long duration = TimeUtil2.getCurrentTimeMillis() - connectStartTime;
        // A zero or negative span is neither reported nor counted as reportable. Example: connect
        // start 1000 and now 1000 give duration 0, so the method returns false.
        boolean reportable = duration > 0;
        MonitorLog.log(TAG, connectStartTime + "wschannel connect duration: " + duration);
        if (reportable) {
            reportDuration("channel_wschannel_connect_duration", duration);
        }
        return reportable;
    }

    public void logWsDuration() {
        if (!channel.getWsAlive()) {
            return;
        }
        long duration = TimeUtil2.getCurrentTimeMillis() - wsStartTime;
        MonitorLog.log(TAG, wsStartTime + "wschannel duration: " + duration);
        reportDuration("channel_wschannel_duration", duration);
        channel.setWsAlive(false);
    }

    public void startWsDuration() {
        wsStartTime = TimeUtil2.getCurrentTimeMillis();
    }

    public void markWsConnectStart() {
        // The monotonic clock keeps this span unaffected by wall-clock changes, unlike the other
        // durations.
        wsConnectStartTime = SystemClock.elapsedRealtime();
    }

    public void reportWsConnectDuration() {
        // Example: marked at 5000 ms and called at 7300 ms gives 2300, which is reported.
        long duration = SystemClock.elapsedRealtime() - wsConnectStartTime;
        // Durations over ten seconds are not reported.
        if (duration > 10000) {
            return;
        }
        ClassroomMonitor.reportDetailLaunch("wschannel_connect_duration", duration);
    }

    /**
     * Must be called before logPollDuration or logWsDuration, because both read and clear flags on
     * this dispatcher.
     */
    public void setChannel(ChannelDispatcher channel) {
        this.channel = channel;
    }

    public void setRoomId(String roomId2) {
        roomId = roomId2;
        MonitorLog.log(TAG, "roomId : " + roomId);
    }
}
