/*
 * Marker interface with no members.
 */
package com.bytedance.sdk.bytebridge.base.context;

public interface BridgeContextSource {

}
