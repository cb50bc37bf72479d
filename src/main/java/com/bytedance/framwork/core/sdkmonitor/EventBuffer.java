/*
 * Buffers metric, common-log and API events in three separate bounded queues until flush posts one
 * background task that drains each queue in turn and hands every item to a MonitorReporter. Each
 * queue is guarded by locking on itself, so adders and the drain's copy-then-clear step never
 * interleave on the same queue. Only the first flush call on an instance posts that task, so
 * anything added after it has drained stays buffered.
 */
package com.bytedance.framwork.core.sdkmonitor;

import android.text.TextUtils;

import com.bytedance.event.async.AsyncEventManager;

import java.util.LinkedList;

public class EventBuffer {

    private final LinkedList<MetricEvent> metrics = new LinkedList<>();
    private final LinkedList<EventRecord> events = new LinkedList<>();
    private final LinkedList<ApiEvent> apiEvents = new LinkedList<>();
    /**
     * Cap checked before each add: a queue drops its oldest entry only when it already holds more
     * than this, so a queue can reach 201 entries.
     */
    private int maxSize = 200;
    /**
     * Set by the first flush and never cleared, so every later flush call returns at once.
     */
    private boolean started;

    public EventBuffer() {
    }

    /**
     * Routes by type: "api_error" goes to monitorApiError and "api_all" to monitorApiAll; null
     * events, empty types and any other type are dropped.
     */
    private void dispatchApiEvent(final MonitorReporter reporter, final ApiEvent event) {
        if (event == null || TextUtils.isEmpty(event.type)) {
            return;
        }
        if (event.type.equals("api_error")) {
            reporter.monitorApiError(event.duration, event.sendTime, event.url, event.ip, event.traceCode, event.status, event.extra);
        } else if (event.type.equals("api_all")) {
            reporter.monitorApiAll(event.duration, event.sendTime, event.url, event.ip, event.traceCode, event.status, event.extra);
        }
    }

    private void dispatchEvent(final MonitorReporter monitorReporter, final EventRecord event) {
        if (event == null) return;
        monitorReporter.monitorCommonLog(event.name, event.data, event.timestamp);
    }

    private void dispatchMetric(final MonitorReporter monitorReporter, final MetricEvent metric) {
        if (metric == null || TextUtils.isEmpty(metric.serviceName)) return;
        monitorReporter.monitorService(metric.serviceName, metric.status, metric.duration, metric.category, metric.metric, metric.extraLog, metric.timestamp);
    }


    /**
     * Each queue is copied and cleared under its own lock, then dispatched outside the lock, so
     * adders wait only for the copy; the order is metrics, then events, then API events.
     */
    public void flush(final MonitorReporter monitorReporter) {
        if (started) return;
        started = true;
        AsyncEventManager.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A Throwable from any dispatch is caught below, which ends the rest of the pass
                // and keeps it from escaping the posted task.
                try {
                    LinkedList<MetricEvent> metricEvents;
                    synchronized (metrics) {
                        metricEvents = new LinkedList<>(metrics);
                        metrics.clear();
                    }
                    for (MetricEvent metricEvent : metricEvents) {
                        dispatchMetric(monitorReporter, metricEvent);
                    }
                    LinkedList<EventRecord> eventRecords;
                    synchronized (events) {
                        eventRecords = new LinkedList<>(events);
                        events.clear();
                    }
                    for (EventRecord event : eventRecords) {
                        dispatchEvent(monitorReporter, event);
                    }

                    LinkedList<ApiEvent> apiEventsTemp;
                    synchronized (apiEvents) {
                        apiEventsTemp = new LinkedList<>(apiEvents);
                        apiEvents.clear();
                    }
                    for (ApiEvent apiEvent : apiEventsTemp) {
                        dispatchApiEvent(monitorReporter, apiEvent);
                    }
                } catch (Throwable t) {
                }
            }
        });
    }

    public void addApiEvent(ApiEvent event) {
        if (event == null) return;
        synchronized (this.apiEvents) {
            // Example: with 201 queued, 201 > 200 so the head is polled and the new event brings
            // it back to 201; at 200 nothing is dropped and it grows to 201.
            if (apiEvents.size() > maxSize) {
                apiEvents.poll();
            }
            apiEvents.add(event);
        }
    }

    public void addEvent(EventRecord event) {
        if (event == null) {
            return;
        }
        synchronized (this.events) {
            // Same cap rule as addApiEvent.
            if (events.size() > maxSize) {
                events.poll();
            }
            events.add(event);
        }
    }

    public void addMetric(MetricEvent metricEvent) {
        if (metricEvent == null) {
            return;
        }
        synchronized (this.metrics) {
            // Same cap rule as addApiEvent.
            if (metrics.size() > maxSize) {
                metrics.poll();
            }
            metrics.add(metricEvent);
        }
    }
}
