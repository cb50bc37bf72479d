/*
 * Takes a CronetDependAdapter as the first argument of a and passes it to both d.a().setAdapter
 * and c.O().m0. Returns true only when that argument is an adapter and both calls complete. A null
 * or empty array returns false with no log, any other argument type logs a warning, and any
 * Throwable is logged and not rethrown.
 */
package com.bytedance.ep.cronet;

import com.bytedance.common.utility.Logger;
import com.bytedance.ep.basenetwork_ttnet.core.CronetDependAdapter;
import com.ss.android.ttnet.api.cronet.CronetDepend;

import org.chromium.c;
import org.chromium.d;

public class CronetLoader implements CronetDepend {
    @Override
    public boolean a(Object... objects) {
        boolean load = false;
        try {
            if (objects != null && objects.length > 0) {
                Object obj = objects[0];
                if (obj instanceof CronetDependAdapter) {
                    d.a().setAdapter((CronetDependAdapter) obj);
                    c.O().m0((CronetDependAdapter) obj);
                    load = true;
                } else {
                    Logger.w("CronetDependAdapter", "load obj is not instanceof CronetDependAdapter");
                }
            }
        } catch (Throwable t) {
            Logger.w("CronetDependAdapter", "load CronetDependManager exception: " + t);
        }
        return load;
    }
}
