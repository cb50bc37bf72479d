/*
 * A config task keyed by string whose static concurrent map holds the privilege entries that
 * DefaultAuthChecker reads by key.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.BridgeConfigTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class AuthConfigTask extends BridgeConfigTask<String, PrivilegeEntry> {
    public static final Map<String, PrivilegeEntry> configs = new ConcurrentHashMap<>();
}
