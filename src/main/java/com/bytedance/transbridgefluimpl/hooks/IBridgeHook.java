/*
 * A bridge method that also reports a hook kind; CONVERT is the only kind.
 */
package com.bytedance.transbridgefluimpl.hooks;

import com.bytedance.transbridge.core.IBridgeMethod;

public interface IBridgeHook extends IBridgeMethod {

    HookType hookType();

    enum HookType {
        CONVERT,
    }

}
