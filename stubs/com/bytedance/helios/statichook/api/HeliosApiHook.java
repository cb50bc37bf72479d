// Stand-in for the Helios privacy API monitor (outside code), written from its callers: before the user confirms the privacy terms (Timon) each watched call is intercepted and answers nothing.
package com.bytedance.helios.statichook.api;

import com.bytedance.timonkit.Timon;

/**
 * Watches privacy-sensitive calls: preInvoke runs before the real call and may answer it itself,
 * postInvoke after it. Until the privacy terms are confirmed every call is answered with its
 * return type's empty value (null, false or 0) and the real method is not called.
 */
public class HeliosApiHook {
    public HookResult preInvoke(int apiId, String owner, String method, Object receiver, Object[] args,
            String returnType, ExtraInfo extraInfo) {
        if (Timon.INSTANCE.isPrivacyConfirmed()) {
            return new HookResult(false, null);
        }
        return new HookResult(true, emptyValue(returnType));
    }

    /** Told the call's outcome; realCall is false when preInvoke answered. The stand-in keeps no log. */
    public void postInvoke(int apiId, String owner, String method, Object receiver, Object[] args,
            Object result, ExtraInfo extraInfo, boolean realCall) {
    }

    private static Object emptyValue(String returnType) {
        if (returnType == null) {
            return null;
        }
        switch (returnType) {
            case "boolean":
                return false;
            case "int":
            case "short":
            case "byte":
                return 0;
            case "long":
                return 0L;
            case "float":
                return 0f;
            case "double":
                return 0d;
            case "char":
                return '\0';
            default:
                return null;
        }
    }
}
