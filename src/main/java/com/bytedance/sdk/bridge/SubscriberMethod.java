/*
 * Describes one bridged method: the reflective Method, its call name, privilege, sync type and
 * ParamInfo array in parameter order. Every field but privilege is final, and setPrivilege can
 * change the privilege after registration.
 */
package com.bytedance.sdk.bridge;

import com.bytedance.sdk.bridge.annotation.BridgePrivilege;
import com.bytedance.sdk.bridge.annotation.BridgeSyncType;

import java.lang.reflect.Method;

public class SubscriberMethod {

    private final Method method;
    @BridgePrivilege
    private String privilege;
    @BridgeSyncType
    private final String syncType;
    private final String name;
    private final ParamInfo[] params;

    public SubscriberMethod(Method method, String name,
                            String privilege, String syncType, ParamInfo[] params) {
        this.method = method;
        this.name = name;
        this.privilege = privilege;
        this.syncType = syncType;
        this.params = params;
    }

    public String getName() {
        return name;
    }

    public Method getMethod() {
        return method;
    }

    public String getPrivilege() {
        return privilege;
    }

    /**
     * Returns the array itself, so changes made through it show up in this method's description.
     */
    public ParamInfo[] getParams() {
        return params;
    }

    public String getSyncType() {
        return syncType;
    }

    public void setPrivilege(String privilege) {
        this.privilege = privilege;
    }
}
