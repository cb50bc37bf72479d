// Stand-in for the Godzilla platform-plugin SDK (outside code): the moments at which plugins start.
package com.bytedance.platform.godzilla.plugin;

public enum StartType {
    IMMEDIATE, REGISTER_EXCEPTION
}
