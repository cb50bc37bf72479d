/*
 * Maps bridge call names to the module classes that handle them and, on request, builds the
 * reflective method table for one module class. Both tables are static, so every instance shares
 * them and entries build up across calls. getSubscriberClassMap(Map) fills the name-to-class table
 * and copies it out. getSubscriberInfoMap looks up the class for a call name and registers each
 * bridged method of that class. It then copies the whole accumulated method table into the
 * caller's map, including classes registered by earlier calls. Each method is stored with its call
 * name, the "public" privilege, the "ASYNC" sync type and a ParamInfo array for its arguments.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.model.BridgeCallback;
import com.edu.classroom.courseware.api.provider.keynote.lego.jsbridge.LegoJsBridgeModule;
import com.edu.classroom.courseware.api.provider.keynote.lego.old.OldLegoJsBridgeModule;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BridgeIndex_courseware_api implements SubscriberIndex {

    /**
     * Keyed by module class; each value collects that class's SubscriberMethods by call name. It
     * only grows through putSubscriberInfo, except when a method lookup fails and the whole entry
     * for that class is dropped.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();

    /**
     * Keyed by call name such as "lego.sync"; many names share one class, and each of the two
     * module classes owns its own set of names.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    /**
     * Each group sits in its own try block, so an exception while adding one group's names leaves
     * the other group's names in place. Running this again puts the same keys with the same
     * classes, so repeated calls leave the table unchanged.
     */
    private void getSubscriberClassMap() {

        try {
            sClassNameMap.put("app.interactive", OldLegoJsBridgeModule.class);
            sClassNameMap.put("view.pageLoad", OldLegoJsBridgeModule.class);
            sClassNameMap.put("app.sendLogV3", OldLegoJsBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("lego.sync", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.beginSubmitFeedBack", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.beginSubmitOptionFeedBack", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.quizSubmit", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.optionSubmit", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.failure", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.pageSwipe", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.dataLoad", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.mediaStatus", LegoJsBridgeModule.class);
            sClassNameMap.put("classroom.close", LegoJsBridgeModule.class);
            sClassNameMap.put("classroom.pageLoad", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.jsbLog", LegoJsBridgeModule.class);
            sClassNameMap.put("classroom.sendLog", LegoJsBridgeModule.class);
            sClassNameMap.put("lego.getSyncStatus", LegoJsBridgeModule.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the method accessible so the bridge can invoke it by reflection whatever its Java
     * visibility. It then adds the method under its call name to the class's SubscriberInfo,
     * creating that info for a class's first method. A second call with the same class and name
     * replaces the earlier SubscriberMethod.
     */
    private static void putSubscriberInfo(Class<?> clazz, Method method, String name,
                                          String privilege, String syncType, ParamInfo[] params) {
        if (sSubscriberInfoMap.containsKey(clazz)) {
            method.setAccessible(true);
            SubscriberInfo subscriberInfo = sSubscriberInfoMap.get(clazz);
            subscriberInfo.putMethod(name, new SubscriberMethod(method, name, privilege, syncType, params));
        }else{
            method.setAccessible(true);
            SubscriberInfo subscriberInfo = new SubscriberInfo();
            sSubscriberInfoMap.put(clazz, subscriberInfo);
            subscriberInfo.putMethod(name, new SubscriberMethod(method, name, privilege, syncType, params));
        }
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String targetClassName) {
        // The name table is built lazily here, so this method works even if
        // getSubscriberClassMap(Map) was never called.
        if(sClassNameMap.isEmpty()){
            getSubscriberClassMap();
        }
        // An unknown name registers nothing, yet the map still receives every class registered so
        // far. Calling again for a known name re-registers that class's methods, replacing them
        // with equal entries.
        if(sClassNameMap.containsKey(targetClassName)){
            putSubscriberInfoMap(sClassNameMap.get(targetClassName));
        }
        map.putAll(sSubscriberInfoMap);
    }

    /**
     * Each ParamInfo array lines up with the parameter list given to getDeclaredMethod. Position 0
     * is ParamInfo(1) for the BridgeCallback, and each later entry is type 0 with the argument's
     * class, name, default and required false. For quizSubmit, the parameters BridgeCallback,
     * String, String, String, int, String, int pair with the callback entry, then submit_type,
     * questions, status, page_index, user_answer and question_source. String arguments are
     * declared with the empty string as default, int arguments with 0 and JSONObject arguments
     * with null.
     */
    public void putSubscriberInfoMap(Class<?> clazz) {
        if(clazz.equals(OldLegoJsBridgeModule.class)){
            try {
                // The call name, not the Java method name, is the key: pageLoad here is registered
                // as view.pageLoad, while LegoJsBridgeModule's pageLoad is registered separately
                // as classroom.pageLoad under its own class.
                putSubscriberInfo(OldLegoJsBridgeModule.class,
                        OldLegoJsBridgeModule.class.getDeclaredMethod("appInteractive", BridgeCallback.class, String.class, String.class),
                        "app.interactive", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "type", "", false),
                                new ParamInfo(0, String.class, "data", "", false)
                        });
                putSubscriberInfo(OldLegoJsBridgeModule.class,
                        OldLegoJsBridgeModule.class.getDeclaredMethod("pageLoad", BridgeCallback.class),
                        "view.pageLoad", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                        });
                putSubscriberInfo(OldLegoJsBridgeModule.class,
                        OldLegoJsBridgeModule.class.getDeclaredMethod("sendLogV3", BridgeCallback.class, String.class, JSONObject.class),
                        "app.sendLogV3", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "event", "", false),
                                new ParamInfo(0, JSONObject.class, "params", null, false)
                        });
            }catch (NoSuchMethodException e){
                // If any lookup fails, the whole class entry is removed, discarding methods
                // already added in this block, so the class ends up with no bridged methods rather
                // than a partial set.
                e.printStackTrace();
                sSubscriberInfoMap.remove(OldLegoJsBridgeModule.class);
            }
        }else if(clazz.equals(LegoJsBridgeModule.class)){
            try {
                // Call names and Java names differ in places: lego.beginSubmitFeedBack maps to
                // beginSubmit, lego.beginSubmitOptionFeedBack to beginOptionSubmit and lego.jsbLog
                // to jsLog.
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("sync", BridgeCallback.class, String.class, String.class),
                        "lego.sync", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "type", "", false),
                                new ParamInfo(0, String.class, "data", "", false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("beginSubmit", BridgeCallback.class, int.class),
                        "lego.beginSubmitFeedBack", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, int.class, "page_index", 0, false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("beginOptionSubmit", BridgeCallback.class, int.class),
                        "lego.beginSubmitOptionFeedBack", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, int.class, "page_index", 0, false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("quizSubmit", BridgeCallback.class, String.class, String.class, String.class, int.class, String.class, int.class),
                        "lego.quizSubmit", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "submit_type", "", false),
                                new ParamInfo(0, String.class, "questions", "", false),
                                new ParamInfo(0, String.class, "status", "", false),
                                new ParamInfo(0, int.class, "page_index", 0, false),
                                new ParamInfo(0, String.class, "user_answer", "", false),
                                new ParamInfo(0, int.class, "question_source", 0, false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("optionSubmit", BridgeCallback.class, int.class, String.class, int.class, int.class),
                        "lego.optionSubmit", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, int.class, "page_index", 0, false),
                                new ParamInfo(0, String.class, "option_key", "", false),
                                new ParamInfo(0, int.class, "step", 0, false),
                                new ParamInfo(0, int.class, "option_state", 0, false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("failure", BridgeCallback.class, String.class, String.class, String.class),
                        "lego.failure", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "code", "", false),
                                new ParamInfo(0, String.class, "message", "", false),
                                new ParamInfo(0, String.class, "extra_data", "", false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("pageSwipe", BridgeCallback.class, int.class, String.class),
                        "lego.pageSwipe", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, int.class, "page_index", 0, false),
                                new ParamInfo(0, String.class, "status", "", false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("dataLoad", BridgeCallback.class, String.class, String.class),
                        "lego.dataLoad", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "data_url", "", false),
                                new ParamInfo(0, String.class, "status", "", false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("mediaStatus", BridgeCallback.class, String.class, String.class, String.class, String.class),
                        "lego.mediaStatus", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "url", "", false),
                                new ParamInfo(0, String.class, "vid", "", false),
                                new ParamInfo(0, String.class, "node_id", "", false),
                                new ParamInfo(0, String.class, "status", "", false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("close", BridgeCallback.class),
                        "classroom.close", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("pageLoad", BridgeCallback.class),
                        "classroom.pageLoad", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("jsLog", BridgeCallback.class, String.class, String.class, String.class),
                        "lego.jsbLog", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "level", "", false),
                                new ParamInfo(0, String.class, "tag", "", false),
                                new ParamInfo(0, String.class, "message", "", false)
                        });
                // Takes an event string and a JSONObject of params declared with a null default,
                // the same shape as app.sendLogV3 on the old module.
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("sendLog", BridgeCallback.class, String.class, JSONObject.class),
                        "classroom.sendLog", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, String.class, "event", "", false),
                                new ParamInfo(0, JSONObject.class, "params", null, false)
                        });
                putSubscriberInfo(LegoJsBridgeModule.class,
                        LegoJsBridgeModule.class.getDeclaredMethod("getSyncStatus", BridgeCallback.class, int.class),
                        "lego.getSyncStatus", "public", "ASYNC",
                        new ParamInfo[]{
                                new ParamInfo(1),
                                new ParamInfo(0, int.class, "page_index", 0, false)
                        });
            }catch (NoSuchMethodException e){
                e.printStackTrace();
                // As with the old module, one missing method drops every LegoJsBridgeModule entry,
                // while entries for OldLegoJsBridgeModule stay.
                sSubscriberInfoMap.remove(LegoJsBridgeModule.class);
            }
        }
    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> classMap) {
        // Unlike getSubscriberInfoMap, this rebuilds the name table on every call. The copy
        // includes the names of both module classes, whether or not their methods were ever
        // registered.
        getSubscriberClassMap();
        classMap.putAll(sClassNameMap);
    }
}
