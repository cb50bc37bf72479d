// Stand-in for the APM SDK's active ALog upload (outside code): told to write the buffered log out
// before the log files are collected.
package com.bytedance.apm.p;

public interface e {
    void flushAlogDataToFile();
}
