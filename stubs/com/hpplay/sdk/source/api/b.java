// Stand-in for the Lelink cast SDK (outside code): the bind listener, told whether the SDK was bound.
package com.hpplay.sdk.source.api;

public interface b {
    void onBindCallback(boolean success);
}
