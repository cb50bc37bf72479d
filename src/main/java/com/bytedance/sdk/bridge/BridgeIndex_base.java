/*
 * Records which Java methods handle each JavaScript bridge event and hands that registry to the
 * bridge. sClassNameMap maps an event name to the class that implements it and is filled lazily on
 * the first lookup. getSubscriberInfoMap then reflects that class's handler methods into
 * SubscriberInfo entries in sSubscriberInfoMap and copies the whole registry into the caller's
 * map. Both maps are static, so every instance shares them and registrations build up across
 * calls.
 */
package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import com.bytedance.sdk.bridge.model.BridgeCallback;
import com.edu.classroom.base.webview.bridge.ClassroomLifecycleModule;
import com.edu.classroom.base.webview.bridge.GlobalJsBridgeModule;
import com.edu.classroom.base.webview.bridge.WeakClassroomLifecycleModule;

public class BridgeIndex_base implements SubscriberIndex {

    /**
     * Per-class handler descriptions, built on demand by putSubscriberInfoMap; an entry is removed
     * only when reflection on its class fails.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Maps each event name to one class, so a later put for the same name replaces the earlier
     * one.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    private void getSubscriberClassMap() {
        try {
            sClassNameMap.put("classroom.close", ClassroomLifecycleModule.class);
            sClassNameMap.put("classroom.pageLoad", ClassroomLifecycleModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // These puts reuse the two event names from the block above. After this method,
            // "classroom.close" and "classroom.pageLoad" therefore resolve to
            // WeakClassroomLifecycleModule, not ClassroomLifecycleModule.
            sClassNameMap.put("classroom.close", WeakClassroomLifecycleModule.class);
            sClassNameMap.put("classroom.pageLoad", WeakClassroomLifecycleModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            sClassNameMap.put("classroom.toast", GlobalJsBridgeModule.class);
            sClassNameMap.put("classroom.alert", GlobalJsBridgeModule.class);
            sClassNameMap.put("classroom.monitor", GlobalJsBridgeModule.class);
            sClassNameMap.put("classroom.getAppInfo", GlobalJsBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void putSubscriberInfo(Class<?> subscriberClass,
                                          Method method, String eventName,
                                          String type, String access,
                                          ParamInfo[] params) {
        // setAccessible lets the bridge invoke the handler reflectively even when the method is
        // not public.
        method.setAccessible(true);
        SubscriberInfo subscriberInfo;
        // Reuses the class's existing SubscriberInfo, so the methods for several events of one
        // class gather in a single entry.
        if (sSubscriberInfoMap.containsKey(subscriberClass)) {
            subscriberInfo = sSubscriberInfoMap.get(subscriberClass);
        } else {
            subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(subscriberClass, subscriberInfo);
        }
        subscriberInfo.putMethod(eventName, new SubscriberMethod(method, eventName, type, access, params));
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String eventName) {
        // An empty map triggers the one-time fill; later calls reuse it as is.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        // An unknown event name adds nothing new, but the caller still receives everything
        // registered so far.
        if (sClassNameMap.containsKey(eventName)) {
            Class<?> clazz = sClassNameMap.get(eventName);
            putSubscriberInfoMap(clazz);
        }
        // Copies the whole registry, not just the entry for eventName, so classes resolved by
        // earlier lookups come along too.
        map.putAll(sSubscriberInfoMap);
    }

    public void putSubscriberInfoMap(Class<?> clazz) {
        // Each branch looks up handler methods by name and exact parameter types.
        // getDeclaredMethod only sees methods declared on that class itself, so these signatures
        // must match the module's own declarations.
        if (clazz.equals(ClassroomLifecycleModule.class)) {
            try {
                putSubscriberInfo(ClassroomLifecycleModule.class, ClassroomLifecycleModule.class.getDeclaredMethod("close",BridgeCallback.class), "classroom.close", "public", "ASYNC", new ParamInfo[]{new ParamInfo(1) });
                putSubscriberInfo(ClassroomLifecycleModule.class, ClassroomLifecycleModule.class.getDeclaredMethod("pageLoad",BridgeCallback.class), "classroom.pageLoad", "public", "ASYNC", new ParamInfo[]{new ParamInfo(1) });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // If any lookup fails, the class's whole entry is dropped, including methods
                // already added in this call, so that class ends up with no handlers at all.
                sSubscriberInfoMap.remove(ClassroomLifecycleModule.class);
            }
        } else if (clazz.equals(WeakClassroomLifecycleModule.class)) {
            try {
                putSubscriberInfo(WeakClassroomLifecycleModule.class, WeakClassroomLifecycleModule.class.getDeclaredMethod("close",BridgeCallback.class), "classroom.close", "public", "ASYNC", new ParamInfo[]{new ParamInfo(1) });
                // The pageLoad event is served here by a method named onPageVisible, so an event
                // name and its Java method name need not match.
                putSubscriberInfo(WeakClassroomLifecycleModule.class, WeakClassroomLifecycleModule.class.getDeclaredMethod("onPageVisible",BridgeCallback.class), "classroom.pageLoad", "public", "ASYNC", new ParamInfo[]{new ParamInfo(1) });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(WeakClassroomLifecycleModule.class);
            }
        } else if (clazz.equals(GlobalJsBridgeModule.class)) {
            try {
                // Each ParamInfo array follows the Java parameter order: one entry for the
                // BridgeCallback parameter, then one per further parameter giving its type, a name
                // such as "text" and a default, "" for strings and null for JSONObjects.
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("toast",BridgeCallback.class, String.class),  "classroom.toast", "public", "ASYNC",  new ParamInfo[]{new ParamInfo(1) ,new ParamInfo(0, String.class, "text", "", false) });
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("alert",BridgeCallback.class, String.class, String.class, String.class, String.class),  "classroom.alert", "public", "ASYNC",  new ParamInfo[]{new ParamInfo(1) ,new ParamInfo(0, String.class, "title", "", false),new ParamInfo(0, String.class, "message", "", false),new ParamInfo(0, String.class, "confirm_text", "", false),new ParamInfo(0, String.class, "cancel_text", "", false) });
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("monitor",BridgeCallback.class, String.class, JSONObject.class, JSONObject.class, JSONObject.class),  "classroom.monitor", "public", "ASYNC",  new ParamInfo[]{new ParamInfo(1) ,new ParamInfo(0, String.class, "event", "", false),new ParamInfo(0, JSONObject.class, "category", null, false),new ParamInfo(0, JSONObject.class, "metric", null, false),new ParamInfo(0, JSONObject.class, "extra", null, false) });
                // getAppInfo is the only event in this index registered with "protected" rather
                // than "public".
                putSubscriberInfo(GlobalJsBridgeModule.class, GlobalJsBridgeModule.class.getDeclaredMethod("getAppInfo",BridgeCallback.class), "classroom.getAppInfo", "protected", "ASYNC", new ParamInfo[]{new ParamInfo(1) });
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(GlobalJsBridgeModule.class);
            }
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        getSubscriberClassMap();
        map.putAll(sClassNameMap);
    }
}
