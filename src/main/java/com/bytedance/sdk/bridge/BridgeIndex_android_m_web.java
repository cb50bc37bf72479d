/*
 * Resolves call names coming from the web side, such as "media.selectImage", to Java methods on
 * the m_web bridge classes, and records how each method is to be called. A static name-to-class
 * table is filled first. When a name is requested, its owning class is looked up by reflection,
 * and each of that class's methods is recorded with its call name, a protocol string, a thread
 * string and one ParamInfo per declared parameter. Both tables are static, so classes registered
 * for one request stay registered and are handed out with every later request. Callers use
 * getSubscriberClassMap(Map) to get every name, and getSubscriberInfoMap to resolve one name and
 * receive all classes registered so far.
 */
package com.bytedance.sdk.bridge;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances carry no state of their own: both maps are static fields, so every instance of this
 * index reads and writes the same two tables.
 */
public class BridgeIndex_android_m_web implements SubscriberIndex {
    /**
     * Keyed by bridge class, with one SubscriberInfo per class that holds all of that class's
     * registered methods. It is filled lazily by putSubscriberInfoMap and copied out whole by
     * getSubscriberInfoMap.
     */
    private static Map<Class<?>, SubscriberInfo> sSubscriberInfoMap = new HashMap<>();
    /**
     * Maps a call name to its class, for example "upload.uploadVideo" to UploadBridge, and several
     * names can share one class. The private getSubscriberClassMap fills it with 24 names across
     * 16 classes.
     */
    private static Map<String, Class<?>> sClassNameMap = new HashMap<>();

