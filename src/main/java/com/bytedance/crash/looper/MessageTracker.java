package com.bytedance.crash.looper;

import android.os.SystemClock;

import com.bytedance.crash.entity.MessageRecord;
import com.bytedance.crash.jni.NativeBridge;

import java.util.ArrayList;
import java.util.List;

/**
 * Times each main-looper message between beginMessage and endMessage and keeps up to 100 records
 * of slow stretches. A stretch is janky when its wall time exceeds 300 ms; it can be a single
 * message, the idle gap before a message, or a run of short messages merged in nestedSlot together
 * with the next message or gap. current holds the running message and snapshot the last finished
 * one; snapshotCurrent builds a live record from both. The four public methods share one lock.
 */
public class MessageTracker {
    private final MessageSlot current;
    private final MessageSlot snapshot;
    private final NestedSlot nestedSlot;
    private final SimpleSlot barrierSlot;
    private final CpuSlot cpuSlot;

    private final RingBuffer history;
    private boolean running;

    public MessageTracker() {
        current = new MessageSlot();
        snapshot = new MessageSlot();
        nestedSlot = new NestedSlot();
        barrierSlot = new SimpleSlot();
        cpuSlot = new CpuSlot();
        this.history = new RingBuffer(100);
        this.running = false;
    }

    private int getNestedDepth() {
        return nestedSlot.getDepth();
    }

    /**
     * The idle gap runs from the end of the last finished message to this start. A gap over 300 ms
     * is saved alone as an idle record. Otherwise, if gap plus merged run exceeds 300 ms, the
     * longer of the two is saved: a 100 ms gap after a 250 ms run totals 350 ms, and since the run
     * is longer, its longest message is recorded.
     */
    public synchronized void beginMessage(String msg) {
        long cpuNow = SystemClock.currentThreadTimeMillis();
        long sysNow = SystemClock.uptimeMillis();
        current.start.set(msg, cpuNow, sysNow);
        running = true;
        barrierSlot.measureIdle(current, snapshot);
        if (barrierSlot.isJanky(null)) {
            barrierSlot.saveRecord();
        } else if (barrierSlot.isJanky(nestedSlot)) {
            if (nestedSlot.getDurationSince(barrierSlot) > 0) {
                nestedSlot.saveRecord();
            } else {
                barrierSlot.saveRecord();
            }
        }
    }

    /**
     * A message over 300 ms is saved alone. Otherwise, if the message and the merged run together
     * exceed 300 ms, the longer of the two is saved; for example, a 120 ms message after a 200 ms
     * run saves the run. Only when nothing was saved is this message merged into nestedSlot, and
     * after a save the null local resets the run.
     */
    public synchronized void endMessage(String msg) {
        long cpuNow = SystemClock.currentThreadTimeMillis();
        long sysNow = SystemClock.uptimeMillis();
        current.end.set(msg, cpuNow, sysNow);
        MessageSlot current = null;
        if (this.current.isJanky(null)) {
            this.current.saveRecord();
        } else if (nestedSlot.isJanky(this.current)) {
            if (nestedSlot.getDurationSince(this.current) > 0) {
                nestedSlot.saveRecord();
            } else {
                this.current.saveRecord();
            }
        } else {
            current = this.current;
        }
        nestedSlot.copyFrom(current);
        // snapshot keeps the finished message, so the next idle gap and snapshotCurrent measure
        // from its end.
        snapshot.copyFrom(this.current);
        running = false;
        this.current.copyFrom(null);
    }

    public synchronized MessageRecord snapshotCurrent() {
        MessageRecord item = new MessageRecord();
        cpuSlot.measureCpu(current, snapshot);
        cpuSlot.fillRecord(item);
        return item;
    }

    public synchronized List<MessageRecord> getHistory() {
        return history.snapshot();
    }

    /**
     * A fixed-capacity store whose records are reused once it is full. head is the index of the
     * record handed out most recently.
     */
    private static class RingBuffer {
        private final int capacity;
        private final List<MessageRecord> records;
        private int head;

        RingBuffer(int capacity) {
            this.capacity = capacity;
            this.records = new ArrayList<>();
            this.head = -1;
        }

        List<MessageRecord> snapshot() {
            List<MessageRecord> snapshot = new ArrayList<>();
            if (records.size() == capacity) {
                for (int i = head; i < records.size(); i++) {
                    snapshot.add(records.get(i));
                }
                for (int i = 0; i < head; i++) {
                    snapshot.add(records.get(i));
                }
            } else {
                snapshot.addAll(records);
            }
            return snapshot;
        }

        /**
         * Before the buffer fills, each call appends a new record. After that, head wraps: with
         * capacity 100, the 101st call returns the record at index 0 for overwriting.
         */
        MessageRecord nextRecord() {
            MessageRecord item;
            if (records.size() == capacity) {
                head++;
                head = head % capacity;
                item = records.get(head);
            } else {
                head++;
                item = new MessageRecord();
                records.add(item);
            }
            return item;
        }
    }

    static class MessageTiming {
        private String message;
        private long cpuTime;
        private long uptime;

        MessageTiming() {
            copyFrom(null);
        }

