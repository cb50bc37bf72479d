// Stand-in for the Lelink cast SDK (outside code): the player listener, told what the receiver plays.
package com.hpplay.sdk.source.api;

public interface g {
    void onLoading();

    void onStart();

    void onPause();

    void onCompletion();

    void onStop();

    /** Both in seconds. */
    void onPositionUpdate(long duration, long position);

    void onError(int what, int extra);
}
