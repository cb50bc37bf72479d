/*
 * Calls PermissionHelper2 twice on one activity, first with a permission the shadow application
 * has granted and then with one it has not, and records which requester method runs. A granted
 * permission goes to requestDeniedPermissions, logged as complete, and no activity starts. A
 * missing permission starts the system permission request for just that permission.
 */
package com.ss.android.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.ss.android.permission.callback.PermissionRequester;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionHelper2Test {
    private final List<String> calls = new ArrayList<>();

    private final PermissionRequester requester = new PermissionRequester() {
        @Override
        public void requestDeniedPermissions(String... permissions) {
            // Only the first permission is logged, and an empty array would throw here.
            calls.add("complete " + permissions[0]);
        }

        @Override
        public void requestPermissions(String... permissions) {
            calls.add("missing " + permissions[0]);
        }
    };

    @Test
    public void grantedPermissionCompletesAtOnceAndADeniedOneAsksTheSystem() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        PermissionHelper2.with(activity).request(requester, Manifest.permission.CAMERA);
        assertEquals("[complete android.permission.CAMERA]", calls.toString());
        assertNull(shadowOf(activity).getNextStartedActivity());

        PermissionHelper2.with(activity).request(requester, Manifest.permission.RECORD_AUDIO);
        Intent systemRequest = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", systemRequest.getAction());
        // The request intent that Robolectric records carries exactly the missing permission, not
        // the granted one.
        assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
                systemRequest.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES"));
        // The same permission passed twice yields one name, Microphone, not two.
        assertEquals("Microphone", PermissionUtils.getPermissionNames(activity,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.RECORD_AUDIO));
    }
}
