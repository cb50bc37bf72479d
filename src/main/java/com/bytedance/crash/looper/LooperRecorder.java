package com.bytedance.crash.looper;

import android.util.Printer;

import com.bytedance.apm.LooperHub;
import com.bytedance.crash.entity.MessageRecord;

import java.util.List;

/**
 * Supplies message history and the current message by feeding the main looper's dispatch lines
 * into a MessageTracker. start installs the LoggingHook and registers two listeners: one for '>'
 * lines, which begin a message, and one for '<' lines, which end it. stop uninstalls the hook.
 */
public class LooperRecorder implements LooperHub.Source {
    private final MessageTracker tracker;
    private final LoggingHook loggingHook;
    private boolean started;

    LooperRecorder(boolean start) {
        this.tracker = new MessageTracker();
        this.loggingHook = new LoggingHook();

        if (start) {
            start();
        }
    }

    private void onMessageBegin(String msg) {
        tracker.beginMessage(msg);
    }

    private void onMessageEnd(String msg) {
        tracker.endMessage(msg);
    }

    @Override
    public List<MessageRecord> getHistory() {
        return tracker.getHistory();
    }

    @Override
    public MessageRecord getCurrentMessage() {
        return tracker.snapshotCurrent();
    }

    void start() {
        // The started flag keeps a second start from installing the hook again and adding another
        // pair of listeners.
        if (started) {
            return;
        }
        started = true;
        loggingHook.install();
        loggingHook.addStartListener(new Printer() {
            @Override
            public void println(String s) {
                LooperRecorder.this.onMessageBegin(s);
            }
        });
        loggingHook.addFinishListener(new Printer() {
            @Override
            public void println(String s) {
                LooperRecorder.this.onMessageEnd(s);
            }
        });
    }

    void stop() {
        if (started) {
            started = false;
            loggingHook.uninstall();
        }
    }


}
