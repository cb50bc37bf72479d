/*
 * Checks every permission first and puts only the missing ones to the user, through a
 * RequestFragment found or added under TAG. The fragment keeps the callback and the full list
 * until the answer arrives, then clears the callback and reports. onGranted receives the full
 * list, while onDenied gets only the refused ones. Example: CAMERA granted and RECORD_AUDIO
 * missing, so only RECORD_AUDIO is asked; allowed gives onGranted(CAMERA, RECORD_AUDIO), refused
 * gives onDenied(RECORD_AUDIO).
 */
package com.bytedance.bd.permission.wapper;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Asks the user for runtime permissions on behalf of an activity. Permissions already granted are
 * answered at once; the others are asked for through a headless fragment of the activity, which
 * receives the user's answer.
 */
public final class PermissionRequester {
    private static final String TAG = "bd_permission_requester";
    private final Activity activity;

    private PermissionRequester(Activity activity) {
        this.activity = activity;
    }

    public static PermissionRequester with(Activity activity) {
        return new PermissionRequester(activity);
    }

    public void request(PermissionCallback callback, String... permissions) {
        // With no activity, or one that is finishing, nothing is asked and every permission is
        // reported denied.
        if (activity == null || activity.isFinishing()) {
            callback.onDenied(permissions);
            return;
        }
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // Nothing to ask, so the callback runs at once on the caller's thread.
        if (missing.isEmpty()) {
            callback.onGranted(permissions);
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            // commitNow attaches the fragment before ask runs, since a fragment must be attached
            // to request permissions. A fragment left from an earlier request is reused.
            manager.beginTransaction().add(fragment, TAG).commitNow();
        }
        fragment.ask(callback, permissions, missing.toArray(new String[0]));
    }

    /** Asks for the permissions and hands the answer to the callback. */
    public static class RequestFragment extends Fragment {
        private static final int REQUEST_CODE = 0x6d6;
        private PermissionCallback callback;
        private String[] asked;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Retained, so the instance with its callback and list outlives a configuration change
            // while the dialog is up.
            setRetainInstance(true);
        }

        void ask(PermissionCallback callback, String[] all, String[] missing) {
            // A new ask replaces any callback still waiting on this fragment.
            this.callback = callback;
            this.asked = all;
            requestPermissions(missing, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Results for other request codes, or arriving after the callback was spent, are
            // ignored.
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            List<String> denied = new ArrayList<>();
            // An empty array means the request was interrupted, so every permission asked counts
            // as denied.
            if (permissions.length == 0) {
                Collections.addAll(denied, asked);
            }
            for (int i = 0; i < permissions.length; i++) {
                // A missing grant result counts as denied.
                if (grantResults.length <= i || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
            // Cleared before the call, so a second delivery of the result does nothing.
            PermissionCallback answer = callback;
            callback = null;
            if (denied.isEmpty()) {
                answer.onGranted(asked);
            } else {
                answer.onDenied(denied.toArray(new String[0]));
            }
        }
    }
}
