/*
 * Process-wide registry of callbacks tied to permission lists. When PermissionFragment completes a
 * request, removeMatching finds the first stored entry whose non-empty permissions all appear in
 * the completed array, reports that entry's own permissions to its callback and removes it.
 */
package com.ss.android.permission;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class RequestRegistry {

    private static volatile RequestRegistry instance;

    private class RequestEntry {
        private com.ss.android.permission.callback.PermissionRequester callback;
        private String[] permissions;

        // 自身的每个非空权限都出现在给定权限中时才匹配
        public boolean matches(String... permissionsForMatch) {
            // Example: own {A, B} against {B, A, C} matches, but own {A, D} does not; an entry
            // whose permissions are all empty strings matches any non-empty input.
            if (permissionsForMatch == null || permissionsForMatch.length == 0) {
                return false;
            }
            if (this.permissions == null || this.permissions.length == 0) {
                return false;
            }
            boolean notMatched = false;
            for (int i = 0; i < this.permissions.length; i++) {
                String permission = this.permissions[i];
                if (TextUtils.isEmpty(permission)) {
                    continue;
                }
                // Set before the inner search and cleared on a hit, so one missing permission
                // stops the loop with a false result.
                notMatched = true;
                for (int j = 0; j < permissionsForMatch.length; j++) {
                    String current = permissionsForMatch[j];
                    if (TextUtils.isEmpty(current)) {
                        continue;
                    }
                    if (permission.equals(current)) {
                        notMatched = false;
                        break;
                    }
                }
                if (notMatched) {
                    break;
                }
            }
            return !notMatched;
        }

        public void notifyDenied() {
            if (this.callback != null) {
                callback.requestDeniedPermissions(permissions);
            }
        }

    }

    private List<RequestEntry> entries;

    private RequestRegistry() {
        entries = new ArrayList<>();
    }

    /**
     * Double-checked locking, where the volatile field makes the published instance visible to
     * other threads.
     */
    public static RequestRegistry getInstance() {
        if (instance == null) {
            synchronized (RequestRegistry.class) {
                if (instance == null) {
                    instance = new RequestRegistry();
                }
            }
        }
        return instance;
    }

    public void removeMatching(String[] permissionsForMatch) {
        if (permissionsForMatch == null || permissionsForMatch.length == 0) {
            return;
        }
        // Locks the list itself so concurrent removals do not race the iterator; each call handles
        // at most the first match.
        synchronized (entries) {
            Iterator<RequestEntry> it = entries.iterator();
            RequestEntry entry;
            while (it.hasNext()) {
                entry = it.next();
                if (entry != null && entry.matches(permissionsForMatch)) {
                    // 剩下的权限请求失败
                    entry.notifyDenied();
                    it.remove();
                    return;
                }
            }
        }
    }

}
