// Stand-in for the transbridge core SDK (outside code): decides whether a call may reach a method.
package com.bytedance.transbridge.core;

public interface IBridgeAuth {
    boolean auth(IBridgeContext context, IBridgeMethod method);
}
