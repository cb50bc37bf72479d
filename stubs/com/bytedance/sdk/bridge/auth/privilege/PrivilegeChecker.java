// Stand-in for the JS bridge SDK (outside code): decides whether a page may call a bridge method.
package com.bytedance.sdk.bridge.auth.privilege;

public abstract class PrivilegeChecker<T, E extends BasePrivilegeEntry> {
    /** Asks the auth server for the pages' privileges. */
    public abstract void requestConfig();

    /** Whether the page (its url) was granted the method named nameSpace. */
    public abstract boolean hasPrivilege(T param, String nameSpace);

    /** Whether the page is trusted with every method. */
    public abstract boolean isTrusted(T param);
}