        void set(String msg, long cpu, long wall) {
            this.message = msg;
            this.cpuTime = cpu;
            this.uptime = wall;
        }

        void copyFrom(MessageTiming msg) {
            if (msg != null) {
                this.message = msg.message;
                this.cpuTime = msg.cpuTime;
                this.uptime = msg.uptime;
            } else {
                this.message = "no message running";
                this.cpuTime = 0;
                this.uptime = 0;
            }
        }
    }

    class MessageSlot {
        protected final MessageTiming start;
        protected final MessageTiming end;

        MessageSlot() {
            this.start = new MessageTiming();
            this.end = new MessageTiming();
        }

        long getCpuTime() {
            return diff(start.cpuTime, end.cpuTime);
        }

        long getWallTime() {
            return diff(start.uptime, end.uptime);
        }

        String getMessage() {
            return start.message;
        }

        int getType() {
            final int MSG_TYPE_MESSAGE = 2;
            final int MSG_TYPE_MESSAGE_JANKY = 8;
            return isJanky(null) ? MSG_TYPE_MESSAGE_JANKY : MSG_TYPE_MESSAGE;
        }

        void fillRecord(MessageRecord record) {
            record.duration = getWallTime();
            record.cpuDuration = getCpuTime();
            record.message = (getMessage());
            record.count = (getNestedDepth());
            record.type = (getType());
        }

        /**
         * Adds the other slot's wall time when one is given. For example, 200 ms plus 150 ms gives
         * 350 ms, which is janky.
         */
        boolean isJanky(MessageSlot preceding) {
            long duration = getWallTime();
            if (preceding != null) {
                duration += preceding.getWallTime();
            }
            final long JANKY_THRESHOLD = 300;
            return duration > JANKY_THRESHOLD;
        }

        void saveRecord() {
            fillRecord(history.nextRecord());
        }

        void copyFrom(MessageSlot msg) {
            start.copyFrom(msg == null ? null : msg.start);
            end.copyFrom(msg == null ? null : msg.end);
        }

        /**
         * A time of 0 means the timing was cleared or never set. In that case the method returns 0
         * rather than a span measured from zero.
         */
        private long diff(long start, long end) {
            if (start == 0 || end == 0) {
                return 0;
            }
            return end - start;
        }
    }

    class SimpleSlot extends MessageSlot {
        /**
         * start takes the second slot's end and end takes the first slot's start, which gives the
         * gap between them. The message text is replaced, so an idle record never names a message.
         */
        void measureIdle(MessageSlot previous, MessageSlot current) {
            start.copyFrom(current.end);
            end.copyFrom(previous.start);

            start.message = "no message running";
        }

        @Override
        int getType() {
            final int MSG_TYPE_MESSAGE_IDLE = 0;
            return MSG_TYPE_MESSAGE_IDLE;
        }
    }

    class CpuSlot extends MessageSlot {
        @Override
        int getType() {
            // Reports idle type 0 when no message is running; otherwise it reports 8 or 2 by the
            // 300 ms rule.
            return running ? super.getType() : 0;
        }

        /**
         * While a message runs, the span starts at that message's begin; otherwise it starts at
         * the end of the last finished message. The end point is taken now, with its cpu reading
         * from NativeBridge.u.
         */
        void measureCpu(MessageSlot during, MessageSlot end) {
            long wall = SystemClock.uptimeMillis();
            long cpu = NativeBridge.u(android.os.Process.myPid());
            if (running) {
                start.copyFrom(during.start);
            } else {
                start.copyFrom(end.end);
                start.message = "no message running";
            }
            this.end.set(start.message, cpu, wall);
        }
    }

    /**
     * Merges consecutive messages that were not saved. start is the first message's start and end
     * is the latest message's end; outerSlot holds the longest single message, with later ties
     * winning, and depth counts the messages merged.
     */
    private class NestedSlot extends MessageSlot {
        private final MessageSlot outerSlot;
        private int depth;

        private NestedSlot() {
            this.outerSlot = new MessageSlot();
            this.depth = 0;
        }

        /**
         * Writes the longest merged message rather than the whole run, with count set to the
         * depth, and then resets the run. An empty run writes nothing.
         */
        @Override
        void saveRecord() {
            if (depth > 0) {
                outerSlot.saveRecord();
                copyFrom(null);
            }
        }

        @Override
        void copyFrom(MessageSlot msg) {
            if (msg == null) {
                super.copyFrom(null);
                outerSlot.copyFrom(null);
                depth = 0;
            } else {
                if (depth == 0) {
                    start.copyFrom(msg.start);
                }
                end.copyFrom(msg.end);
                if (msg.getWallTime() >= outerSlot.getWallTime()) {
                    outerSlot.copyFrom(msg);
                }
                depth++;
            }
        }

        /**
         * The result is positive when this run's span is longer than the other slot's wall time;
         * the callers use it to pick the longer one to save.
         */
        long getDurationSince(MessageSlot preceding) {
            // Subtracts the other slot's wall time from this run's wall span.
            return getWallTime() - preceding.getWallTime();
        }

        int getDepth() {
            return depth;
        }
    }
}
