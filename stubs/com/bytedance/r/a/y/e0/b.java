// Stand-in for the third-party platform sign-in SDK (outside code): a platform's refusal: a cancelled, b code, c and d messages.
package com.bytedance.r.a.y.e0;

public class b {
    public boolean a;
    public String b;
    public String c;
    public String d;

    public b(boolean cancelled, String code, String message) {
        a = cancelled;
        b = code;
        c = message;
        d = message;
    }

    @Override
    public String toString() {
        return "platform error " + b + ": " + c;
    }
}
