/*
 * Checks two gates on device-info reads. The SIM operator stays null until the privacy terms are
 * stored as confirmed. The device id stays null while tourist mode is on, even with privacy
 * confirmed. Each gate is flipped once between two reads of the same TelephonyManager.
 */
package com.bytedance.bpea.entry.api.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.ep.ebase.privacy.PrivacyDialogManager;
import com.bytedance.ep.shell.TouristMode;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.timonkit.Timon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PrivacyEntryTest {
    /** Runs on the app's own start (the manifest's Application), which ties Timon to the privacy dialog's answer. */
    @Test
    public void simOperatorIsWithheldUntilThePrivacyTermsAreConfirmed() {
        TelephonyManager manager = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setSimOperator("46001");

        TelephonyManagerEntryCompanionGetSimOperatorUnsafeClosure read =
                new TelephonyManagerEntryCompanionGetSimOperatorUnsafeClosure(manager);
        // The first read must come before storePrivacyConfirmed; after it, the same closure
        // returns the value set on the shadow.
        assertNull(read.invoke());
        PrivacyDialogManager.INSTANCE.storePrivacyConfirmed();
        assertEquals("46001", read.invoke());
    }

    /**
     * A plain Application here skips the app's own start, so privacy confirmation is set directly
     * on Timon and Keva gets its context by hand before tourist mode is switched.
     */
    @Test
    @Config(application = Application.class)
    public void deviceIdIsWithheldInTouristMode() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setDeviceId("860000000000001");
        Timon.INSTANCE.setPrivacyConfirm(() -> true);
        KevaBuilder.getInstance().setContext(app);

        TouristMode.INSTANCE.setTouristMode(true);
        assertNull(TelephonyManagerEntryCompanionGetDeviceIdUnsafeClosure.getDeviceIdProxy(manager));
        // Turning tourist mode back off lets the same proxy return the id, showing that the
        // earlier null came from tourist mode alone.
        TouristMode.INSTANCE.setTouristMode(false);
        assertEquals("860000000000001", TelephonyManagerEntryCompanionGetDeviceIdUnsafeClosure.getDeviceIdProxy(manager));
    }
}
