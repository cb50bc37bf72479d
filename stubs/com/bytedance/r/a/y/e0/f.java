// Stand-in for the third-party platform sign-in SDK (outside code): a platform's refusal with its detail fields.
package com.bytedance.r.a.y.e0;

public class f extends b {
    public String j;
    public String k;
    public String l;
    public String m;
    public String n;

    public f(boolean cancelled, String code, String message) {
        super(cancelled, code, message);
    }
}
