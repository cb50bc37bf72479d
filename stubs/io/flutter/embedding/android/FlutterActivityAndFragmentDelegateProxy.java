// Stand-in for the Flutter embedding (outside code): reaches the package-private steps of a Flutter
// activity's delegate from outside the embedding. onAttach binds the delegate (and its engine) to
// the activity again, as after the engine served another page.
package io.flutter.embedding.android;

import android.content.Context;

public final class FlutterActivityAndFragmentDelegateProxy {
    private FlutterActivityAndFragmentDelegateProxy() {
    }

    public static void onAttach(FlutterActivityAndFragmentDelegate delegate, Context context) {
        if (delegate != null) {
            delegate.onAttach(context);
        }
    }
}
