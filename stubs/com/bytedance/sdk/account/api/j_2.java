// Stand-in for the passport (sign-in) SDK (outside code): the platform requests as the app names them.
package com.bytedance.sdk.account.api;

import com.bytedance.r.a.d;
import com.bytedance.sdk.account.api.l.a;
import com.bytedance.sdk.account.api.l.b;
import com.bytedance.sdk.account.api.l.f;

public interface j_2 extends MessageProvider {
    /** Switches the platform account bound to the user. */
    void l(String platformId, String platformName, String authToken, long expiresIn, String scene, java.util.Map<String, String> extra, d<f> callback);

    /** Binds the platform account a profile key stands for. */
    void d(String platformId, String platformName, String profileKey, long expiresIn, java.util.Map<String, String> extra, d<f> callback);

    /** Unbinds the platform. */
    void b(String platformName, a<b> callback);

    /** Fetches the platform profile a profile key stands for. */
    void f(String platformId, String platformName, String authCode, long expiresIn, java.util.Map<String, Object> extra, d<f> callback);

    void unbindPlaform(String platformName, a<b> callback);
}
