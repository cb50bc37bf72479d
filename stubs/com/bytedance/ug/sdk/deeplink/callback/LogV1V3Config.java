// Stand-in for the deep-link SDK (outside code): the event-log format setting a settings interface returns;
// nothing reads its members in the app.
package com.bytedance.ug.sdk.deeplink.callback;

public class LogV1V3Config {
}
