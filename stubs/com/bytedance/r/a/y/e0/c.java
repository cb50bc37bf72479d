// Stand-in for the third-party platform sign-in SDK (outside code): the registry of platform services.
package com.bytedance.r.a.y.e0;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class c {
    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private c() {
    }

    /** The registered service, or null when its platform was never set up. */
    @SuppressWarnings("unchecked")
    public static <T> T a(Class<T> serviceClass) {
        return (T) SERVICES.get(serviceClass);
    }

    public static void b(Context context, PlatformServiceIniter initer) {
        SERVICES.put(initer.serviceClass(), initer.createService(context.getApplicationContext()));
    }
}
