/*
 * Holds two name lists for one key, qualified names and plain names, which DefaultAuthChecker
 * searches for a method name.
 */
package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.BasePrivilegeEntry;

import java.util.ArrayList;
import java.util.List;

public class PrivilegeEntry extends BasePrivilegeEntry {
    public final List<String> qualifiedNames = new ArrayList<>();
    public final List<String> names;

    public PrivilegeEntry() {
        new ArrayList<>();
        names = new ArrayList<>();
    }
}
