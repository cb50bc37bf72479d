package com.bytedance.flutter.vessel.host.api;

/**
 * Logging sink supplied by the host; each level takes a tag and a message.
 */
public interface IHostAlogService {

    /**
     * Log Info * @param tag : log tag * @param log : log content
     */
    void info(String tag, String log);

    /**
     * Log Debug * @param tag : log tag * @param log : log content
     */
    void debug(String tag, String log);

    /**
     * Log Error * @param tag : log tag * @param log : log content
     */
    void error(String tag, String log);

    /**
     * Log Warn * @param tag : log tag * @param log : log content
     */
    void warn(String tag, String log);

    /**
     * Log Verbose * @param tag : log tag * @param log : log content
     */
    void verbose(String tag, String log);
}
