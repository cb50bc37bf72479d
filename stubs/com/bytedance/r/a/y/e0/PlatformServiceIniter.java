// Stand-in for the third-party platform sign-in SDK (outside code): registers one platform's service.
package com.bytedance.r.a.y.e0;

import android.content.Context;

public interface PlatformServiceIniter {
    Class<?> serviceClass();

    Object createService(Context context);
}
