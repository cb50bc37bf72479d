// Stand-in for the Helios privacy API monitor (outside code), written from its callers: before the user confirms the privacy terms (Timon) each watched call is intercepted and answers nothing.
package com.bytedance.helios.statichook.api;

/** Whether the hook answered a watched call itself, and with what. */
public class HookResult {
    private final boolean intercepted;
    private final Object returnValue;

    public HookResult(boolean intercepted, Object returnValue) {
        this.intercepted = intercepted;
        this.returnValue = returnValue;
    }

    public boolean isIntercepted() {
        return intercepted;
    }

    public Object getReturnValue() {
        return returnValue;
    }
}
