// Stand-in for the JS bridge SDK (outside code): the host's choice of page privilege checker; null keeps
// the SDK's default checker. (Obfuscated: js.auth.a.b JsAuthConfig, its c(checker) setChecker.)
package com.bytedance.sdk.bridge.js.auth

import com.bytedance.sdk.bridge.auth.privilege.PrivilegeChecker

object JsAuthConfig {
    @JvmStatic
    var checker: PrivilegeChecker<String, PrivilegeEntry>? = null
}
