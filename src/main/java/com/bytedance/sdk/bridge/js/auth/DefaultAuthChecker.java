/*
 * Decides whether a key may call a named bridge method by looking up that key's entry in the
 * shared config map and checking its name lists. In debug mode the method name may also match the
 * last segment of a dotted qualified name. Config fetching is handed to FsmManager.
 */
package com.bytedance.sdk.bridge.js.auth;

import android.text.TextUtils;

import com.bytedance.sdk.bridge.Logger;
import com.bytedance.sdk.bridge.MessageDispatcher;
import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker;

import java.util.List;

public class DefaultAuthChecker extends PrivilegeChecker<String, PrivilegeEntry> {
    private static final String TAG = "";

    // True when any dotted name in the list has the given name as its last segment.
    private boolean matchesTail(String param, List<String> configs) {
        // A null list or element throws inside the loop; the exception is logged and the method
        // answers false.
        try {
            for (int i = 0; i < configs.size(); i++) {
                String config = configs.get(i);
                String[] it = config.split("\\.");
                // Only names with at least one dot count. For "ns.getInfo" the tail "getInfo" is
                // compared, while a plain "getInfo" is skipped.
                if (it != null && it.length > 1) {
                    if (TextUtils.equals(it[it.length - 1], param)) {
                        return true;
                    }
                }
            }
        } catch (RuntimeException exception) {
            Logger.INSTANCE.e(TAG, exception.getMessage());
        }

        return false;
    }

    @Override
    public void requestConfig() {
        FsmManager.getInstance().requestAuth();
    }

    @Override
    public boolean hasPrivilege(String param, String nameSpace) {
        // A key with no entry has no privilege.
        PrivilegeEntry entry = AuthConfigTask.configs.get(param);
        if (entry != null) {
            boolean containsJsbName = entry.qualifiedNames.contains(nameSpace) || entry.names.contains(nameSpace);
            com.bytedance.sdk.bridge.BridgeConfig bridgeConfig = MessageDispatcher.INSTANCE.getBridgeConfig();
            boolean result = containsJsbName;
            // In debug mode a match on the last segment of a qualified name is accepted too.
            if (bridgeConfig != null && bridgeConfig.isDebug()) {
                // Example: with qualifiedNames ["app.share"] and nameSpace "share", the exact
                // check fails but the tail matches, so debug mode returns true and release returns
                // false.
                if (!containsJsbName && !matchesTail(nameSpace, entry.qualifiedNames)) {
                    result = false;
                } else {
                    result = true;
                }
            }

            return result;
        } else {
            return false;
        }
    }

    @Override
    public boolean isTrusted(String param) {
        // Every key is reported as untrusted.
        return false;
    }
}
