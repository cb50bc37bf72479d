/*
 * Overrides the bridge auth checker so a URL's trust comes only from DomainUtils.isAllowedDomain.
 */
package unnamed

import com.bytedance.ep.m_web.auth.DomainUtils
import com.bytedance.sdk.bridge.js.auth.DefaultAuthChecker

class JsDomainAuthChecker : DefaultAuthChecker() {
    override fun isTrusted(url: String): Boolean {
        return DomainUtils.isAllowedDomain(url)
    }
}
