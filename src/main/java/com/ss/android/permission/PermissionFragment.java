/*
 * Runs permission requests inside a headless fragment so that runtime-permission and activity
 * results come back to it. Each call builds a PermissionRequest2. The normal path checks grant
 * state, asks through the rationale handler, issues the runtime request and, if permissions stay
 * denied with no rationale to show, offers a dialog that opens a settings screen. The forced path
 * goes straight to a settings screen. Pending requests wait in three maps keyed by codes derived
 * from the permission-array hash, and each result callback removes its entry and reports either
 * completion or the still-denied permissions.
 */
package com.ss.android.permission;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.collection.SparseArrayCompat;

import com.ss.android.permission.callback.PermissionResultHandler;
import com.ss.android.permission.callback.PermissionTask;

import java.util.List;

public class PermissionFragment extends Fragment {
    private static final String TAG = PermissionFragment.class.getSimpleName() + "4";
    /**
     * Holds one request's permissions, callback, two handlers and two runnables; requestInternal
     * assigns showRationale directly, and only the seven-argument constructor sets forced.
     */
    private static class PermissionRequest2 {
        private String[] permissions;
        private com.ss.android.permission.callback.PermissionRequester callback;
        private PermissionResultHandler rationaleHandler;
        private PermissionResultHandler deniedHandler;

        Runnable beforeRequest;
        Runnable afterGranted;

        private boolean showRationale;
        private boolean forced;

        public PermissionRequest2(String[] permissions,
                                  Runnable beforeRequest,
                                  com.ss.android.permission.callback.PermissionRequester callback,
                                  PermissionResultHandler rationaleHandler,
                                  Runnable afterGranted,
                                  PermissionResultHandler deniedHandler) {
            this.permissions = permissions;
            this.beforeRequest = beforeRequest;
            this.afterGranted = afterGranted;
            this.callback = callback;
            this.rationaleHandler = rationaleHandler;
            this.deniedHandler = deniedHandler;
        }

        public PermissionRequest2(String[] permissions,
                                  Runnable beforeRequest,
                                  com.ss.android.permission.callback.PermissionRequester callback,
                                  PermissionResultHandler rationaleHandler,
                                  Runnable afterGranted,
                                  PermissionResultHandler deniedHandler,
                                  boolean forced) {
            this(permissions, beforeRequest, callback, rationaleHandler, afterGranted, deniedHandler);
            this.forced = forced;
        }

        /**
         * Low 16 bits of the array hash, so a hash of 0x12345678 gives 0x5678; equal arrays in the
         * same order give equal codes, so a second identical pending request replaces the first in
         * pendingRequests.
         */
        public int getRequestCode() {
            return HashUtils.hash(permissions) & 0xFFFF;
        }

        public String[] getPermissions() {
            return permissions;
        }

        /**
         * High 16 bits shifted down, so the same hash gives 0x1234; this is the key for
         * pendingCallbacks and pendingPermissions.
         */
        public int getSettingsCode() {
            return (HashUtils.hash(permissions) & 0xFFFF0000) >>> 16;
        }

        // 有权限没有同意，回调这些权限
        public void notifyGranted(String... grantedPermissions) {
            // Each not-granted outcome in this fragment comes through here with the still-denied
            // subset.
            callback.requestPermissions(grantedPermissions);
        }

        // 所有权限都同意
        public void complete(boolean shouldExecutePostRequest) {
            // Reports the full original array, then lets the registry settle any entry covered by
            // it; afterGranted runs only for true, which only onActivityResult passes.
            callback.requestDeniedPermissions(permissions);
            RequestRegistry.getInstance().removeMatching(permissions);
            if (shouldExecutePostRequest) {
                afterGranted.run();
            }
        }

        /**
         * Uses deniedHandler, which the builder fills with its rationale dialog, so this is the
         * prompt shown before a settings screen opens.
         */
        public void showExplanation(Activity activity, PermissionTask dispatcher, String[] deniedPermissions) {
            // 弹框，被拒绝的权限
            deniedHandler.handlePermissionResult(activity, dispatcher, permissions, deniedPermissions);
        }

        /**
         * Uses rationaleHandler, which the builder fills with its granted handler; it runs before
         * the runtime request.
         */
        public void showRationale(Activity activity, PermissionTask dispatcher, String[] deniedPermissions) {
            rationaleHandler.handlePermissionResult(activity, dispatcher, permissions, deniedPermissions);
        }
    }


    /**
     * Runtime-permission requests keyed by getRequestCode, waiting for onRequestPermissionsResult.
     */
    SparseArrayCompat<PermissionRequest2> pendingRequests = new SparseArrayCompat<>();
    /**
     * Requests that opened a settings screen, keyed by getSettingsCode and paired with their
     * denied list in pendingPermissions; onActivityResult clears both.
     */
    SparseArrayCompat<PermissionRequest2> pendingCallbacks = new SparseArrayCompat<>();
    SparseArray<String[]> pendingPermissions = new SparseArray<>();

