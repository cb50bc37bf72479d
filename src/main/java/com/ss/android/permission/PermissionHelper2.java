/*
 * Fluent entry point for permission requests. with() makes a builder that holds the activity, two
 * result handlers and start and end runnables, and request or requestForced hands them to a
 * strategy object. The dialog classes implement the handler contract by turning the user's choice
 * into execute or cancel on the given task, and the defaults let a caller request without
 * configuring anything.
 */
package com.ss.android.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;

import com.ss.android.permission.callback.PermissionResultHandler;
import com.ss.android.permission.callback.PermissionTask;

public class PermissionHelper2 {

    public static PermissionBuilder with(Activity activity) {
        return new PermissionBuilder(activity);
    }

    /**
     * The message names every requested permission, not only the denied ones, because
     * handlePermissionResult passes the full array to getMessage.
     */
    public static class DefaultRationaleDialog extends RationaleDialog {

        @Override
        protected String getMessage(Activity activity, String... permissions) {
            return activity.getString(
                    StringIds.rationaleMessage,
                    PermissionUtils.getPermissionNames(activity, permissions));
        }

        @Override
        protected String getTitle(Activity activity, String... permissions) {
            return activity.getString(StringIds.rationaleTitle);
        }

        @Override
        protected String getPositiveText(Activity activity) {
            return activity.getString(StringIds.positiveText);
        }

    }

    /**
     * Shows a non-cancelable alert and maps its outcome onto the task, while subclasses supply the
     * text and may react through the three empty hooks.
     */
    public static abstract class RationaleDialog implements PermissionResultHandler {

        @Override
        public final void handlePermissionResult(final Activity activity, final PermissionTask task, String[] permissions, String[] deniedPermissions) {
            // With no usable activity nothing is shown and the task is neither executed nor
            // cancelled, so the requester gets no callback.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            new AlertDialog.Builder(activity)
                    .setTitle(getTitle(activity, permissions))
                    .setMessage(getMessage(activity, permissions))
                    .setPositiveButton(
                            getPositiveText(activity),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirm runs the task first, either the runtime request or a
                                    // settings screen, and then the onConfirmed hook.
                                    task.execute();
                                    onConfirmed();
                                    PermissionUtils.setRationaleShowing(false);
                                }
                            }
                    )
                    .setNegativeButton(
                            getNegativeText(activity),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancelling here fires the OnCancelListener below, so the
                                    // negative button ends in task.cancel.
                                    dialog.cancel();
                                    PermissionUtils.setRationaleShowing(false);
                                }
                            }
                    )
                    .setOnKeyListener(
                            new DialogInterface.OnKeyListener() {
                                @Override
                                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                    // setCancelable(false) stops back from dismissing on its own,
                                    // so back is consumed on both down and up and cancels on up,
                                    // taking the same path as the negative button.
                                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                                        if (event.getAction() == KeyEvent.ACTION_UP) {
                                            dialog.cancel();
                                            PermissionUtils.setRationaleShowing(false);
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                            }
                    )
                    .setCancelable(false)
                    .setOnCancelListener(
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    // Both the negative button and back end here, and in
                                    // PermissionFragment the task's cancel reports the denied
                                    // list.
                                    task.cancel();
                                    onCancelled();
                                    PermissionUtils.setRationaleShowing(false);
                                }
                            }
                    )
                    .show();

            PermissionUtils.setRationaleShowing(true);
            onShown();
        }

        protected String getNegativeText(Activity activity) {
            return activity.getString(StringIds.negativeText);
        }

        protected abstract String getMessage(Activity activity, String... permissions);

        protected abstract String getTitle(Activity activity, String... permissions);

        protected abstract String getPositiveText(Activity activity);

        public void onCancelled() {

        }

        public void onConfirmed() {

        }

        public void onShown() {

        }

    }

    /**
     * Executes the task at once with no UI, so as the builder default in the pre-request slot it
     * lets the runtime request start immediately.
     */
    public static class DefaultGrantedHandler implements PermissionResultHandler {


        @Override
        public void handlePermissionResult(Activity activity, PermissionTask task, String[] permissions, String[] deniedPermissions) {
            task.execute();
            PermissionUtils.setRationaleShowing(true);
        }

    }

    /**
     * Defaults are DefaultGrantedHandler, DefaultRationaleDialog and no-op runnables, so no
     * handler or runnable is null unless a setter passes null.
     */
    public static class PermissionBuilder {

        Activity activity;

        PermissionResultHandler grantedHandler;
        PermissionResultHandler rationaleHandler;

        Runnable onStart;
        Runnable onEnd;

        public PermissionBuilder(Activity activity) {
            grantedHandler = new DefaultGrantedHandler();
            rationaleHandler = new DefaultRationaleDialog();

            onStart = new Runnable() {
                @Override
                public void run() {

                }
            };
            onEnd = new Runnable() {
                @Override
                public void run() {

                }
            };
            this.activity = activity;
        }

        private void dispatch(boolean forced, boolean showRationale,
                              com.ss.android.permission.callback.PermissionRequester requester,
                              String... permissions) {
            // Without an activity there is no grant check, so every permission goes to
            // requestPermissions, the call used elsewhere for not-granted lists.
            if (activity == null) {
                // 没有activity
                if (requester != null) {
                    requester.requestPermissions(permissions);
                }
                return;
            }
            // The fragment strategy is used when forced, on API 23 and above, or when
            // hasApnPermission holds; only the remaining case uses the context check, which shows
            // no UI.
            PermissionRequester requester2 =
                    forced || Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                            || com.ss.android.permission.core.util.PermissionUtils.hasApnPermission(permissions) ?
                            new FragmentPermissionHelper(activity) : new ContextPermissionRequester(activity);
            // Argument order matters: grantedHandler fills the rationaleBack slot and
            // rationaleHandler the deniedBack slot, so the granted handler runs before the runtime
            // request and the rationale dialog guards the jump to settings.
            requester2.request(forced, showRationale, requester, onStart,
                    grantedHandler, rationaleHandler, onEnd, permissions);
        }

        /**
         * Replaces the dialog shown before a settings screen opens, given the slot order in
         * dispatch.
         */
        public PermissionBuilder setRationaleHandler(PermissionResultHandler rationaleHandler) {
            this.rationaleHandler = rationaleHandler;
            return this;
        }

        public PermissionBuilder setOnStart(Runnable onStart) {
            this.onStart = onStart;
            return this;
        }

        /**
         * Non-forced with showRationale false, so a denied permission with no rationale to show
         * leads to the settings dialog.
         */
        public void request(com.ss.android.permission.callback.PermissionRequester requester, String... permissions) {
            dispatch(false, false, requester, permissions);
        }

        /**
         * Forced: the whole array goes straight to a settings screen, and on this path the
         * fragment does not receive showRationale.
         */
        public void requestForced(boolean showRationale, com.ss.android.permission.callback.PermissionRequester requester, String... permissions) {
            dispatch(true, showRationale, requester, permissions);
        }

    }

}
