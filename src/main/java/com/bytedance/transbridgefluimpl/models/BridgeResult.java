/*
 * Factories and models for bridge results, each carrying an integer code, a message and optional
 * data. Data whose static type is JsonElement produces a BridgeJsonResult of type JSON; other data
 * produces a BridgeGenericResult of type STANDARD. Overloads are chosen by static type, so the
 * generic helpers check JsonElement at runtime to reach the JSON path. The error factories pass
 * null data, and the Throwable variant puts the whole stack trace into the message. Results
 * convert to JSON using the field names code, message and data, or to a map with the same keys.
 */
package com.bytedance.transbridgefluimpl.models;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.util.BridgeJson;
import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public final class BridgeResult {

    /**
     * The codes are: success 1, general error 0, missing privilege -1, unknown method -2; isError
     * and notImplement compare against these values.
     */
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_ERROR = 0;
    public static final int CODE_NO_PRIVILEGE = -1;
    public static final int CODE_NOT_FOUND = -2;
    public static final String MESSAGE_SUCCESS = "success";

    /**
     * Chosen whenever the data's static type is JsonElement; the result reports ResultType.JSON.
     */
    public static IBridgeResult createBridgeResult(@NonNull int code, @NonNull String message, @Nullable JsonElement data) {
        return new BridgeJsonResult(code, message, data);
    }

    /**
     * Chosen for any other static type, including an Object that holds a JsonElement, which is why
     * callers test instanceof first.
     */
    public static <T> IBridgeResult<T> createBridgeResult(@NonNull int code, @NonNull String message, @Nullable T data) {
        return new BridgeGenericResult<>(code, message, data);
    }

    public static <T> IBridgeResult<T> createSuccessBridgeResult(T data) {
        return createBridgeResult(CODE_SUCCESS, MESSAGE_SUCCESS, data);
    }

    public static IBridgeResult createSuccessBridgeResult(JsonElement data) {
        return createBridgeResult(CODE_SUCCESS, MESSAGE_SUCCESS, data);
    }

    public static IBridgeResult createErrorBridgeResult(String message) {
        return createBridgeResult(CODE_ERROR, message,null);
    }

    /**
     * The stack trace becomes the message. For an InvocationTargetException the wrapped
     * exception's trace is printed, so a reflective call reports the underlying failure rather
     * than the wrapper.
     */
    public static IBridgeResult createErrorBridgeResult(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter);
        if (throwable instanceof InvocationTargetException) {
            ((InvocationTargetException) throwable).getTargetException().printStackTrace(printWriter);
        } else {
            throwable.printStackTrace(printWriter);
        }
        String message = stringWriter.toString();
        printWriter.close();
        return createBridgeResult(CODE_ERROR, message,null);
    }

    public static IBridgeResult createNoPrivilegeResult(String method) {
        return createBridgeResult(CODE_NO_PRIVILEGE, "No privilege calling " + method,null);
    }

    public static IBridgeResult createMethodNotFoundResult(String method) {
        return createBridgeResult(CODE_NOT_FOUND, method + " not found",null);
    }

    /**
     * The runtime check sends JsonElement values to the JSON overload, because with a generic T
     * the call below would build a generic result. The map only widens IBridgeResult<T> to the raw
     * type the Single declares.
     */
    public static <T> Single<IBridgeResult> createSingleSuccessBridgeResult(T data) {
        if (data instanceof JsonElement) {
            return createSingleSuccessBridgeResult((JsonElement) data);
        }
        return Single.just(createSuccessBridgeResult(data)).map(
                new Function<IBridgeResult<T>, IBridgeResult>() {
                    @Override
                    public IBridgeResult apply(IBridgeResult<T> iBridgeResult) throws Exception {
                        return iBridgeResult;
                    }
                }
        );
    }

    public static Single<IBridgeResult> createSingleSuccessBridgeResult(JsonElement data) {
        return Single.just(createSuccessBridgeResult(data));
    }

    public static Single<IBridgeResult> createSingleErrorBridgeResult(String message) {
        return Single.just(createErrorBridgeResult(message));
    }

    /**
     * base abstract bridge result for
     * {@link IBridgeResult}
     *
     * @param <T> data entity
     */
    public static abstract class BridgeBaseResult<T> implements IBridgeResult<T> {

        /**
         * The SerializedName keys fix the field names written when toJson serializes this object
         * through BridgeJson.
         */
        @SerializedName("code")
        protected int code;

        @SerializedName("message")
        protected String message;

        @SerializedName("data")
        protected T data;

        /**
         * Leaves code at 0, which equals CODE_ERROR, so isError is true until a code is set;
         * message and data stay null.
         */
        public BridgeBaseResult() {
        }

        public BridgeBaseResult(int code, String message, T data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }

        /**
         * Reads through code(), so the subclass supplies the value; 0 counts as an error, -2 as
         * not found, and -1 as neither.
         */
        public boolean isError() {
            return code() == CODE_ERROR;
        }

        public boolean notImplement() {
            return code() == CODE_NOT_FOUND;
        }

        @Override
        @NonNull
        public JsonElement toJson() {
            return BridgeJson.toJsonElement(this);
        }

        @Override
        @NonNull
        public Map<String, Object> toMap() {
            Map<String, Object> map = new HashMap<>();
            map.put("code", code());
            map.put("message", message());
            map.put("data", data());
            return map;
        }

    }

    /**
     * bridge generic result as implemented model of
     * {@link IBridgeResult}
     *
     * @param <T> data entity
     */
    public static class BridgeGenericResult<T> extends BridgeBaseResult<T> {

        public BridgeGenericResult(int code, String message, T body) {
            super(code, message, body);
        }

        @NonNull
        @Override
        public int code() {
            return code;
        }

        @Nullable
        @Override
        public T data() {
            return data;
        }

        @NonNull
        @Override
        public String message() {
            return message;
        }

        @NonNull
        @Override
        public EnumSet<ResultType> type() {
            // STANDARD marks data that is not JSON; BridgeJsonResult reports JSON instead.
            return EnumSet.of(ResultType.STANDARD);
        }

    }


    /**
     * bridge json result as implemented model of
     * {@link IBridgeResult}
     */
    public static class BridgeJsonResult extends BridgeBaseResult<JsonElement> {

        public BridgeJsonResult(int code, String message, JsonElement body) {
            super(code, message, body);
        }

        @NonNull
        @Override
        public int code() {
            return code;
        }

        @NonNull
        @Override
        public String message() {
            return message;
        }

        @NonNull
        @Override
        public EnumSet<ResultType> type() {
            return EnumSet.of(ResultType.JSON);
        }

        @Nullable
        @Override
        public JsonElement data() {
            return data;
        }


    }

}
