// Stand-in for the Npth crash-reporting SDK (outside code): told when a reported error has been handed on.
package com.bytedance.crash;

public interface i_2 {
    void afterUpload(boolean success);
}
