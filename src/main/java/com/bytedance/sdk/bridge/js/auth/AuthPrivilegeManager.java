/*
 * A lazily built singleton privilege manager for string keys and privilege entries. The holder
 * class initialises once, on the first getInstance call, and takes its checker from JsAuthConfig
 * at that moment.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeManager;

public class AuthPrivilegeManager extends PrivilegeManager<String, PrivilegeEntry> {
    private static class InstanceHolder {
        public static AuthPrivilegeManager instance;

        static {
            JsAuthConfig config = JsAuthConfig.INSTANCE;
            // Uses the configured checker, or DefaultAuthChecker when JsAuthConfig has none.
            instance = new AuthPrivilegeManager(config.getChecker() == null
                    ? new DefaultAuthChecker() : config.getChecker());
        }
    }

    private AuthPrivilegeManager(PrivilegeChecker<String, PrivilegeEntry> checker) {
        super(checker);
    }

    public static AuthPrivilegeManager getInstance() {
        return InstanceHolder.instance;
    }
}
