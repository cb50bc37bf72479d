// Stand-in for the Lelink cast SDK (outside code): the listener of the receiver's other information.
package com.hpplay.sdk.source.api;

public interface k {
    void onRelevantInfo(int what, String info);
}
