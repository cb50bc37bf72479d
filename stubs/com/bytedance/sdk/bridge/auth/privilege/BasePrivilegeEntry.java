// Stand-in for the JS bridge SDK (outside code): the privileges granted to one page.
package com.bytedance.sdk.bridge.auth.privilege;

public class BasePrivilegeEntry {
}
