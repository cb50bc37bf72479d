package com.ss.video.rtc.oner.configure;

import java.util.Arrays;

/**
 * Built only through Builder since the constructor is private, yet all fields are public and can
 * be changed after build.
 */
public class ConfigParameters {

    /** Signaling flow user ID */
    public String providerUserId;

    /** Signaling flow through business AppId, empty if not needed */
    public String providerAppId;

    /** Signaling flow by business token, empty if not needed */
    public String providerToken;

    /** Provide the channel name of the signaling service */
    public String providerChannel;

    /** Customized SDK, through the client type */
    public String subSdk;

    /** traceId */
    public String traceId;

    /** Provider signature */
    public byte[] providerSign;

    /** enableInteractIntIdMode */
    public boolean enableInteractIntIdMode;

    /** useTestEnvironment used to locate engine test environment */
    public boolean useTestEnvironment = false;

    /** Whether to use the overseas server */
    public boolean useGlobalServer = false;

    /**
     * Copies every builder field once, so later builder changes do not touch a built object; the
     * providerSign array is shared, not copied.
     */
    private ConfigParameters(Builder builder) {
        providerAppId = builder.providerAppId;
        providerToken = builder.providerToken;
        providerChannel = builder.providerChannel;
        providerUserId = builder.providerUserId;
        subSdk = builder.subSdk;
        traceId = builder.traceId;
        providerSign = builder.providerSign;
        enableInteractIntIdMode = builder.enableInteractIntIdMode;
        useTestEnvironment = builder.useTestEnvironment;
        useGlobalServer = builder.useGlobalServer;
    }

    /** Configuration parameter constructor */
    public static class Builder {
        private String providerAppId;
        private String providerToken;
        private String providerChannel;
        private String providerUserId;
        private String subSdk;
        private String traceId;
        private byte[] providerSign;
        private boolean enableInteractIntIdMode;
        /**
         * Both flags default to false, so build() with no setters targets the domestic production
         * setup.
         */
        private boolean useTestEnvironment = false;
        private boolean useGlobalServer = false;

        public Builder(){

        }

        /** The signaling service through business AppId (only providing signaling service also needs) */
        public String getProviderAppId() {
            return providerAppId;
        }
        /** The signaling service through business AppId (only providing signaling service also needs) */
        public Builder setProviderAppId(String userSigId) {
            this.providerAppId = userSigId;
            return this;
        }

        /** To provide signaling and token with no signaling used in the business quantity */
        public String getProviderToken() {
            return providerToken;
        }

        /** To provide signaling and token with no signaling used in the business quantity */
        public Builder setProviderToken(String userSigToken) {
            this.providerToken = userSigToken;
            return this;
        }

        /** The channel of channel info */
        public String getProviderChannel() {
            return providerChannel;
        }
        /** The channel of channel info */

        public Builder setProviderChannel(String channelSigId) {
            this.providerChannel = channelSigId;
            return this;
        }

        /** The uid of user info */
        public String getProviderUserId() {
            return providerUserId;
        }
        /** The uid of user info  */
        public Builder setProviderUserId(String signUserId) {
            this.providerUserId = signUserId;
            return this;
        }

        /** The info of sdk type */
        public String getSubSdk() {
            return subSdk;
        }
        /** The info of sdk type  */
        public Builder setSubSdk(String subSdk) {
            this.subSdk = subSdk;
            return this;
        }

        /**
         * The stray semicolons after these methods are empty declarations and have no effect.
         */
        public String getTraceId() { return traceId; };
        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        };


        public byte[] getProviderSign() { return  providerSign; };

        public Builder setProviderSign(byte[] providerSign) {
            this.providerSign = providerSign;
            return this;
        };

        /**
         * Getter and setter names drop "Int", but both read and write enableInteractIntIdMode.
         */
        public boolean isEnableInteractIdMode()  { return enableInteractIntIdMode; };

        public Builder setEnableInteractIdMode(boolean enable) {
            this.enableInteractIntIdMode = enable;
            return this;
        };

        /** Used to set whether to use the test environment to locate problems in the test environment.  */
        public Builder useTestEnvironment(boolean useTestEnvironment) {
            this.useTestEnvironment = useTestEnvironment;
            return this;
        }

        /** Determine if you want to use the test environment  */
        public boolean isUseTestEnvironment() {
            return this.useTestEnvironment;
        }

        /** Setting whether to use a oversea server  */
        public Builder setUseGlobalServer(boolean useGlobalServer) {
            this.useGlobalServer = useGlobalServer;
            return this;
        }

        /** Determines whether using a overseas server  */
        public boolean isUseGlobalServer() {
            return this.useGlobalServer;
        }

        /** Build an engine configuration parameter object. */
        public ConfigParameters build() {
            return new ConfigParameters(this);
        }
    }

    /**
     * Prints providerToken and the whole providerSign array but leaves out useTestEnvironment and
     * useGlobalServer.
     */
    @Override
    public String toString() {
        return "ConfigParameters{" +
                "providerAppId='" + providerAppId + '\'' +
                ", providerToken='" + providerToken + '\'' +
                ", providerChannel='" + providerChannel + '\'' +
                ", providerUserId='" + providerUserId + '\'' +
                ", subSdk='" + subSdk + '\'' +
                ", traceId='" + traceId + '\'' +
                ", enableInteractIntIdMode=" + enableInteractIntIdMode +
                ", providerSign=" + Arrays.toString(providerSign) +
                '}';
    }
}
