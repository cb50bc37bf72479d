// Stand-in for the push SDK (outside code, a push service), written from the app's calls: it keeps what the app hands it; no push server stands behind it.
package com.bytedance.push.interfaze;

import android.content.Context;

import com.bytedance.push.PushBody;

/** Handles a tap on a push notification; the result is extra data for the SDK's report, or null. */
public interface OnPushClickListener {
    Object onClickPush(Context context, int from, PushBody body);
}
