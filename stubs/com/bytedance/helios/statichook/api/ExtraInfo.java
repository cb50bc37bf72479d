// Stand-in for the Helios privacy API monitor (outside code), written from its callers: before the user confirms the privacy terms (Timon) each watched call is intercepted and answers nothing.
package com.bytedance.helios.statichook.api;

/** How the watched method is called: statically or not, and its JVM descriptor. */
public class ExtraInfo {
    private final boolean isStatic;
    private final String descriptor;

    public ExtraInfo(boolean isStatic, String descriptor) {
        this.isStatic = isStatic;
        this.descriptor = descriptor;
    }

    public boolean isStatic() {
        return isStatic;
    }

    public String getDescriptor() {
        return descriptor;
    }
}
