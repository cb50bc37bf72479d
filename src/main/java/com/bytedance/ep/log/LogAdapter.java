/*
 * Adds nothing to BaseLogWriter and inherits all its behavior.
 */
package com.bytedance.ep.log;

public class LogAdapter extends com.ss.android.ttnet.utils.log.writer.BaseLogWriter {
}
