// Stand-in for the IM SDK (outside code): how received messages arrived (pushed or pulled).
package com.bytedance.im.core.model;

public class ReceiveMsgExtra {
    public final boolean pushed;

    public ReceiveMsgExtra(boolean pushed) {
        this.pushed = pushed;
    }
}
