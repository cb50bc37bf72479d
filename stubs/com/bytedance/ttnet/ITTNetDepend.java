// Stand-in for the TTNet network SDK under com.bytedance.ttnet (outside code), written from its callers.
package com.bytedance.ttnet;

/** What the host app gives the network SDK about itself; the stand-in reads nothing from it. */
public interface ITTNetDepend {
}
