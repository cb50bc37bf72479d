// Stand-in for the Dynamicart dynamic-package SDK (outside code): what the host gives the SDK
// (its application and settings), handed to an interceptor before the SDK starts.
package com.bytedance.flutter.dynamicart;

public interface DynamicartAdapter {
}
