/*
 * Blocks the calling thread while a verification dialog runs on the top activity's UI thread, and
 * reports whether the dialog's result callback fired. showCaptchaDialog posts showDialog to the UI
 * thread and waits on a one-count latch. On first use, showDialog builds a BdTuringConfig from app
 * and device identifiers for the com.bytedance.bdturing.b instance, then passes it the activity
 * and a callback. Both callback methods and the early return in showDialog count the latch down,
 * which releases the waiting thread.
 */
package com.bytedance.ep.captcha;

import android.app.Activity;

import com.bytedance.bdturing.BdTuringConfig;
import com.bytedance.common.utility.Logger;
import com.bytedance.ep.appconfig.AppConfig;
import com.bytedance.ep.logservice.AppLogService;
import com.bytedance.ep.utils.ContextSupplier;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

public class CaptchaDialogHelper {
    private static final String TAG = "a";

    /**
     * Returns false without waiting when there is no top activity or it is finishing or destroyed.
     * If an exception occurs while waiting, the stack trace is printed and result is returned,
     * which is false unless the result callback already ran.
     */
    public static boolean showCaptchaDialog(int code) {
        final Activity topActivity = ContextSupplier.getTopActivity();

        if (topActivity == null) {
            return false;
        }
        if (topActivity.isFinishing() || topActivity.isDestroyed()) {
            Logger.d(TAG, "topActivity topActivity.isFinishing()="
                    .concat(String.valueOf(topActivity.isFinishing())).concat("|topActivity.isDestroyed()=").concat(String.valueOf(topActivity.isDestroyed())));
            return false;
        }
        // A single-element list serves as a mutable box the anonymous classes can write to; it
        // starts at false, so an error callback or the early return reads as failure.
        final List<Boolean> result = new ArrayList<>();
        result.add(false);
        try {
            Logger.d(TAG, "begin popup check code dialog");
            final CountDownLatch latch = new CountDownLatch(1);
            topActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    showDialog(topActivity, latch, code, result);
                }
            });
            // Waits with no timeout until a callback or the no-instance path counts down.
            latch.await();
            Logger.d(TAG, "end popup check code dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result.get(0);
    }

    private static void showDialog(Activity activity, final CountDownLatch latch, int code,final List<Boolean> results) {
        com.bytedance.bdturing.b turing;
        // Configuration runs only when b.f() returns null; later calls skip it and only refresh
        // the per-call fields below.
        if (com.bytedance.bdturing.b.f() == null) {
            BdTuringConfig.b builder = new BdTuringConfig.b();
            builder.D(String.valueOf(AppConfig.getId()));
            // Without an AppLogService API, the device id and install id fall back to empty
            // strings, here and below.
            builder.J(AppLogService.getApi() != null ? AppLogService.getApi().getDeviceId() : "");
            builder.N(AppLogService.getApi() != null ? AppLogService.getApi().getInstallId() : "");
            builder.I(AppConfig.getChannel());
            builder.E(AppConfig.getInternalName());
            builder.F(String.valueOf(AppConfig.getUpdateVersionCode()));
            builder.O(Locale.getDefault().getLanguage());
            BdTuringConfig config = builder.H(ContextSupplier.applicationContext);
            turing = com.bytedance.bdturing.b.f();
            // f() is called again after the config is built; if it is still null, the latch is
            // released at once and the caller returns false.
            if (turing == null) {
                Logger.d(TAG, "turing instance unavailable");
                latch.countDown();
                return;
            }
            turing.g(config);
        } else {
            turing = com.bytedance.bdturing.b.f();
        }

        // These fields are set on every call, so the challenge code passed in reaches the current
        // dialog.
        turing.e().setSessionId(AppLogService.getApi() != null ? AppLogService.getApi().getSsid() : "");
        turing.e().setChallengeCode(code);
        turing.e().setDeviceId(AppLogService.getApi() != null ? AppLogService.getApi().getDeviceId() : "");
        turing.e().setInstallId(AppLogService.getApi() != null ? AppLogService.getApi().getInstallId() : "");
        turing.j(activity, 2, new com.bytedance.bdturing.c() {
            @Override
            public void a(int i, JSONObject jsonObject) {
                Logger.d(TAG, "dialogOnError=" + i);
                latch.countDown();
            }

            @Override
            public void b(int i, JSONObject jsonObject) {
                Logger.d(TAG, "dialogOnResult bSuccess=" + i);
                results.set(0, true);
                latch.countDown();
            }
        });
    }
}
