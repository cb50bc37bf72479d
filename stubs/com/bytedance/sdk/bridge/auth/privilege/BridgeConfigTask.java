// Stand-in for the JS bridge SDK (outside code): the base of a task that loads privilege entries.
package com.bytedance.sdk.bridge.auth.privilege;

public abstract class BridgeConfigTask<T, E extends BasePrivilegeEntry> {
}
