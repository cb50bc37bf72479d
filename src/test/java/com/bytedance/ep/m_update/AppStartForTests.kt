/*
 * Shared helpers for the app tests: await polls a condition while running the main looper.
 * agreeToPrivacyTerms brings up the API server, confirms first-run consent once per JVM, and then
 * resets the stored answer and tourist mode.
 */
package com.bytedance.ep.m_update

import android.os.Looper
import com.bytedance.ep.ebase.privacy.PrivacyDialogActivity
import com.bytedance.ep.shell.TouristMode
import com.bytedance.ep.utils.keva.storeInKeva
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubserver.api.ApiServer

/** Idles the main looper until done() holds, for up to 15 s. */
internal fun await(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 15000
    while (!done() && System.currentTimeMillis() < end) {
        // Each pass runs pending main-looper tasks, then sleeps 10 ms so background threads can
        // post back. When 15 s pass, the loop ends quietly and leaves the caller's own assertion
        // to fail.
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(10)
    }
}

/**
 * Process-wide and never reset, so only the first caller in the JVM confirms the dialog.
 */
private var modulesStarted = false

/**
 * As a first-run user: the app's API replacement is up and the privacy dialog is answered (as a
 * visitor), which starts the feature modules' launch tasks; waits until ready() holds. The app's
 * launcher, services and Keva repos live as long as the process, this test JVM: the modules start
 * once, and the answer is taken back so that each test's app starts as a first run.
 */
internal fun agreeToPrivacyTerms(ready: () -> Boolean = { true }): ApiServer {
    val server = ApiServer.start()
    if (!modulesStarted) {
        Robolectric.buildActivity(PrivacyDialogActivity::class.java).setup().get().onConfirm(true)
        modulesStarted = true
    }
    // ready is polled after consent and before the reset below. For example, UpdateCheckTest waits
    // here for UpdateHelper to exist.
    await(ready)
    storeInKeva(false, "flutter.privacy_dialog_has_confirmed")
    TouristMode.setTouristMode(false)
    return server
}
