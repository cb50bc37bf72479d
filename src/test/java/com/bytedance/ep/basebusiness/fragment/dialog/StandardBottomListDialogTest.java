/*
 * Shows a StandardBottomListDialog in a FragmentActivity and reads each visible row back as its
 * text plus its ARGB text color in hex. The assertions fix the row order: Report, then Share, then
 * a closing Cancel row. After Copy is added with true while the dialog is already showing, Copy
 * moves to the top.
 */
package com.bytedance.ep.basebusiness.fragment.dialog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.bytedance.ep.res.IdResources;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The bottom list: each row shows its own item's text and color, also after an item is added while shown. */
@RunWith(RobolectricTestRunner.class)
public class StandardBottomListDialogTest {
    /**
     * Only rows attached as ListView children are read, so the list must already be laid out. The
     * color is the ARGB int in hex; for example, Color.RED gives ffff0000.
     */
    private static List<String> rows(StandardBottomListDialog dialog) {
        ListView list = dialog.requireView().findViewById(IdResources.list_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(IdResources.item_text);
            rows.add(text.getText() + "/" + Integer.toHexString(text.getCurrentTextColor()));
        }
        return rows;
    }

    @Test
    public void rowsShowTheirOwnItems() {
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        StandardBottomListDialog dialog = new StandardBottomListDialog();
        dialog.addItem(true, "Report", Color.RED, null);
        dialog.addItem(false, "Share", Color.BLUE, null);
        dialog.showAllowingStateLoss(activity.getSupportFragmentManager(), "more");
        // Draining the main looper lets the show transaction and the list layout run before the
        // rows are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Report/ffff0000, Share/ff0000ff, Cancel/ff999999]", rows(dialog).toString());

        dialog.addItem(true, "Copy", Color.GREEN, null);
        // Idling again lets the list rebuild its rows with the item that was added while the
        // dialog was showing.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[Copy/ff00ff00, Report/ffff0000, Share/ff0000ff, Cancel/ff999999]", rows(dialog).toString());
    }
}
