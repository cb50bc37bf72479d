/*
 * Fills one AppLogParam through chained setters, each writing one field and returning the builder;
 * fields never set keep the param's own defaults.
 */
package com.valneren.flutter.applogprotocol;

import app.callback.ResultCallback;
import host.bridge.core.applog.AppLogParam;

/**
 * Builds one event for the host's event log.
 */
public class AppLogEventBuilder {
    /**
     * Created with the builder and never replaced, so every setter writes into this one object.
     */
    private final AppLogParam param = new AppLogParam();

    public static AppLogEventBuilder create() {
        return new AppLogEventBuilder();
    }

    public AppLogEventBuilder setCallback(ResultCallback callback) {
        param.result = callback;
        return this;
    }

    public AppLogEventBuilder setEvent(String event) {
        param.eventName = event;
        return this;
    }

    public AppLogEventBuilder setCategory(String category) {
        param.category = category;
        return this;
    }

    public AppLogEventBuilder setLabel(String label) {
        param.label = label;
        return this;
    }

    public AppLogEventBuilder setValue(Number value) {
        param.value = value;
        return this;
    }

    public AppLogEventBuilder setExtValue(Number extValue) {
        param.extValue = extValue;
        return this;
    }

    public AppLogEventBuilder setExtJson(String extJson) {
        param.extJson = extJson;
        return this;
    }

    /**
     * Returns the same param, not a copy, so setter calls after build still change it, and a
     * second build returns the same object.
     */
    public AppLogParam build() {
        return param;
    }
}
