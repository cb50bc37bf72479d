// Stand-in for the IM SDK (outside code): timings of one send.
package com.bytedance.im.core.model;

public class SendMsgMetrics {
    public long startTime;
    public long endTime;
}
