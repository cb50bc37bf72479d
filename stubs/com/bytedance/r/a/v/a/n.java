// Stand-in for the passport (sign-in) SDK (outside code): data of one kind of mobile or e-mail answer.
package com.bytedance.r.a.v.a;

public class n {
}
