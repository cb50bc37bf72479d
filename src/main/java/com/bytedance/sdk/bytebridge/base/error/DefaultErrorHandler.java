/*
 * Singleton error type reached only through INSTANCE.
 */
package com.bytedance.sdk.bytebridge.base.error;

public final class DefaultErrorHandler implements BridgeErrorType {

    public static final DefaultErrorHandler INSTANCE = new DefaultErrorHandler();

    private DefaultErrorHandler() {
    }
}
