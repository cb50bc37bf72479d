/*
 * Forwards the PrerenderManager interface to an implementation class loaded at runtime through the
 * SDK library loader, calling it purely by reflection. The constructor loads and instantiates that
 * class once, and a shared static cache maps method names to Method objects. Each interface method
 * looks up its name and invokes it on the target. Any exception is logged instead of thrown, and a
 * call becomes a no-op when the target or the method is missing.
 */
package com.bytedance.lynx.webview.prerender;

import android.content.Context;

import com.bytedance.lynx.webview.glue.PrerenderManager;
import com.bytedance.lynx.webview.internal.TTWebContext;
import com.bytedance.lynx.webview.util.DownloadLogger;
import com.bytedance.lynx.webview.util.MethodCache;

import java.lang.reflect.Method;
import java.util.Map;

public class ReflectivePrerenderManager implements PrerenderManager {
    /**
     * Built once when the class loads and shared by all instances; lookups in it use the method
     * name only.
     */
    private static Map<String, Method> methodCache = MethodCache.collectMethods(PrerenderManager.class, "com.bytedance.webview.chromium.PrerenderManagerImpl");
    private Object target = null;

    public ReflectivePrerenderManager(Context context) {
        // Any failure leaves target null, after which every forwarding method does nothing.
        try {
            Class<?> targetClass = TTWebContext.getInstance().getLibraryLoader().loadClass("com.bytedance.webview.chromium.PrerenderManagerImpl", false);
            target = targetClass.newInstance();
        } catch (Exception e) {
            DownloadLogger.logError("TT_WEBVIEW", "get PrerenderManager failure");
        }
    }

    @Override
    public void clearQueuedPrefetchToMemory()
    {
        Method reflectMethod = methodCache.get("clearQueuedPrefetchToMemory");
        if (target != null && reflectMethod != null) {
            try {
                reflectMethod.invoke(target);
            } catch (Exception e) {
                DownloadLogger.logError("TT_WEBVIEW", "PrerenderManager.clearQueuedPrefetchToMemory error");
            }
        }
    }

    @Override
    public void destroy() {
        Method reflectMethod = methodCache.get("destroy");
        if (target != null && reflectMethod != null) {
            try {
                reflectMethod.invoke(target);
            } catch (Exception e) {
                DownloadLogger.logError("TT_WEBVIEW", "PrerenderManager.destroy error");
            }
        }
    }

    @Override
    public void prefetchToMemory(String url, int usage)
    {
        Method reflectMethod = methodCache.get("prefetchToMemory");
        if (target != null && reflectMethod != null) {
            try {
                // usage is boxed to Integer to pass through invoke's Object varargs.
                reflectMethod.invoke(target, url, usage);
            } catch (Exception e) {
                DownloadLogger.logError("TT_WEBVIEW", "PrerenderManager.prefetchToMemory error");
            }
        }
    }

    @Override
    public void removePrefetchToMemory(String url)
    {
        Method reflectMethod = methodCache.get("removePrefetchToMemory");
        if (target != null && reflectMethod != null) {
            try {
                reflectMethod.invoke(target, url);
            } catch (Exception e) {
                DownloadLogger.logError("TT_WEBVIEW", "PrerenderManager.removePrefetchToMemory error");
            }
        }
    }

    @Override
    public void setClient(PrerenderManager.Client client)
    {
       // The cast selects the Object overload; without it this call would resolve to itself and
       // recurse.
       setClient((Object) client);
    }

    @Override
    public void setClient(Object client) {
        Method reflectMethod = methodCache.get("setClient");
        if (target != null && reflectMethod != null) {
            try {
                reflectMethod.invoke(target, client);
            } catch (Exception e) {
                DownloadLogger.logError("TT_WEBVIEW", "PrerenderManager.setClient error");
            }
        }
    }
}
