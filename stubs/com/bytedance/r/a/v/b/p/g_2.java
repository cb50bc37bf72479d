// Stand-in for the passport (sign-in) SDK (outside code): callback of one kind of mobile or e-mail request.
package com.bytedance.r.a.v.b.p;

public abstract class g_2 extends MobileApiCallback<com.bytedance.r.a.v.a.g_2> {
}
