/*
 * Marker interface with no members.
 */
package com.bytedance.sdk.bytebridge.base.error;

public interface BridgeErrorType {
}
