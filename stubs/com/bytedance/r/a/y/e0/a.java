// Stand-in for the third-party platform sign-in SDK (outside code): callback of the one-key phone number lookup.
package com.bytedance.r.a.y.e0;

import android.os.Bundle;

public interface a {
    void a(b error);

    /** The bundle holds "security_phone". */
    void f(Bundle bundle);
}
