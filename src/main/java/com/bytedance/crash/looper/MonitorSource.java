package com.bytedance.crash.looper;

import androidx.annotation.Nullable;

import com.bytedance.apm.LooperHub;
import com.bytedance.crash.entity.MessageRecord;
import com.bytedance.crash.util.ErrorLogger;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Forwards to a LooperHub source when one is registered, otherwise to a local LooperRecorder.
 * Until enabled, an empty source returns null for everything.
 */
public class MonitorSource implements LooperHub.Source {
    private final AtomicBoolean enabled = new AtomicBoolean(false);
    private LooperHub.Source delegate = new EmptySource();

    MonitorSource() {
    }

    @Nullable
    @Override
    public List<MessageRecord> getHistory() {
        try {
            return delegate.getHistory();
        } catch (Throwable ignored) {

        }
        return null;
    }

    @Nullable
    @Override
    public MessageRecord getCurrentMessage() {
        try {
            return delegate.getCurrentMessage();
        } catch (Throwable throwable) {
            ErrorLogger.reportError(throwable);
        }
        return null;
    }


    public void setEnabled(boolean enable) {
        // Disabling stops a local recorder and clears the flag so a later enable picks a new
        // delegate; until then the stopped delegate is left in place.
        if (!enable && delegate instanceof LooperRecorder) {
            LooperRecorder looperRecorder = (LooperRecorder) delegate;
            looperRecorder.stop();
            enabled.set(false);
            return;
        }
        // The first call that gets past the stop check picks the delegate, even when enable is
        // false; later calls replace it only after a local recorder has been stopped.
        if (!enabled.compareAndSet(false, true)) {
            return;
        }
        LooperHub.Source source = LooperHub.getSource();
        if (source != null) {
            delegate = source;
            return;
        }
        // With no hub source and enable false, the empty source stays, and further calls cannot
        // create a recorder.
        if (!enable) {
            return;
        }
        delegate = new LooperRecorder(true);
    }


    static class EmptySource implements LooperHub.Source {

        @Override
        public List<MessageRecord> getHistory() {
            return null;
        }

        @Override
        public MessageRecord getCurrentMessage() {
            return null;
        }
    }
}
