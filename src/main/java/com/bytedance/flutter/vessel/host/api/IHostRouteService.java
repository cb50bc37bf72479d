/*
 * Lets the host handle a schema string plus Bundle extras, returning a boolean result.
 */
package com.bytedance.flutter.vessel.host.api;

import android.content.Context;
import android.os.Bundle;

public interface IHostRouteService {
    boolean handleSchema(Context activity, String schema,
                         Bundle extra);
}
