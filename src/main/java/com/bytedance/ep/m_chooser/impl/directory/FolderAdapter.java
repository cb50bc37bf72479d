/*
 * Shows media folders in a RecyclerView, one row per MediaFolder with its name, item count, a
 * check mark when selected, and a cover thumbnail decoded through Fresco. The adapter keeps the
 * folder list it is given by reference, so a caller that changes that list and calls
 * notifyDataSetChanged sees the change. Each bind passes the row's folder to the shared
 * OnFolderClickListener when the row is tapped. findSelectedPosition works out a scroll target
 * from the selected flags stored on the folders themselves.
 */
package com.bytedance.ep.m_chooser.impl.directory;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.UIUtils;
import com.bytedance.ep.MediaModel;
import com.bytedance.ep.m_chooser.ChooserColors;
import com.bytedance.ep.m_chooser.ChooserIds;
import com.bytedance.ep.m_chooser.ChooserLayouts;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    private Context context;
    private int thumbnailSize;
    private List<MediaFolder> folders;
    private OnFolderClickListener listener;
    /**
     * Passed to every holder; true picks the highlight text color for folder names.
     */
    private boolean highlightSelected = false;

    public FolderAdapter(Context context, List<MediaFolder> folders, boolean highlightSelected) {
        this.context = context;
        // A null list becomes an empty one so getItemCount and binding never dereference null; a
        // non-null list is stored by reference, not copied.
        if (folders != null) {
            this.folders = folders;
        } else {
            this.folders = new ArrayList<>();
        }
        // 54 dp converted to pixels for the current density, used as both width and height when
        // Fresco resizes covers.
        this.thumbnailSize = (int) UIUtils.dip2Px(this.context, 54.0f);

        this.highlightSelected = highlightSelected;
    }

    /**
     * Returns one before the first selected folder, clamped to 0: selected at 3 gives 2, selected
     * at 1 gives 0. When nothing is selected the loop stops at size, so with 5 folders the result
     * is 4.
     */
    public int findSelectedPosition() {
        int index = 0, size = folders.size();
        while (index < size) {
            MediaFolder folder = folders.get(index);
            if (folder.isSelected()) {
                break;
            }
            ++index;
        }
        // Indices 0 and 1 both map to 0; larger ones step back by one.
        if (index > 1) {
            --index;
        } else {
            index = 0;
        }
        return index;
    }

    @NonNull
    @Override
    public FolderViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing the parent still
        // lets the row's layout params resolve.
        View rootView = LayoutInflater.from(context).inflate(ChooserLayouts.folderItem, viewGroup, false);
        return new FolderViewHolder(rootView, context, thumbnailSize, highlightSelected);
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(@NonNull FolderViewHolder viewHolder, int position) {
        MediaFolder folder = folders.get(position);
        // The listener is captured at bind time, so a later setListener call reaches only rows
        // bound after it.
        viewHolder.bind(folder, listener);
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id names a row slot rather than a particular folder.
        return position;
    }

    /**
     * Looks up the row's views once at creation so bind only fills in data.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView nameText;
        private TextView countText;
        private View checkView;
        private SimpleDraweeView thumbnail;
        private int thumbnailSize;
        private Context context;
        private boolean highlighted = false;

        public FolderViewHolder(View itemView, Context context, int thumbnailSize, boolean highlighted) {
            super(itemView);
            rootView = itemView;
            nameText = itemView.findViewById(ChooserIds.folderName);
            thumbnail = itemView.findViewById(ChooserIds.folderCover);
            countText = itemView.findViewById(ChooserIds.folderCount);
            checkView = itemView.findViewById(ChooserIds.folderCheck);

            this.thumbnailSize = thumbnailSize;
            this.highlighted = highlighted;
            this.context = context;
        }

        public void bind(MediaFolder folder, OnFolderClickListener listener) {
            // The click listener is replaced on every bind because holders are reused for
            // different folders; the null check lets rows be bound before any listener is set.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onFolderClick(folder);
                    }
                }
            });
            // The highlight flag comes from the adapter and applies to every row alike, not only
            // the selected one.
            if (highlighted) {
                nameText.setTextColor(context.getResources().getColor(ChooserColors.folderNameHighlight));
            } else {
                nameText.setTextColor(context.getResources().getColor(ChooserColors.folderNameNormal));
            }
            nameText.setText(folder.getName());
            countText.setText(String.valueOf(folder.getCount()));
            // INVISIBLE rather than GONE keeps the check's space, so rows lay out the same whether
            // selected or not.
            checkView.setVisibility(folder.isSelected() ? View.VISIBLE : View.INVISIBLE);
            MediaModel cover = folder.getCover();
            if (cover != null) {
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse("file://" + cover.getFilePath()))
                        .setResizeOptions(new ResizeOptions(thumbnailSize, thumbnailSize))
                        .build();

                // Passing the old controller lets Fresco reuse it for this recycled view.
                AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                        .setOldController(thumbnail.getController())
                        .setImageRequest(request)
                        .build();
                thumbnail.setController(draweeController);
            }
        }
    }

    /**
     * FolderPickerDialog implements this to mark the tapped folder selected and close itself.
     */
    interface OnFolderClickListener {
        void onFolderClick(MediaFolder folder);
    }
}
