// Stand-in for the BdTuring captcha SDK (outside code): the app's part of the second verification: its host and
// page, and showing and hiding its progress while the verification runs.
package com.bytedance.bdturing.twiceverify;

import android.app.Activity;

public interface b {
    String a();

    String b();

    void c();

    void d(Activity activity, String message);
}
