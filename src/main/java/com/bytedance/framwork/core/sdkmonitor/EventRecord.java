/*
 * Holds one event's name, JSON payload and timestamp; EventBuffer queues these for
 * monitorCommonLog.
 */
package com.bytedance.framwork.core.sdkmonitor;

import org.json.JSONObject;

/**
 * 单条事件的数据模型
 */
class EventRecord {
    String name;
    JSONObject data;
    long timestamp;

    public EventRecord(String name, JSONObject data, long timestamp) {
        this.name = name;
        this.data = data;
        this.timestamp = timestamp;
    }
}
