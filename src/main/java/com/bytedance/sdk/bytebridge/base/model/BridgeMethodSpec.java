/*
 * Pairs a reflected Method with its exposed name, parameter descriptions and sync type, all fixed
 * at construction.
 */
package com.bytedance.sdk.bytebridge.base.model;

import java.lang.reflect.Method;

public class BridgeMethodSpec {
    private final String name;// 名字
    private final Method method;
    private final BridgeParam2[] params;
    private final BridgeSyncTypeEnum syncType;

    /**
     * Parameters are stored as given; the params array is kept by reference, so changes made to it
     * afterwards are visible through getParams.
     */
    public BridgeMethodSpec(Method method, String name, String aClass, BridgeSyncTypeEnum syncType, BridgeParam2[] params) {
        this.method = method;
        this.name = name;
        this.syncType = syncType;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public BridgeParam2[] getParams() {
        return params;
    }

    public Method getMethod() {
        return method;
    }

    public BridgeSyncTypeEnum getSyncType() {
        return syncType;
    }


}