    /**
     * Re-checks the whole request rather than the returned arrays, so permissions granted
     * elsewhere meanwhile still count; only the rationale check uses the arrays the system
     * returned.
     */
    private void handleRequestResult(String[] permissions, PermissionRequest2 request) {
        List<String> denied = PermissionUtils.getDeniedPermissions(getActivity(), request.getPermissions());
        if (denied.isEmpty()) {
            // 全部权限已经获取，直接执行最终任务
            request.complete(false);
        } else {
            boolean shouldShowRationale = PermissionUtils.shouldShowRationale(getActivity(), permissions);
            if (!request.forced && shouldShowRationale) {
                // 拒绝了权限，但是未选择不再询问，回调被拒绝的权限
                request.notifyGranted(denied.toArray(new String[denied.size()]));
            } else {
                // When no settings screen can be opened, or the caller set showRationale, the
                // denied list is reported instead of offering the settings dialog.
                if (com.ss.android.permission.core.util.PermissionUtils.cannotOpenAnySettings(getActivity())) {
                    request.notifyGranted(denied.toArray(new String[denied.size()]));
                } else if (!request.showRationale) {
                    // 弹框，跳转到设置页
                    showRationaleDialog(request, denied.toArray(new String[denied.size()]));
                } else {
                    request.notifyGranted(denied.toArray(new String[denied.size()]));
                }
            }
        }
    }

    @TargetApi(android.os.Build.VERSION_CODES.M)
    private void requestRuntime(PermissionRequest2 request, String[] permissionsArray) {
        // Stored before asking so the result callback can find it under the same code.
        int requestCode = request.getRequestCode();
        pendingRequests.put(requestCode, request);
        requestPermissions(permissionsArray, requestCode);
    }



    /**
     * Fallback after the manufacturer screen; it falls back in turn to general settings when the
     * app-details screen is unavailable or fails to start.
     */
    private void openAppDetails(PermissionRequest2 request, int requestCode, String[] deniedPermissions) {
        try {
            if (com.ss.android.permission.core.util.PermissionUtils.canOpenAppDetails(getActivity())) {
                // Pending entries are recorded only after startActivityForResult returns, so a
                // screen that failed to start leaves nothing behind.
                startActivityForResult(com.ss.android.permission.core.util.PermissionUtils.getAppDetailsIntent(getActivity()), requestCode);
                pendingCallbacks.put(requestCode, request);
                pendingPermissions.put(requestCode, deniedPermissions);
            } else {
                openGeneralSettings(request, requestCode, deniedPermissions);
            }
        } catch (Exception e) {
            openGeneralSettings(request, requestCode, deniedPermissions);
            Log.e(TAG, "go to app info error");
        }
    }

    /**
     * First choice for requests other than a lone WRITE_SETTINGS: the manufacturer screen, then
     * app details, then general settings.
     */
    private void openOriginSettings(PermissionRequest2 request, int requestCode, String[] deniedPermissions) {
        try {
            if (com.ss.android.permission.core.util.PermissionUtils.canOpenManufacturerSettings(getActivity())) {
                startActivityForResult(com.ss.android.permission.core.util.PermissionUtils.getManufacturerIntent(getActivity()), requestCode);
                pendingCallbacks.put(requestCode, request);
                pendingPermissions.put(requestCode, deniedPermissions);
            } else {
                openAppDetails(request, requestCode, deniedPermissions);
            }
        } catch (Exception e) {
            openAppDetails(request, requestCode, deniedPermissions);
            Log.e(TAG, "go to origin setting error");
        }
    }

    /**
     * Last fallback; if this start also throws, the error is only logged and the requester gets no
     * callback.
     */
    private void openGeneralSettings(PermissionRequest2 request, int requestCode, String[] deniedPermissions) {
        try {
            // 跳到通用权限设置页，授予权限
            startActivityForResult(com.ss.android.permission.core.util.PermissionUtils.getAppSettingsIntent(getActivity()), requestCode);
            pendingCallbacks.put(requestCode, request);
            pendingPermissions.put(requestCode, deniedPermissions);
        } catch (Exception e) {
            Log.e(TAG, "go to origin setting error");
        }
    }


    private void dispatchRequest(PermissionRequest2 request, String[] deniedPermissions) {
        if (request == null) {
            return;
        }
        int settingsRequestCode = request.getSettingsCode();
        // A lone WRITE_SETTINGS permission gets its own screen, and any other list, including one
        // with WRITE_SETTINGS among others, takes the manufacturer chain.
        if (request.permissions.length == 1
                && request.permissions[0].equals(
                "android.permission.WRITE_SETTINGS")) {
            openWriteSettings(request, settingsRequestCode, deniedPermissions);
        } else {
            openOriginSettings(request, settingsRequestCode, deniedPermissions);
        }
    }

