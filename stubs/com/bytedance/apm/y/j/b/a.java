// Stand-in for the APM SDK (outside code): the hook an activity calls as it is destroyed, with
// which the SDK watches destroyed activities for leaks. No monitoring runs here.
package com.bytedance.apm.y.j.b;

import android.app.Activity;

public final class a {
    private a() {
    }

    public static void a(Activity activity) {
    }
}
