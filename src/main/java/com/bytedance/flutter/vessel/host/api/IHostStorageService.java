/*
 * Declares host key-value storage with set, get, remove and clear. Each operation answers through
 * a Calls.RCallBack instead of a return value, and set and get take an extra string argument.
 */
package com.bytedance.flutter.vessel.host.api;

import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;

public interface IHostStorageService {
    void setStorage(String key, JsonElement value, String encrypte, Calls.RCallBack<Boolean> callBack);
    void getStorage(String key, String decrypte, Calls.RCallBack<Object> callBack);
    void removeStorage(String key,Calls.RCallBack<Boolean> callBack);
    void clearStorage(Calls.RCallBack<Boolean>callBack);
}