    private void openWriteSettings(PermissionRequest2 request, int requestCode, String[] deniedPermissions) {
        try {
            if (com.ss.android.permission.core.util.PermissionUtils.canOpenWriteSettings(getActivity())) {
                startActivityForResult(com.ss.android.permission.core.util.PermissionUtils.getWriteSettingsIntent(getActivity()), requestCode);
                pendingCallbacks.put(requestCode, request);
                pendingPermissions.put(requestCode, deniedPermissions);
            } else {
                // With no screen to open, the denied list is reported at once.
                request.notifyGranted(deniedPermissions);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the settings jump in a task for deniedHandler: execute opens a settings screen and
     * cancel reports the denied list.
     */
    private void showRationaleDialog(PermissionRequest2 request, final String[] deniedPermissions) {
        // 显示被拒绝的权限
        PermissionTask permissionTask = new PermissionTask() {
            @Override
            public void cancel() {
                request.notifyGranted(deniedPermissions);
            }

            @Override
            public void execute() {
                dispatchRequest(request, deniedPermissions);
            }
        };
        request.showExplanation(getActivity(), permissionTask, deniedPermissions);
    }

    /**
     * On API 23 and above the rationale handler decides: execute issues the runtime request and
     * cancel reports the list as not granted. Below 23 only lists for which hasApnPermission holds
     * reach the settings dialog, and the rest are reported as not granted.
     */
    private void checkAndRequest(final PermissionRequest2 request, final String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionTask permissionTask = new PermissionTask() {
                @Override
                public void cancel() {
                    request.notifyGranted(permissions);
                }

                @Override
                public void execute() {
                    requestRuntime(request, permissions);
                }
            };
            request.showRationale(getActivity(), permissionTask, permissions);
        } else {
            if (com.ss.android.permission.core.util.PermissionUtils.hasApnPermission(permissions)) {
                showRationaleDialog(request, permissions);
            } else {
                request.notifyGranted(permissions);
            }
        }
    }


    // 正常请求权限
    void requestInternal(boolean showRationale, com.ss.android.permission.callback.PermissionRequester requester, Runnable preRequest, PermissionResultHandler rationaleBack, PermissionResultHandler deniedBack, Runnable postRequest, String... permissions) {
        // With nothing denied the request completes at once, so neither preRequest nor
        // afterGranted runs; otherwise preRequest runs before any prompt.
        PermissionRequest2 request = new PermissionRequest2(
                permissions, preRequest, requester, rationaleBack, postRequest, deniedBack);
        request.showRationale = showRationale;
        List<String> denied = PermissionUtils.getDeniedPermissions(getActivity(), request.getPermissions());
        if (denied.size() == 0) {
            request.complete(false);
            return;
        }
        preRequest.run();
        if (denied.size() == 1) {
            String lastPerm = denied.get(0);
            // apn权限不走运行时请求，直接弹框
            if (TextUtils.isEmpty(lastPerm)) {
                // An empty permission string counts as nothing to ask for, so the request
                // completes.
                request.complete(false);
            } else if (com.ss.android.permission.core.util.PermissionUtils.isApnPermission(lastPerm)) {
                showRationaleDialog(request, denied.toArray(new String[denied.size()]));
            } else {
                checkAndRequest(request, denied.toArray(new String[denied.size()]));
            }
        } else {
            checkAndRequest(request, denied.toArray(new String[denied.size()]));
        }
    }

    // 强制请求权限(跳转到设置页)
    void requestAlways(com.ss.android.permission.callback.PermissionRequester requester,
                       Runnable preRequest, PermissionResultHandler rationaleBack,
                       PermissionResultHandler deniedBack, Runnable postRequest, String... permissions) {
        // Forced path: no grant check and no runtime request; the whole array is treated as denied
        // and goes straight to a settings screen through dispatchRequest, without the dialog.
        PermissionRequest2 request = new PermissionRequest2(
                permissions, preRequest, requester, rationaleBack, postRequest, deniedBack, true);
        dispatchRequest(request, permissions);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Removed before reporting, so a repeated result for the same code is ignored.
        PermissionRequest2 pendingRequest = pendingCallbacks.get(requestCode);
        pendingCallbacks.remove(requestCode);
        final String[] deniedPermissions = pendingPermissions.get(requestCode);
        if (pendingRequest != null) {
            // Without a stored list the request completes; otherwise the remembered denied list is
            // re-checked now that the user is back from settings.
            if (deniedPermissions == null) {
                pendingRequest.complete(true);
            } else {
                List<String> denied = com.ss.android.permission.core.util.PermissionUtils.getDeniedPermissions(getActivity(), deniedPermissions);
                if (denied == null || denied.size() == 0) {
                    pendingRequest.complete(true);
                } else {
                    pendingRequest.notifyGranted(denied.toArray(new String[denied.size()]));
                }
            }
        }
        // Cleared even when no request matched, which keeps the two settings maps in step.
        pendingPermissions.remove(requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Unknown codes are ignored, and a matching request is removed before it is handled.
        PermissionRequest2 pendingRequest = pendingRequests.get(requestCode);
        pendingRequests.remove(requestCode);
        // 只有运行时权限才会请求；安装未知来源和特殊权限不会走到这里
        if (pendingRequest != null) {
            handleRequestResult(permissions, pendingRequest);
        }
    }

}
