/*
 * Collects an analytics event's name and key/value parameters through a fluent Builder, turns them
 * into an AppLogEvent holding a JSONObject, and posts it through AppLogService. A Builder either
 * comes fresh from create or createWithName, or is reused from a synchronized pool of at most 16
 * through obtain. A pooled builder is reset and returned to the pool at the end of send, so it
 * must not be used after send. V1Params holds a separate parameter shape (category, tag, label,
 * two longs, extra JSON) that buildEvent fills only when asked for the v1 form.
 */
package com.bytedance.ep.analytics;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pools;

import com.bytedance.common.utility.Logger;
import com.bytedance.ep.analytics.EventDispatcher;
import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.logservice.AppLogService;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppLogEvent {

    private static final String TAG = "b";
    /**
     * Set only by the non-v1 build path and null otherwise, so each built event fills exactly one
     * of params and v1Params.
     */
    public JSONObject params;
    public String eventName;
    public V1Params v1Params;

    @Override
    public String toString() {
        return "name: " + eventName + "; params: " + params + ", v1Params: " + v1Params;
    }

    /**
     * Mutable holder for the v1 fields; its field defaults match what reset() restores, so a reset
     * instance equals a new one.
     */
    public static class V1Params {

        public String category = "umeng";
        public String tag = null;
        public String label = null;
        public long value = 0;
        public long extValue = 0;
        public JSONObject extJson = null;

        private V1Params() {
        }

        /**
         * Copies field by field; extJson is copied by reference, so both instances share the same
         * JSONObject.
         */
        private V1Params(@NonNull V1Params v1Params) {
            copyFrom(v1Params);
        }

        private void copyFrom(@NonNull V1Params copy) {
            category = copy.category;
            tag = copy.tag;
            label = copy.label;
            value = copy.value;
            extValue = copy.extValue;
            extJson = copy.extJson;
        }

        /**
         * Restores the constructor defaults, including the "umeng" category, so a pooled Builder
         * starts with a clean V1Params.
         */
        private void reset() {
            category = "umeng";
            tag = null;
            label = null;
            value = 0;
            extValue = 0;
            extJson = null;
        }

        @Override
        public String toString() {
            return "category=" + category + "; tag=" + tag + "; label=" + label +
                    "; value=" + value + "; extValue=" + extValue + "; extJson=" + extJson;
        }
    }

    public static class Builder {
        /**
         * Keeps at most 16 idle builders. acquire returns null when the pool is empty, and release
         * throws IllegalStateException if the same instance is already in the pool, which recycle
         * catches.
         */
        private static final Pools.Pool<Builder> POOL = new Pools.SynchronizedPool<>(16);
        private final Map<String, Object> params = new HashMap<>();
        private final V1Params v1Params = new V1Params();
        /**
         * Entries from this map are merged into the event's v1 extJson at build time.
         */
        private final Map<String, Object> v1ParamMap = new HashMap<>();
        private String eventName;
        /**
         * When false, buildEvent returns null, so send still dispatches params but posts no event.
         */
        private boolean enabled = true;
        /**
         * True only for builders handed out by obtain; send checks it to decide whether to
         * recycle.
         */
        private boolean pooled = false;

        private Builder(String eventName) {
            this.eventName = eventName;
        }

        @Nullable
        private AppLogEvent buildEvent(boolean logV1) {
            // Enabled is checked before the name, so a disabled builder with no name returns null
            // instead of throwing.
            if (!enabled) {
                return null;
            } else if (TextUtils.isEmpty(eventName)) {
                throw new IllegalStateException("event name is empty!");
            }
            AppLogEvent event = new AppLogEvent();
            event.eventName = eventName;
            if (logV1) {
                event.v1Params = new V1Params(v1Params);
                // Whatever tag the builder's V1Params held, the copy's tag is replaced by the
                // event name.
                event.v1Params.tag = event.eventName;
                if (!v1ParamMap.isEmpty()) {
                    if (event.v1Params.extJson == null) {
                        event.v1Params.extJson = new JSONObject();
                    }
                    try {
                        for (Map.Entry<String, Object> entry : v1ParamMap.entrySet()) {
                            event.v1Params.extJson.put(entry.getKey(), entry.getValue());
                        }
                    } catch (JSONException e) {
                        Logger.e(TAG, "failed to process app log v1 params", e);
                        return null;
                    }
                }
            } else {
                JSONObject jsonObject = new JSONObject();
                try {
                    for (Map.Entry<String, Object> entry : params.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue());
                    }
                    event.params = jsonObject;
                } catch (JSONException e) {
                    Logger.e(TAG, "failed to process app log params", e);
                    return null;
                }
            }
            return event;
        }

        /**
         * Also clears pooled, so a builder is marked pooled again only inside obtain.
         */
        private void reset() {
            eventName = null;
            params.clear();
            v1Params.reset();
            v1ParamMap.clear();
            enabled = true;
            pooled = false;
        }

        public static Builder create() {
            return new Builder(null);
        }

        public static Builder createWithName(String eventName) {
            return new Builder(eventName);
        }

        /**
         * Reuses an idle builder and renames it when the pool has one, otherwise creates a new
         * one. Either way it is marked pooled, so send returns it to the pool. Builders from
         * create or createWithName stay unpooled and are not recycled by send.
         */
        public static Builder obtain(String eventName) {
            Builder builder = POOL.acquire();
            if (builder == null) {
                builder = Builder.createWithName(eventName);
            } else {
                builder.setEventName(eventName);
            }
            builder.pooled = true;
            return builder;
        }

        @Nullable
        public AppLogEvent build() {
            return buildEvent(false);
        }

        /**
         * The raw params map goes to EventDispatcher before build, so dispatch happens even when
         * the builder is disabled or build returns null. The event is posted through onEventV3
         * only when the API is available. An empty name makes build throw here, and a pooled
         * builder is then left out of the pool.
         */
        public void send() {
            EventDispatcher.INSTANCE.dispatch(params);
            AppLogEvent event = build();
            if (event != null) {
                if (AppLogService.getApi() != null) {
                    AppLogService.getApi().onEventV3(event.eventName, event.params);
                }
            }
            if (pooled) {
                recycle();
            }
        }

        /**
         * Resets first, so no old params survive in the pool. Calling this on a builder from
         * create also puts it into the pool. A release failure is rethrown when
         * AppConfig.isTestEnv is set, and is otherwise passed to
         * com.bytedance.article.common.monitor.stack.b.c.
         */
        public void recycle() {
            reset();
            try {
                POOL.release(this);
            } catch (Exception e) {
                if (AppConfig.isTestEnv) {
                    throw e;
                } else {
                    com.bytedance.article.common.monitor.stack.b.c(e);
                }
            }
        }

        /**
         * These setters write fixed keys into the same params map as the put methods, so a put
         * with the same key overwrites them and the reverse.
         */
        public Builder setEventBelong(String eventBelong) {
            params.put("event_belong", eventBelong);
            return this;
        }

        public Builder setEnterFrom(String enterFrom) {
            params.put("enter_from", enterFrom);
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder putFloat(String key, float value) {
            params.put(key, value);
            return this;
        }

        public Builder putInt(String key, int value) {
            params.put(key, value);
            return this;
        }

        public Builder putLong(String key, long value) {
            params.put(key, value);
            return this;
        }

        /**
         * A null value is stored as a null entry, and JSONObject.put with a null value removes the
         * key, so the key is left out of the built JSON.
         */
        public Builder putBoolean(String key, Boolean value) {
            params.put(key, value);
            return this;
        }

        public Builder putString(String key, String value) {
            params.put(key, value);
            return this;
        }

        /**
         * A null map is ignored; existing keys are overwritten by the incoming entries.
         */
        public Builder putAll(Map<String, Object> maps) {
            if (maps != null) {
                params.putAll(maps);
            }
            return this;
        }

        public Builder setEventModule(String eventModule) {
            params.put("event_module", eventModule);
            return this;
        }

        public Builder setEventPage(String eventPage) {
            params.put("event_page", eventPage);
            return this;
        }

        public Builder setEventType(String eventType) {
            params.put("event_type", eventType);
            return this;
        }

        @Override
        public String toString() {
            return "name: " + eventName + "; params: " + params;
        }
    }
}
