/*
 * Routes a request to a headless PermissionFragment on the activity. It reuses the fragment
 * already registered under TAG, so every helper on that activity shares its pending-request maps.
 * Non-forced requests take the grant-check, runtime-request and settings path, while forced ones
 * go straight to the settings flow.
 */
package com.ss.android.permission;

import android.app.Activity;
import android.app.FragmentManager;

import com.ss.android.permission.callback.PermissionResultHandler;

class FragmentPermissionHelper  implements PermissionRequester {
    private static final String TAG = "b";

    PermissionFragment fragment;

    public FragmentPermissionHelper(Activity activity) {
        fragment = findOrCreateFragment(activity);
    }


    /**
     * A null or finishing activity yields null, which turns request into a no-op with no callback.
     */
    private PermissionFragment findOrCreateFragment(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        PermissionFragment permissionFragment;

        FragmentManager fm = activity.getFragmentManager();
        permissionFragment = (PermissionFragment) fm.findFragmentByTag(TAG);
        boolean isNewInstance = permissionFragment == null;
        if (isNewInstance) {
            permissionFragment = new PermissionFragment();
            // commitAllowingStateLoss lets the add succeed even after the activity saved its
            // state, and executePendingTransactions then attaches the fragment at once so it has
            // an activity when request runs right after construction.
            fm.beginTransaction().add(permissionFragment, TAG).commitAllowingStateLoss();
            try {
                fm.executePendingTransactions();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        }
        return permissionFragment;
    }

    @Override
    public void request(boolean forced, boolean showRationale,
                        com.ss.android.permission.callback.PermissionRequester requester,
                        Runnable preRequest,
                        PermissionResultHandler rationaleBack,
                        PermissionResultHandler deniedBack,
                        Runnable postRequest,
                        String... permissions) {
        if (fragment == null) {
            return;
        }
        // requestAlways takes no showRationale value, so that flag matters only on the non-forced
        // path.
        if (!forced) {
            fragment.requestInternal(showRationale, requester, preRequest, rationaleBack, deniedBack, postRequest, permissions);
        } else {
            fragment.requestAlways(requester, preRequest, rationaleBack, deniedBack, postRequest, permissions);
        }

    }

}
