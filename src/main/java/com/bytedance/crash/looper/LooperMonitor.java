/*
 * Writes the main looper's state into looper_monitor.json and reads it back into a crash report.
 * writeLooperDump emits three keys in order: current_message and history_message, both taken from
 * the MonitorSource, and pending_messages, which is walked directly off the main queue through
 * MessageQueueReflector. restoreFromFile merges that same file into a report object, and the
 * static helpers read fields of that layout.
 */
package com.bytedance.crash.looper;

import android.os.Message;
import android.os.MessageQueue;
import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.bytedance.crash.dumper.json.JsonWriter;
import com.bytedance.crash.entity.MessageRecord;
import com.bytedance.crash.log.CrashLogger;
import com.bytedance.crash.util.FileUtils2;
import com.bytedance.crash.util.JsonUtils;

import java.io.File;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LooperMonitor {

    public static long readCurrentMessageCost(JSONObject data) {
        JSONObject msg = data.optJSONObject("current_message");
        if (msg != null) {
            return msg.optLong("currentMessageCost");
        }
        return 0L;
    }

    /**
     * Averages cpu and wall time over history entries of type 8, the janky type that
     * MessageTracker assigns. Two such entries with cpuDuration 120 and 180 and duration 400 and
     * 500 give averages of 150 and 450, and integer division drops any remainder. When there is no
     * history array, target is left untouched; when no entry qualifies, both averages are written
     * as 0.
     */
    public static void mergeHistoryStats(JSONObject source, JSONObject target) {
        JSONArray history = source.optJSONArray("history_message");
        if (history == null) {
            return;
        }
        long cpuSum = 0;
        long wallSum = 0;
        int count = 0;
        for (int i = 0; i < history.length(); i++) {
            try {
                // getInt throws when type, cpuDuration or duration is missing or not numeric. The
                // catch below then skips only that entry, so one bad entry doesn't abort the
                // average.
                JSONObject item = history.getJSONObject(i);
                if (item.getInt("type") == 8) {
                    cpuSum += item.getInt("cpuDuration");
                    wallSum += item.getInt("duration");
                    count++;
                }
            } catch (Throwable ignored) {

            }
        }
        if (count > 0) {
            JsonUtils.putLong(target, "history_message_cpu_avg", cpuSum / count);
            JsonUtils.putLong(target, "history_message_wall_avg", wallSum / count);
        } else {
            JsonUtils.putLong(target, "history_message_cpu_avg", 0);
            JsonUtils.putLong(target, "history_message_wall_avg", 0);
        }
    }

    private final MonitorSource source;
    private final MessageQueueReflector reflector;

    LooperMonitor(MonitorSource source) {
        this.source = source;
        this.reflector = new MessageQueueReflector();
    }

    void writeLooperDump(File dir) {
        JsonWriter w = new JsonWriter(dir.getAbsolutePath() + "/looper_monitor" + ".json");
        w.beginObject();
        writeCurrentMessage(w);
        w.separator();
        writeHistory(w);
        w.separator();
        writePendingMessages(w);
        w.endObject();
        w.close();
    }

    /**
     * Writes an empty object when the source has no current message. Wall time is written under
     * both currentMessageCost and duration, cpu time under both currentMessageCpu and cpuDuration,
     * and the text under both message and msg, so readers of either key find the value. The last
     * field, type, has no separator after it.
     */
    private JsonWriter writeCurrentMessage(JsonWriter w) {
        w.name("current_message");
        w.beginObject();
        MessageRecord item = source.getCurrentMessage();
        if (item != null) {
            w.name("count");
            w.writeInt(item.count);
            w.separator();
            w.name("cpuDuration");
            w.writeLong(item.cpuDuration);
            w.separator();
            w.name("currentMessageCost");
            w.writeLong(item.duration);
            w.separator();
            w.name("currentMessageCpu");
            w.writeLong(item.cpuDuration);
            w.separator();
            w.name("duration");
            w.writeLong(item.duration);
            w.separator();

            w.name("message");
            w.writeString(item.message);
            w.separator();
            w.name("msg");
            w.writeString(item.message);
            w.separator();
            w.name("type");
            w.writeInt(item.type);
        }
        w.endObject();
        w.flush();
        return w;
    }

    private JsonWriter writeHistory(JsonWriter w) {
        w.name("history_message");
        w.beginArray();
        List<MessageRecord> history = source.getHistory();
        if (history != null) {
            for (int i = 0; i < history.size(); i++) {
                MessageRecord item = history.get(i);
                w.beginObject();
                w.name("count");
                w.writeInt(item.count);
                w.separator();
                w.name("cpuDuration");
                w.writeLong(item.cpuDuration);
                w.separator();
                w.name("duration");
                w.writeLong(item.duration);
                w.separator();
                w.name("msg");
                w.writeString(item.message);
                w.separator();
                w.name("type");
                w.writeInt(item.type);
                w.endObject();
                // Separators go only between entries, so the array has no trailing comma.
                if (i != history.size() - 1) {
                    w.separator();
                }
            }
        }
        w.endArray();
        w.flush();
        return w;
    }

    private JsonWriter writePendingMessages(JsonWriter w) {
        w.name("pending_messages");
        w.beginArray();

        MessageQueue queue = reflector.getQueue();
        if (queue != null) {
            // MessageQueue guards its linked list with its own monitor. Holding that monitor here
            // keeps messages from being enqueued or removed while the list is walked by
            // reflection.
            synchronized (queue) {
                // Message.getWhen() is based on the uptime clock
                long now = SystemClock.uptimeMillis();
                int count = 0;
                Message next = reflector.getFirstMessage(queue);
                // The queue is ordered by when. The walk therefore covers only messages that are
                // already due but not yet dispatched, and it stops at the first message scheduled
                // at or after now.
                while (next != null && next.getWhen() < now) {
                    w.beginObject();
                    w.name("when");
                    // Written as an offset from now. A message due at uptime 9_800, read when now
                    // is 10_000, is written as -200, meaning 200 ms overdue.
                    w.writeLong(next.getWhen() - now);
                    w.separator();
                    if (next.getCallback() != null) {
                        w.name("callback");
                        w.writeString(String.valueOf(next.getCallback()));
                        w.separator();
                    }
                    w.name("what");
                    w.writeInt(next.what);
                    w.separator();
                    if (next.getTarget() != null) {
                        w.name("target");
                        w.writeString(String.valueOf(next.getTarget()));
                        w.separator();
                    } else {
                        w.name("barrier");
                        w.writeInt(next.arg1);
                        w.separator();
                    }
                    w.name("arg1");
                    w.writeInt(next.arg1);
                    w.separator();
                    w.name("arg2");
                    w.writeInt(next.arg2);
                    w.separator();
                    if (next.obj != null) {
                        w.name("arg2");
                        w.writeInt(next.arg2);
                        w.separator();
                    }
                    count++;
                    w.name("id");
                    w.writeInt(count);
                    w.endObject();

                    next = reflector.getNextMessage(next);
                    if (next == null || next.getWhen() >= now) {
                        break;
                    }
                    // The count is checked after an entry is written, so the list is capped at 51
                    // entries: the loop breaks once the entry with id 51 is out. The separator
                    // below is written only when another entry will follow.
                    if (count > 50) {
                        break;
                    }
                    w.separator();
                }
            }
        }

        w.endArray();
        w.flush();
        return w;
    }

    /**
     * Does nothing when the file read returns null. A parse error is logged and leaves json
     * unchanged.
     */
    void restoreFromFile(@NonNull JSONObject json, File dir) {
        File file = new File(dir, "looper_monitor" + ".json");
        String str = FileUtils2.readFile(file);
        if (str != null) {
            try {
                JSONObject data = new JSONObject(str);
                JsonUtils.merge(json, data);
            } catch (JSONException e) {
                CrashLogger.logException(e);
            }
        }
    }

}
