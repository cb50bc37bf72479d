package unnamed

import com.bytedance.ep.m_web.auth.DomainUtils
import com.bytedance.sdk.bridge.js.auth.e

class JsDomainAuthChecker : e() {
    override fun b(url: String): Boolean {
        // Result is delegated entirely to DomainUtils.isAllowedDomain for the given url.
        return DomainUtils.isAllowedDomain(url)
    }
}
