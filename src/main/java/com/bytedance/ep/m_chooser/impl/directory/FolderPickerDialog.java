/*
 * Shows the folder list as a borderless, undimmed dropdown pinned to the top of the screen at a
 * set vertical offset, and reports the folder the user taps. Content views are created only inside
 * show, so view setup, window layout and the scroll to the selected row all run there.
 * setMaxHeight and getSelectedPosition therefore work only after show, and setDarkTheme has effect
 * only before it. The dialog's folders list is the same object the FolderAdapter holds, so
 * setFolders refills it in place and marks the selection by matching paths. Tapping a row, the
 * bare container, or outside the content dismisses the dialog.
 */
package com.bytedance.ep.m_chooser.impl.directory;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.ep.eyeprotection.EyeProtectionManager;
import com.bytedance.ep.m_chooser.ChooserDrawables;
import com.bytedance.ep.m_chooser.ChooserIds;
import com.bytedance.ep.m_chooser.ChooserLayouts;

import java.util.ArrayList;
import java.util.List;

public class FolderPickerDialog extends AlertDialog {
    private boolean useDarkTheme = false;
    /**
     * Application context for the layout manager and divider; the adapter gets the dialog's own
     * context instead.
     */
    private Context appContext;
    private OnFolderSelectedListener listener;
    private MaxHeightRecyclerView folderList;
    private FolderAdapter adapter;
    private List<MediaFolder> folders;
    private View contentView;
    /**
     * The folder currently flagged as selected, kept so that picking another one can clear this
     * flag.
     */
    private MediaFolder selectedFolder;
    /**
     * Window y position in pixels, applied in applyWindowLayout.
     */
    private int yOffset;

    public FolderPickerDialog(Context context, OnFolderSelectedListener listener, int theme) {
        super(context, theme);
        this.appContext = context.getApplicationContext();
        folders = new ArrayList<>();
        this.listener = listener;
        // Has to run before any content is set, which only happens in show.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    private void initViews() {
        contentView = findViewById(ChooserIds.folderContainer);
        // A tap on the container itself, outside any row, dismisses the dialog.
        contentView.setOnClickListener(this::onCancelClick);

        folderList = findViewById(ChooserIds.folderList);
        if (useDarkTheme) {
            folderList.setBackgroundResource(ChooserDrawables.folderBackgroundDark);
            contentView.setBackgroundResource(ChooserDrawables.folderBackgroundDark);
        } else {
            folderList.setBackgroundResource(ChooserDrawables.folderBackgroundLight);
            contentView.setBackgroundResource(ChooserDrawables.folderBackgroundLight);
        }

        // The adapter receives this.folders by reference, so later setFolders calls change what it
        // shows; the dark flag also serves as the name highlight flag.
        adapter = new FolderAdapter(getContext(), folders, useDarkTheme);
        adapter.setListener(this::onFolderPicked);

        LinearLayoutManager layoutManager = new LinearLayoutManager(appContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        DividerItemDecoration itemDecoration = new DividerItemDecoration(appContext, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(appContext.getResources().getDrawable(ChooserDrawables.folderDivider));

        folderList.setLayoutManager(layoutManager);
        folderList.addItemDecoration(itemDecoration);
        folderList.setAdapter(adapter);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    /**
     * Clears the old flag before setting the new one so only one folder stays selected; the
     * adapter refreshes before the listener runs and the dialog closes.
     */
    private void onFolderPicked(MediaFolder folder) {
        if (selectedFolder != null) {
            selectedFolder.setSelected(false);
        }
        selectedFolder = folder;
        selectedFolder.setSelected(true);
        adapter.notifyDataSetChanged();
        if (listener != null) {
            listener.onFolderSelected(selectedFolder);
        }
        dismiss();
    }

    private void applyWindowLayout() {
        Window window = getWindow();
        // With no window the layout is left unchanged.
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.x = 0;
        layoutParams.y = yOffset;
        // Top-left gravity makes x and y offsets from the top-left, so yOffset sets the dropdown's
        // top edge; dimAmount 0 and a null background leave what lies behind fully visible.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.dimAmount = 0.0f;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawable(null);
    }

    public int getSelectedPosition() {
        // The adapter is created in show, so this works only after show.
        return adapter.findSelectedPosition();
    }

    public int getFolderCount() {
        return folders == null ? 0 : folders.size();
    }

    public void setDarkTheme(boolean dark) {
        // Read only when views are set up, so it must be set before show.
        useDarkTheme = dark;
    }

    /**
     * Caps the list's measured height and fixes the container to the same height. Both views exist
     * only after show, and the container's parent must be a FrameLayout or the cast throws
     * ClassCastException.
     */
    public void setMaxHeight(int maxHeight) {
        folderList.setMaxHeight(maxHeight);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();

        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) layoutParams;
        lp.height = maxHeight;

        contentView.setLayoutParams(lp);
    }

    public void setFolders(List<MediaFolder> folders, MediaFolder selectedFolder) {
        if (folders == null) {
            return;
        }
        // Refills the existing list rather than replacing it, because the adapter holds this same
        // list object.
        this.folders.clear();
        this.folders.addAll(folders);
        for (MediaFolder folder : this.folders) {
            // Matching by path lets a folder from an earlier build, such as the "/" folder from
            // createRootDirectory, select its counterpart in the new list; every other folder is
            // unflagged.
            if (selectedFolder != null && TextUtils.equals(folder.getPath(), selectedFolder.getPath())) {
                folder.setSelected(true);
                this.selectedFolder = folder;
            } else {
                folder.setSelected(false);
            }
        }
        // Before show there is no adapter yet; it picks up the list when it is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setYOffset(int y) {
        this.yOffset = y;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean outside = false;

            // A touch counts as outside when it lies more than 10 px left of or above the content,
            // or at or past its width or height; with content 300 wide, x = -5 is inside and x =
            // 300 is outside.
            if (!(event.getX() >= -10) || !(event.getY() >= -10) ||
                    (event.getX() >= contentView.getWidth()) ||
                    (event.getY() >= contentView.getHeight())) {
                outside = true;
            }

            if (outside) {
                dismiss();
            }
        }
        // Every touch is reported as consumed, including those inside.
        return true;
    }

    @Override
    public void show() {
        super.show();
        // Order matters: initViews looks up views from this layout, applyWindowLayout needs the
        // shown window, and scrolling needs the adapter that initViews creates.
        setContentView(ChooserLayouts.folderDialog);
        EyeProtectionManager.instance.onDialogShown(this);
        initViews();
        applyWindowLayout();
        folderList.scrollToPosition(getSelectedPosition());
    }

    public interface OnFolderSelectedListener {
        void onFolderSelected(MediaFolder folder);
    }
}
