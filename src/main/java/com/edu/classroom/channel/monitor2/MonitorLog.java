/*
 * Forwards channel monitor messages to the key log utility at debug level.
 */
package com.edu.classroom.channel.monitor2;

import com.edu.classroom.base.log.KeyLogUtil;

public class MonitorLog {
    public static void log(String tag, String message) {
        KeyLogUtil.logDebug(tag, message);
    }
}
