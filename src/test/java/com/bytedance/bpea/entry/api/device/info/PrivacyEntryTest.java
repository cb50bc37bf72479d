package com.bytedance.bpea.entry.api.device.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.bytedance.ep.shell.TouristMode;
import com.bytedance.keva.KevaBuilder;
import com.bytedance.timonkit.Timon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivacyEntryTest {
    @Test
    public void simOperatorIsWithheldUntilThePrivacyTermsAreConfirmed() {
        TelephonyManager manager = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setSimOperator("46001");
        boolean[] confirmed = {false};
        Timon.INSTANCE.setPrivacyConfirm(() -> confirmed[0]);

        TelephonyManagerEntryCompanionGetSimOperatorUnsafeClosure read =
                new TelephonyManagerEntryCompanionGetSimOperatorUnsafeClosure(manager);
        assertNull(read.invoke());
        confirmed[0] = true;
        assertEquals("46001", read.invoke());
    }

    @Test
    public void deviceIdIsWithheldInTouristMode() {
        Application app = RuntimeEnvironment.getApplication();
        TelephonyManager manager = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setDeviceId("860000000000001");
        Timon.INSTANCE.setPrivacyConfirm(() -> true);
        KevaBuilder.getInstance().setContext(app);

        TouristMode.INSTANCE.setTouristMode(true);
        assertNull(TelephonyManagerEntryCompanionGetDeviceIdUnsafeClosure.getDeviceIdProxy(manager));
        TouristMode.INSTANCE.setTouristMode(false);
        assertEquals("860000000000001", TelephonyManagerEntryCompanionGetDeviceIdUnsafeClosure.getDeviceIdProxy(manager));
    }
}
