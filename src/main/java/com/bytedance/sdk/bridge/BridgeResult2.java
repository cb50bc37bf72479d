/*
 * Carries one bridge result: a callback id, code, message and data string, plus keep-alive and
 * extra fields, built through ResultBuilder. build() copies the builder's current values into a
 * fresh private ResultData, and every getter reads through that holder. Later builder changes
 * therefore leave results already built untouched.
 */
package com.bytedance.sdk.bridge;

public class BridgeResult2 {

    private ResultData data;

    private static class ResultData {
        public String callbackId;
        public int code;
        public String message;
        public String data;
        public boolean keepAlive;
        public String extra;
    }

    public static class ResultBuilder {
        private String callbackId;
        private int code;
        private String message;
        private String data;
        private boolean keepAlive;
        /**
         * This builder has no setters for keepAlive or extra, so every result built here reports
         * false from isKeepAlive and null from getExtra; an unset code reads as 0.
         */
        private String extra;

        public ResultBuilder setCallbackId(String callbackId) {
            this.callbackId = callbackId;
            return this;
        }

        public ResultBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public ResultBuilder setMessage(String message) {
            this.message = message;
            return this;
        }

        public BridgeResult2 build() {
            ResultData resultData = new ResultData();
            resultData.callbackId = this.callbackId;
            resultData.code = this.code;
            resultData.message = this.message;
            resultData.data = this.data;
            resultData.keepAlive = this.keepAlive;
            resultData.extra = this.extra;
            return new BridgeResult2(resultData);
        }

        public ResultBuilder setData(String data) {
            this.data = data;
            return this;
        }
    }

    public String getCallbackId() {
        return data.callbackId;
    }

    public int getCode() {
        return data.code;
    }

    public String getMessage() {
        return data.message;
    }

    public String getData() {
        return data.data;
    }

    public String getExtra() {
        return data.extra;
    }

    public boolean isKeepAlive() {
        return data.keepAlive;
    }

    /**
     * Private, so results come only from ResultBuilder.build().
     */
    private BridgeResult2(ResultData data) {
        this.data = data;
    }
}
