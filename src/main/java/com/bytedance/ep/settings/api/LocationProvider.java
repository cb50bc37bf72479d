/*
 * Contract for supplying an android.location.Address to callers on request.
 */
package com.bytedance.ep.settings.api;

import android.location.Address;

public interface LocationProvider {
    Address getAddress();
}