    // Looks up the bridge methods of the given class by reflection and registers them.
    public void putSubscriberInfoMap(Class<?> cls) {
        // Class.equals matches only the exact class object, so a subclass or any class outside
        // these 16 branches falls through every test and registers nothing.
        if (cls.equals(com.bytedance.ep.m_web.bridge.SystemBridge.class)) {
            try {
                // getDeclaredMethod needs the exact parameter types in declared order. Every
                // lookup here puts BridgeContext first, and any mismatch in name or types throws
                // NoSuchMethodException into the catch below.
                Method callPhoneMethod = com.bytedance.ep.m_web.bridge.SystemBridge.class.getDeclaredMethod("callPhone", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class);
                ParamInfo phoneNumberParam = new ParamInfo(0,String.class, "phone_number","", false);
                // The ParamInfo array follows the method's parameter order. ParamInfo(1) sits at
                // index 0, matching the BridgeContext parameter, and phoneNumberParam sits at
                // index 1, matching the String. The protocol string is "protected" and the thread
                // string is "ASYNC".
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.SystemBridge.class, callPhoneMethod, "system.callPhone", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),phoneNumberParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Removes this class's whole entry from the registry, including any methods
                // already put earlier in the same try block.
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.SystemBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.PermissionBridge.class)) {
            try {
                Method checkPermissionsMethod = com.bytedance.ep.m_web.bridge.PermissionBridge.class.getDeclaredMethod("checkPermissions", com.bytedance.sdk.bridge.model.BridgeContext.class, org.json.JSONArray.class);
                ParamInfo checkPermissionsParam = new ParamInfo(0,JSONArray.class, "permissions",null, false);
                // Both PermissionBridge methods land in the same SubscriberInfo, because
                // putSubscriberInfo reuses the entry created by the first call.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.PermissionBridge.class, checkPermissionsMethod, "permission.checkPermissions", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),checkPermissionsParam,});
                Method requestPermissionsMethod = com.bytedance.ep.m_web.bridge.PermissionBridge.class.getDeclaredMethod("requestPermissions", com.bytedance.sdk.bridge.model.BridgeContext.class, org.json.JSONArray.class);
                ParamInfo requestPermissionsParam = new ParamInfo(0,JSONArray.class, "permissions",null, false);
                // If the requestPermissions lookup fails after checkPermissions was already put,
                // the catch removes the class, and then neither permission name resolves.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.PermissionBridge.class, requestPermissionsMethod, "permission.requestPermissions", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),requestPermissionsParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.PermissionBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.AppInfoBridge.class)) {
            try {
                Method getAppInfoMethod = com.bytedance.ep.m_web.bridge.AppInfoBridge.class.getDeclaredMethod("getAppInfo", com.bytedance.sdk.bridge.model.BridgeContext.class);
                // A method that takes only BridgeContext still gets a one-entry array holding
                // ParamInfo(1).
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.AppInfoBridge.class, getAppInfoMethod, "app.getAppInfo", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.AppInfoBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.view.ImageLoadedBridge.class)) {
            try {
                Method onImageLoadedMethod = com.bytedance.ep.m_web.view.ImageLoadedBridge.class.getDeclaredMethod("onImageLoaded", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.Integer.class, java.lang.Integer.class);
                ParamInfo widthParam = new ParamInfo(0,Integer.class, "width",null, false);
                ParamInfo heightParam = new ParamInfo(0,Integer.class, "height",null, false);
                // Width and height are looked up as boxed Integer and described with
                // Integer.class, not int.class. This class uses the protocol string "public"
                // instead of "protected".
                putSubscriberInfo(com.bytedance.ep.m_web.view.ImageLoadedBridge.class, onImageLoadedMethod, "view.onImageLoaded", "public", "ASYNC", new ParamInfo[] {new ParamInfo(1),widthParam,heightParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.view.ImageLoadedBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.MessageBoxBridge.class)) {
            try {
                Method fetchMethod = com.bytedance.ep.m_web.bridge.MessageBoxBridge.class.getDeclaredMethod("fetch", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class, java.lang.String.class, java.lang.String.class, java.lang.String.class);
                ParamInfo messageParam = new ParamInfo(0,String.class, "message","", false);
                ParamInfo contentParam = new ParamInfo(0,String.class, "content","", false);
                ParamInfo cancelTextParam = new ParamInfo(0,String.class, "cancelText","", false);
                ParamInfo confirmTextParam = new ParamInfo(0,String.class, "confirmText","", false);
                // All four parameters after BridgeContext are Strings, so getDeclaredMethod cannot
                // detect a reordering. The order of this array alone ties "message", "content",
                // "cancelText" and "confirmText" to parameter positions one through four.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.MessageBoxBridge.class, fetchMethod, "app.messageBox", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),messageParam,contentParam,cancelTextParam,confirmTextParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.MessageBoxBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class)) {
            try {
                Method hasNotchMethod = com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class.getDeclaredMethod("hasNotch", com.bytedance.sdk.bridge.model.BridgeContext.class);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class, hasNotchMethod, "app.hasNotch", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),});
                Method getStatusBarHeightMethod = com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class.getDeclaredMethod("getStatusBarHeight", com.bytedance.sdk.bridge.model.BridgeContext.class);
                // Both DeviceInfoBridge methods take only BridgeContext and share one
                // SubscriberInfo. A failure on getStatusBarHeight also discards hasNotch through
                // the catch below.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class, getStatusBarHeightMethod, "app.getStatusBarHeight", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.WebViewSnapshotBridge.class)) {
            try {
                Method takeWebViewSnapshotMethod = com.bytedance.ep.m_web.bridge.WebViewSnapshotBridge.class.getDeclaredMethod("takeWebViewSnapshot", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class);
                // urlParam is the only ParamInfo in this file whose last argument is true; every
                // other one passes false.
                ParamInfo urlParam = new ParamInfo(0,String.class, "url","", true);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.WebViewSnapshotBridge.class, takeWebViewSnapshotMethod, "view.takeWebViewSnapshot", "public", "ASYNC", new ParamInfo[] {new ParamInfo(1),urlParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.WebViewSnapshotBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.UploadBridge.class)) {
            try {
                Method uploadImagesMethod = com.bytedance.ep.m_web.bridge.UploadBridge.class.getDeclaredMethod("uploadImages", com.bytedance.sdk.bridge.model.BridgeContext.class, org.json.JSONArray.class);
                ParamInfo imagePathsParam = new ParamInfo(0,JSONArray.class, "image_paths",null, false);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.UploadBridge.class, uploadImagesMethod, "upload.uploadImages", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),imagePathsParam,});
                Method uploadVideoMethod = com.bytedance.ep.m_web.bridge.UploadBridge.class.getDeclaredMethod("uploadVideo", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class);
                ParamInfo videoPathParam = new ParamInfo(0,String.class, "video_path","", false);
                // uploadVideo takes a String path, while uploadImages takes a JSONArray. The
                // fourth ParamInfo argument follows the pattern used throughout: "" for String
                // parameters and null for JSONArray and JSONObject parameters.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.UploadBridge.class, uploadVideoMethod, "upload.uploadVideo", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),videoPathParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.UploadBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.PostMessageBridge.class)) {
            try {
                Method postMessageToNativeMethod = com.bytedance.ep.m_web.bridge.PostMessageBridge.class.getDeclaredMethod("postMessageToNative", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class, org.json.JSONObject.class);
                ParamInfo typeParam = new ParamInfo(0,String.class, "type","", false);
                ParamInfo dataParam = new ParamInfo(0,JSONObject.class, "data",null, false);
                // Parameter order is String then JSONObject. typeParam and dataParam must stay in
                // that order to line up with postMessageToNative's declared parameters.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.PostMessageBridge.class, postMessageToNativeMethod, "app.postMessageToNative", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),typeParam,dataParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.PostMessageBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.ClipboardBridge.class)) {
            try {
                // The name "clipboard.copy" is bound to ClipboardBridge's declared method
                // callPhone(BridgeContext, String). The lookup depends on that exact method name
                // and signature.
                Method callPhoneMethod = com.bytedance.ep.m_web.bridge.ClipboardBridge.class.getDeclaredMethod("callPhone", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class);
                ParamInfo contentParam = new ParamInfo(0,String.class, "content","", false);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.ClipboardBridge.class, callPhoneMethod, "clipboard.copy", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),contentParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.ClipboardBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.AccountBridge.class)) {
            try {
                Method logoutMethod = com.bytedance.ep.m_web.bridge.AccountBridge.class.getDeclaredMethod("logout", com.bytedance.sdk.bridge.model.BridgeContext.class);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.AccountBridge.class, logoutMethod, "app.logout", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),});
                Method loginMethod = com.bytedance.ep.m_web.bridge.AccountBridge.class.getDeclaredMethod("login", com.bytedance.sdk.bridge.model.BridgeContext.class);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.AccountBridge.class, loginMethod, "app.login", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),});
                Method thirdPartyAuthMethod = com.bytedance.ep.m_web.bridge.AccountBridge.class.getDeclaredMethod("thirdPartyAuth", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class);
                ParamInfo platformParam = new ParamInfo(0,String.class, "platform","", false);
                // Three AccountBridge methods are registered in one try. Example: if
                // thirdPartyAuth is not found, logout and login have already been put, and the
                // catch removes them together with the class.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.AccountBridge.class, thirdPartyAuthMethod, "app.thirdPartyAuth", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),platformParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.AccountBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.MediaBridge.class)) {
            try {
                Method takePhotoMethod = com.bytedance.ep.m_web.bridge.MediaBridge.class.getDeclaredMethod("takePhoto", com.bytedance.sdk.bridge.model.BridgeContext.class);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.MediaBridge.class, takePhotoMethod, "media.takePhoto", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),});
                Method openGalleryMethod = com.bytedance.ep.m_web.bridge.MediaBridge.class.getDeclaredMethod("openGallery", com.bytedance.sdk.bridge.model.BridgeContext.class, org.json.JSONArray.class, int.class);
                ParamInfo mediasParam = new ParamInfo(0,JSONArray.class, "medias",null, false);
                // initial_index is a primitive int, and its fourth ParamInfo argument is -1,
                // unlike the 0 used for the count parameters of selectImage and selectVideo.
                ParamInfo initialIndexParam = new ParamInfo(0,int.class, "initial_index",-1, false);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.MediaBridge.class, openGalleryMethod, "media.openGallery", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),mediasParam,initialIndexParam,});
                // After BridgeContext, selectImage declares three ints, two doubles, two longs and
                // a JSONArray. The nine-entry array below mirrors exactly that sequence.
                Method selectImageMethod = com.bytedance.ep.m_web.bridge.MediaBridge.class.getDeclaredMethod("selectImage", com.bytedance.sdk.bridge.model.BridgeContext.class, int.class, int.class, int.class, double.class, double.class, long.class, long.class, org.json.JSONArray.class);
                ParamInfo imageTotalCountParam = new ParamInfo(0,int.class, "total_count",0, false);
                ParamInfo imageAvailableCountParam = new ParamInfo(0,int.class, "available_count",0, false);
                ParamInfo maxImageSizeParam = new ParamInfo(0,int.class, "max_image_size",10, false);
                ParamInfo maxImageScaleParam = new ParamInfo(0,double.class, "max_image_scale",5.0, false);
                ParamInfo minImageScaleParam = new ParamInfo(0,double.class, "min_image_scale",0.2, false);
                // 9223372036854775807L is Long.MAX_VALUE, the largest long. It is also used for
                // both height parameters and for the video width.
                ParamInfo maxImageWidthParam = new ParamInfo(0,long.class, "max_image_width",9223372036854775807L, false);
                ParamInfo maxImageHeightParam = new ParamInfo(0,long.class, "max_image_height",9223372036854775807L, false);
                ParamInfo imageFormatListParam = new ParamInfo(0,JSONArray.class, "image_format_list",null, false);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.MediaBridge.class, selectImageMethod, "media.selectImage", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),imageTotalCountParam,imageAvailableCountParam,maxImageSizeParam,maxImageScaleParam,minImageScaleParam,maxImageWidthParam,maxImageHeightParam,imageFormatListParam,});
                // selectVideo has one more int than selectImage, max_video_duration in fourth
                // place, so its array has ten entries and the scale, width and height entries
                // shift one position later.
                Method selectVideoMethod = com.bytedance.ep.m_web.bridge.MediaBridge.class.getDeclaredMethod("selectVideo", com.bytedance.sdk.bridge.model.BridgeContext.class, int.class, int.class, int.class, int.class, double.class, double.class, long.class, long.class, org.json.JSONArray.class);
                ParamInfo videoTotalCountParam = new ParamInfo(0,int.class, "total_count",0, false);
                ParamInfo videoAvailableCountParam = new ParamInfo(0,int.class, "available_count",0, false);
                ParamInfo maxVideoSizeParam = new ParamInfo(0,int.class, "max_video_size",500, false);
                ParamInfo maxVideoDurationParam = new ParamInfo(0,int.class, "max_video_duration",5, false);
                ParamInfo maxVideoScaleParam = new ParamInfo(0,double.class, "max_video_scale",5.0, false);
                ParamInfo minVideoScaleParam = new ParamInfo(0,double.class, "min_video_scale",0.2, false);
                ParamInfo maxVideoWidthParam = new ParamInfo(0,long.class, "max_video_width",9223372036854775807L, false);
                ParamInfo maxVideoHeightParam = new ParamInfo(0,long.class, "max_video_height",9223372036854775807L, false);
                ParamInfo videoFormatListParam = new ParamInfo(0,JSONArray.class, "video_format_list",null, false);
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.MediaBridge.class, selectVideoMethod, "media.selectVideo", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),videoTotalCountParam,videoAvailableCountParam,maxVideoSizeParam,maxVideoDurationParam,maxVideoScaleParam,minVideoScaleParam,maxVideoWidthParam,maxVideoHeightParam,videoFormatListParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                // Example: if the selectVideo lookup fails, takePhoto, openGallery and selectImage
                // are already in MediaBridge's SubscriberInfo, and this removal discards all four
                // names for the class.
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.MediaBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.WebViewCloseBridge.class)) {
            try {
                Method closeMethod = com.bytedance.ep.m_web.bridge.WebViewCloseBridge.class.getDeclaredMethod("close", com.bytedance.sdk.bridge.model.BridgeContext.class);
                // "SYNC" is passed as the thread string here. Only this method and
                // PageOpenBridge's open use SYNC; all others use ASYNC.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.WebViewCloseBridge.class, closeMethod, "view.close", "public", "SYNC", new ParamInfo[] {new ParamInfo(1),});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.WebViewCloseBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.UserInfoBridge.class)) {
            try {
                Method getAppInfoMethod = com.bytedance.ep.m_web.bridge.UserInfoBridge.class.getDeclaredMethod("getAppInfo", com.bytedance.sdk.bridge.model.BridgeContext.class);
                // UserInfoBridge's Java method is named getAppInfo, like AppInfoBridge's, but it
                // is registered under "app.getUserInfo". Entries are kept per class, so the two do
                // not collide.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.UserInfoBridge.class, getAppInfoMethod, "app.getUserInfo", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.UserInfoBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.NetworkBridge.class)) {
            try {
                Method fetchMethod = com.bytedance.ep.m_web.bridge.NetworkBridge.class.getDeclaredMethod("fetch", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class, java.lang.String.class, org.json.JSONObject.class, org.json.JSONObject.class, org.json.JSONObject.class);
                ParamInfo urlParam = new ParamInfo(0,String.class, "url","", false);
                ParamInfo methodParam = new ParamInfo(0,String.class, "method","", false);
                ParamInfo paramsParam = new ParamInfo(0,JSONObject.class, "params",null, false);
                ParamInfo dataParam = new ParamInfo(0,JSONObject.class, "data",null, false);
                ParamInfo headerParam = new ParamInfo(0,JSONObject.class, "header",null, false);
                // fetch declares two Strings followed by three JSONObjects. The array keeps url
                // and method ahead of params, data and header to match those positions.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.NetworkBridge.class, fetchMethod, "app.fetch", "protected", "ASYNC", new ParamInfo[] {new ParamInfo(1),urlParam,methodParam,paramsParam,dataParam,headerParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.NetworkBridge.class);
            }
        }
        else if (cls.equals(com.bytedance.ep.m_web.bridge.PageOpenBridge.class)) {
            try {
                Method openMethod = com.bytedance.ep.m_web.bridge.PageOpenBridge.class.getDeclaredMethod("open", com.bytedance.sdk.bridge.model.BridgeContext.class, java.lang.String.class);
                ParamInfo urlParam = new ParamInfo(0,String.class, "url","", false);
                // view.open is registered as "public" and "SYNC", the same pairing used by
                // view.close.
                putSubscriberInfo(com.bytedance.ep.m_web.bridge.PageOpenBridge.class, openMethod, "view.open", "public", "SYNC", new ParamInfo[] {new ParamInfo(1),urlParam,});
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
                sSubscriberInfoMap.remove(com.bytedance.ep.m_web.bridge.PageOpenBridge.class);
            }
        }
    }
    /**
     * Records one reflected method under its call name. It creates the class's SubscriberInfo on
     * first use, so later methods of the same class are added to the same object.
     */
    private static void putSubscriberInfo(Class<?> subscriberClass, Method method, String methodName, String protocol, String thread, ParamInfo[] paramInfos) {
        // getDeclaredMethod also returns private and protected methods, so access is opened here
        // before the method is stored for later reflective invocation.
        method.setAccessible(true);
        SubscriberInfo info;
        // Get-or-create: the first method of a class creates and stores a new SubscriberInfo, and
        // each later method for that class reuses it.
        if (sSubscriberInfoMap.containsKey(subscriberClass)) {
            info = sSubscriberInfoMap.get(subscriberClass);
        } else {
            info = new SubscriberInfo();
            sSubscriberInfoMap.put(subscriberClass, info);
        }
        // The call name is passed both as the key and inside the BridgeMethodInfo, together with
        // the Method, protocol, thread and ParamInfo array.
        info.putMethodInfo(methodName, new BridgeMethodInfo(method, methodName, protocol, thread, paramInfos));
    }

    @Override
    public void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String methodName) {
        // The name table is filled lazily on the first call. After that, the non-empty map skips
        // the refill.
        if (sClassNameMap.isEmpty()) {
            getSubscriberClassMap();
        }
        // For an unknown name, no reflection runs, but the caller still receives every class
        // registered earlier. A known name repeats the reflection lookups for its class on each
        // call.
        if (sClassNameMap.containsKey(methodName)) {
            putSubscriberInfoMap(sClassNameMap.get(methodName));
        }
        // Copies every registered class, not only the one behind methodName. Example: requesting
        // "app.login" after "media.takePhoto" gives the caller both AccountBridge and MediaBridge.
        map.putAll(sSubscriberInfoMap);
    }

    // Maps each bridge method name to the class that implements it.
    private void getSubscriberClassMap() {
        // Each class's names are added in a separate try block, so an exception in one group does
        // not stop the groups after it.
        try {
            sClassNameMap.put("system.callPhone", com.bytedance.ep.m_web.bridge.SystemBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("permission.checkPermissions", com.bytedance.ep.m_web.bridge.PermissionBridge.class);
            // Two names point to one class. Requesting either name runs putSubscriberInfoMap for
            // PermissionBridge, which registers both methods at once.
            sClassNameMap.put("permission.requestPermissions", com.bytedance.ep.m_web.bridge.PermissionBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("app.getAppInfo", com.bytedance.ep.m_web.bridge.AppInfoBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("view.onImageLoaded", com.bytedance.ep.m_web.view.ImageLoadedBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("app.messageBox", com.bytedance.ep.m_web.bridge.MessageBoxBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("app.hasNotch", com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class);
            sClassNameMap.put("app.getStatusBarHeight", com.bytedance.ep.m_web.bridge.DeviceInfoBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("view.takeWebViewSnapshot", com.bytedance.ep.m_web.bridge.WebViewSnapshotBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("upload.uploadImages", com.bytedance.ep.m_web.bridge.UploadBridge.class);
            sClassNameMap.put("upload.uploadVideo", com.bytedance.ep.m_web.bridge.UploadBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("app.postMessageToNative", com.bytedance.ep.m_web.bridge.PostMessageBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("clipboard.copy", com.bytedance.ep.m_web.bridge.ClipboardBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("app.logout", com.bytedance.ep.m_web.bridge.AccountBridge.class);
            sClassNameMap.put("app.login", com.bytedance.ep.m_web.bridge.AccountBridge.class);
            sClassNameMap.put("app.thirdPartyAuth", com.bytedance.ep.m_web.bridge.AccountBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("media.takePhoto", com.bytedance.ep.m_web.bridge.MediaBridge.class);
            sClassNameMap.put("media.openGallery", com.bytedance.ep.m_web.bridge.MediaBridge.class);
            sClassNameMap.put("media.selectImage", com.bytedance.ep.m_web.bridge.MediaBridge.class);
            sClassNameMap.put("media.selectVideo", com.bytedance.ep.m_web.bridge.MediaBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("view.close", com.bytedance.ep.m_web.bridge.WebViewCloseBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("app.getUserInfo", com.bytedance.ep.m_web.bridge.UserInfoBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("app.fetch", com.bytedance.ep.m_web.bridge.NetworkBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            sClassNameMap.put("view.open", com.bytedance.ep.m_web.bridge.PageOpenBridge.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void getSubscriberClassMap(Map<String, Class<?>> map) {
        // Unlike getSubscriberInfoMap, this refills the table on every call. Putting the same keys
        // again with HashMap.put overwrites them, so the table stays at the same 24 entries.
        getSubscriberClassMap();
        // The caller's map receives all 24 name-to-class pairs. Any entries it already holds under
        // the same names are replaced.
        map.putAll(sClassNameMap);
    }
}
