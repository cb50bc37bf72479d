// Stand-in for the Flutter embedding (outside code): the activity events that a first-embedding
// Flutter activity hands to the object that runs its FlutterView.
package io.flutter.app;

import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.os.Bundle;

import io.flutter.plugin.common.PluginRegistry;

public interface FlutterActivityEvents extends ComponentCallbacks2, PluginRegistry.ActivityResultListener,
        PluginRegistry.RequestPermissionsResultListener {
    void onCreate(Bundle savedInstanceState);

    void onNewIntent(Intent intent);

    void onPause();

    void onStart();

    void onResume();

    void onPostResume();

    void onDestroy();

    void onStop();

    boolean onBackPressed();

    void onUserLeaveHint();
}
