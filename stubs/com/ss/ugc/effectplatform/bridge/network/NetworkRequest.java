// Stand-in for the effect platform SDK (outside code): a type its network bridge names. The platform's network
// core is not built, so it has no members here.
package com.ss.ugc.effectplatform.bridge.network;

public class NetworkRequest {
}
