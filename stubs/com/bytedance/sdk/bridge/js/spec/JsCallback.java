// Stand-in for the JS bridge SDK (outside code): type of the callback handed to JS method delegates and invokers.
package com.bytedance.sdk.bridge.js.spec;

public interface JsCallback {
}
