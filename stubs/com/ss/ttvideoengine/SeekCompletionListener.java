// Stand-in for the TTVideoEngine video SDK (outside code): told when a seek is done.
package com.ss.ttvideoengine;

public interface SeekCompletionListener {
    void onCompletion(boolean success);
}
