// Stand-in for the ies uikit library's per-activity lifecycle listener (outside code).
package com.bytedance.ies.uikit.base;

public interface ActivityLifecycleCallback {
    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    class Adapter implements ActivityLifecycleCallback {
        @Override
        public void onResume() {
        }

        @Override
        public void onPause() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void onDestroy() {
        }
    }
}
