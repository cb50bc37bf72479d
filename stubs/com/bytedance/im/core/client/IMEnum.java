// Stand-in for the IM SDK (outside code): the SDK's constants.
package com.bytedance.im.core.client;

public final class IMEnum {
    private IMEnum() {
    }

    public static final class ConversationType {
        public static final int SINGLE_CHAT = 1;
        public static final int GROUP_CHAT = 2;

        private ConversationType() {
        }
    }

    public static final class StatusCode {
        public static final int OK = 0;
        public static final int INVALID_TOKEN = 2;
        public static final int EXPIRED_TOKEN = 3;
        public static final int INVALID_TICKET = 4;
        public static final int BLOCKED = 5;
        public static final int NOT_FOUND = 6;
        public static final int INVALID_REQUEST = 7;

        private StatusCode() {
        }
    }
}
