/*
 * Tells whether a URI has scheme "content", host "telephony" and path exactly "/siminfo"; null
 * gives false.
 */
package com.bytedance.ep.telephony;

import android.net.Uri;

public class SimInfoUris {
    public static boolean isSimInfoUri(Uri uri) {
        if (uri == null) {
            return false;
        }
        return "content".equals(uri.getScheme()) && "telephony".equals(uri.getHost()) &&
                "/siminfo".equals(uri.getPath());
    }
}
