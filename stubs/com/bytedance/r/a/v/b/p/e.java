// Stand-in for the passport (sign-in) SDK (outside code): callback of one kind of mobile or e-mail request.
package com.bytedance.r.a.v.b.p;

public abstract class e extends MobileApiCallback<com.bytedance.r.a.v.a.e> {
}
