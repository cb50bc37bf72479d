/*
 * Shows a StandardAlertDialog on a bare FragmentActivity, reads its views by IdResources ids and
 * clicks the negative button. The lambda implements a Kotlin function returning Unit, so it
 * returns Unit.INSTANCE, and the list records each call so that their count can be checked.
 */
package com.bytedance.ep.basebusiness.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ep.res.IdResources;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The UI kit's alert: title shown, empty content hidden, default button text, cancel closes it and calls back. */
@RunWith(RobolectricTestRunner.class)
public class StandardAlertDialogTest {
    @Test
    public void showsAndNegativeButtonClosesAndCallsBack() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        StandardAlertDialog dialog = new StandardAlertDialog();
        dialog.setTitle("Delete the paper?");
        List<String> calls = new ArrayList<>();
        // An empty label is passed so that the text the button shows is the dialog's default.
        dialog.setNegativeButton("", () -> {
            calls.add("negative");
            return Unit.INSTANCE;
        });
        dialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "alert");
        // Idling lets the fragment transaction run, so getView() is non-null below.
        shadowOf(Looper.getMainLooper()).idle();

        View root = dialog.getView();
        assertEquals("Delete the paper?", ((TextView) root.findViewById(IdResources.title)).getText().toString());
        assertEquals(View.GONE, root.findViewById(IdResources.content).getVisibility());
        TextView negative = root.findViewById(IdResources.negative_button);
        assertEquals("Cancel", negative.getText().toString());
        negative.performClick();
        // The dismissal is idled through before isAdded() is read; a dialog still added fails the
        // last check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[negative]", calls.toString());
        assertFalse(dialog.isAdded());
    }
}
