// Stand-in for the tlog SDK (outside code): the log-check configuration a settings interface returns; nothing
// reads its members in the app.
package com.bytedance.tlog.config;

public class LogCheckConfig {
}
