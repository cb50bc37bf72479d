/*
 * Binds one media item in a chooser grid: a square thumbnail with overlays for video duration,
 * selection index, a mask over items that can't be picked, and a badge. bindItem sets every
 * overlay from the page source, the item and its selection position. It then shows the thumbnail
 * either straight from thumbnailCache or by loading it through ImageLoader. updateSelection
 * refreshes only the overlays that depend on selection. The thumbnail view's tag holds the path
 * last requested, which both skips reloading the same path on rebind and lets ThumbnailListener
 * drop a late fallback once the holder shows another item.
 */
package com.bytedance.ep.m_chooser.impl.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.common.utility.io.FileUtils;
import com.bytedance.ep.MediaModel;
import com.bytedance.ep.SelectionManager;
import com.bytedance.ep.m_chooser.ChooserConfig;
import com.bytedance.ep.m_chooser.ChooserDrawables;
import com.bytedance.ep.m_chooser.ChooserIcons;
import com.bytedance.ep.m_chooser.ChooserIds;
import com.bytedance.ep.m_chooser.ChooserStrings;
import com.bytedance.ep.m_chooser.image.ImageLoader;
import com.bytedance.ep.m_chooser.media.MediaChooserHelper;
import com.bytedance.ep.uikit.image.ImageControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.Locale;

class MediaViewHolder extends RecyclerView.ViewHolder {

    interface OnSelectListener {
        void onSelect(MediaModel media);
    }

    interface OnPreviewListener {
        void onPreview(MediaModel media);
    }

    private final OnSelectListener selectListener;
    private final OnPreviewListener previewListener;
    private SimpleDraweeView thumbnailView;
    private ImageView videoIcon;
    private TextView selectIndex;
    private View selectButton;
    private ImageView typeIcon;
    private TextView durationText;
    private View maskView;
    private View selectedBadge;
    private TextView captionText;
    private View placeholderView;
    /**
     * Cap on selected items, compared with SelectionManager's global count in canSelect.
     */
    private int maxCount;
    /**
     * Side length given to the thumbnail, placeholder, mask and badge views; it is also the resize
     * target passed to ImageLoader.
     */
    private int itemSize;
    private android.ss.com.vboost.d thumbnailCache;

    public MediaViewHolder(View view, int itemSize, int maxCount,
                           OnSelectListener selectListener,
                           OnPreviewListener previewListener) {
        super(view);
        thumbnailView = (SimpleDraweeView) view.findViewById(ChooserIds.thumbnailView);
        videoIcon = (ImageView) view.findViewById(ChooserIds.videoIcon);
        selectIndex = (TextView) view.findViewById(ChooserIds.selectIndex);
        selectButton = view.findViewById(ChooserIds.selectButton);
        typeIcon = (ImageView) view.findViewById(ChooserIds.typeIcon);
        durationText = (TextView) view.findViewById(ChooserIds.durationText);
        maskView = view.findViewById(ChooserIds.maskView);
        selectedBadge = view.findViewById(ChooserIds.selectedBadge);
        captionText = (TextView) view.findViewById(ChooserIds.captionText);
        placeholderView = view.findViewById(ChooserIds.placeholderView);
        this.maxCount = maxCount;
        this.selectListener = selectListener;
        this.previewListener = previewListener;
        MediaChooserHelper.applyNumberStyle(durationText);

        this.itemSize = itemSize;
        // The four stacked views are forced to itemSize by itemSize so they stay square and
        // aligned. A view with no layout params keeps its layout-defined size.
        ViewGroup.LayoutParams layoutParams = thumbnailView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = this.itemSize;
        }
        layoutParams = placeholderView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = this.itemSize;
        }
        layoutParams = maskView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = this.itemSize;
        }
        layoutParams = selectedBadge.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = layoutParams.height = this.itemSize;
        }

        // init cache
        thumbnailCache = android.ss.com.vboost.b.b();
    }

    /**
     * duration is in seconds. For example, 3725 gives hour 1, minute 2, second 5, shown as "
     * 1:02:05"; 125 gives " 2:05"; 5 gives "0:05". The %2d pads one-digit hours and minutes with a
     * space, and the last branch always prints 0 for minutes.
     */
    private String formatDuration(long duration) {
        final int second = (int) (duration % 60);
        final int minuteAll = (int) (duration / 60);
        final int hour = minuteAll / 60;
        final int minute = minuteAll % 60;
        if (hour != 0) {
            return String.format(Locale.CHINA, "%2d:%02d:%02d", hour, minute, second);
        } else {
            if (minute != 0) {
                return String.format(Locale.CHINA, "%2d:%02d", minute, second);
            } else {
                return String.format(Locale.CHINA, "%01d:%02d", minute, second);
            }
        }
    }

    /**
     * Page source 0 allows every item, and an item that is already selected (position true) always
     * stays selectable. Otherwise an item can be picked only while fewer than maxCount are
     * selected; with maxCount 9 and 9 selected, every unselected item gets the mask.
     */
    private boolean canSelect(int pageSource, MediaModel media, boolean position) {
        if (pageSource == 0) {
            return true;
        } else {
            if (position) {
                return true;
            } else {
                return SelectionManager.getInstance().getSelectedCount() < maxCount;
            }
        }
    }

    /**
     * When a thumbnail load fails, it looks up an alternative thumbnail path off the view and
     * loads that instead, as long as the view still shows the same item.
     */
    private class ThumbnailListener extends com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

        private MediaModel media;

        public ThumbnailListener(MediaModel media) {
            this.media = media;
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            super.onFailure(id, throwable);

            if (thumbnailView == null) {
                return;
            }

            String urlString = media.getThumbnail();
            if (TextUtils.isEmpty(urlString)) {
                urlString = media.getFilePath();
            }
            final String url = urlString;
            String tag = "";
            Object tagObject = thumbnailView.getTag();
            if (tagObject instanceof String) {
                tag = (String) tagObject;
            }
            // A tag that no longer equals this item's path means the holder was rebound to another
            // item, so no fallback is started.
            if (!TextUtils.isEmpty(tag) && tag.equals(url)) {

                com.bytedance.common.utility.s.e.submitRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // This lookup runs inside the runnable handed to submitRunnable. Its
                        // result is then posted to the view so that the binding happens through
                        // the view's message queue.
                        final String path = MediaChooserHelper.getVideoThumbPath(thumbnailView.getContext(), String.valueOf(media.getId()));
                        thumbnailView.post(new Runnable() {
                            @Override
                            public void run() {
                                // The tag is checked again because the holder may have been
                                // rebound while the path was being looked up. The path is cached
                                // on the model so later binds go straight to it.
                                if (!TextUtils.isEmpty(path) && media != null && url.equals(thumbnailView.getTag())) {
                                    media.setThumbnail(path);
                                    ImageControllerBuilder controllerBuilder = ImageControllerBuilder.newBuilder();
                                    ImageLoader.loadInto(thumbnailView, path, itemSize, itemSize, controllerBuilder);
                                }
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * position is the item's index in the selection, or negative when it isn't selected. A media
     * id of -1 marks a placeholder cell that has no file, and it returns early with only the
     * caption, type icon and placeholder set.
     */
    public void bindItem(final int pageSource, boolean showFileName,
                         final MediaModel media,
                         int position) {
        selectIndex.setVisibility(pageSource == 1 ? View.VISIBLE : View.GONE);
        maskView.setVisibility(canSelect(pageSource, media, position >= 0) ?
                View.INVISIBLE :
                View.VISIBLE);
        captionText.setVisibility(showFileName ? View.VISIBLE : View.GONE);

        this.thumbnailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click target comes from the global ChooserConfig page source, not the
                // pageSource argument. In page source 3 a tap previews the item, and in any other
                // source it toggles selection.
                if (ChooserConfig.INSTANCE.getPageSource() == 3 && previewListener != null) {
                    previewListener.onPreview(media);

                } else {
                    selectListener.onSelect(media);
                }
            }
        });

        selectButton.setVisibility(pageSource == 1 && media.getId() != -1 ? View.VISIBLE : View.GONE);

        if (media.getId() == -1) {
            // placeholder item without media
            thumbnailView.setImageBitmap(null);
            thumbnailView.setTag(null);
            videoIcon.setVisibility(View.INVISIBLE);
            durationText.setVisibility(View.INVISIBLE);
            placeholderView.setVisibility(View.VISIBLE);
            // Type 0 gets the image caption and anything else the video caption, while only type 1
            // gets the video type icon; every other type gets the image icon.
            if (media.getType() == 0) {
                captionText.setText(ChooserStrings.imageCaption);
            } else {
                captionText.setText(ChooserStrings.videoCaption);
            }
            if (media.getType() == 1) {
                typeIcon.setImageResource(ChooserIcons.videoType);
            } else {
                typeIcon.setImageResource(ChooserIcons.imageType);
            }
            selectIndex.setVisibility(View.INVISIBLE);
            return;
        }

        placeholderView.setVisibility(View.INVISIBLE);
        captionText.setText(media.getFilePath() == null ? "" : new File(media.getFilePath()).getName());
        // A type-0 item whose file passes FileUtils.i is switched to type 2 on the model itself,
        // and type 2 is the only type that shows videoIcon.
        if (media.getType() == 0 && FileUtils.i(new File(media.getFilePath()))) {
            media.setType(2);
        }
        videoIcon.setVisibility(media.getType() == 2 ? View.VISIBLE : View.INVISIBLE);
        // Only type 1 shows a duration, and it drops the placeholder drawable. Other types hide
        // the duration and use the shared placeholder.
        if (media.getType() == 1) {
            long duration = MediaChooserHelper.toSeconds(media.getDuration());
            durationText.setText(formatDuration(duration));
            durationText.setVisibility(View.VISIBLE);
            this.thumbnailView.getHierarchy().setPlaceholderImage(null);
        } else {
            durationText.setVisibility(View.INVISIBLE);
            this.thumbnailView.getHierarchy().setPlaceholderImage(ChooserDrawables.placeholder);
        }

        Bitmap bitmap = null;
        if (thumbnailCache != null) {
            // The cache lookup uses the media id, its date and a kind picked from whether the type
            // is 0. A hit is drawn directly, and a miss falls through to an async load.
            int kind = media.getType() == 0 ? 1 : 3;
            bitmap =
                    thumbnailCache.a((int) media.getId(), media.getDate(), kind, 2, null);
        }
        if (bitmap == null) {
            String urlString = media.getThumbnail();
            if (TextUtils.isEmpty(urlString)) {
                urlString = media.getFilePath();
            }
            final String url = urlString;

            // Draw async request
            ImageControllerBuilder controllerBuilder = ImageControllerBuilder.newBuilder();
            controllerBuilder.setController(new ThumbnailListener(media));
            this.thumbnailView.getHierarchy().setFadeDuration(0);
            String tag = "";
            Object tagObject = this.thumbnailView.getTag();
            if (tagObject instanceof String) {
                tag = (String) tagObject;
            }
            // Skipping the load when the tag already equals the path stops a rebind of the same
            // item from restarting the request and flickering. Fade is set to 0 so a recycled cell
            // swaps its image at once.
            if (TextUtils.isEmpty(tag) || !tag.equals(url)) {
                this.thumbnailView.setTag(url);
                ImageLoader.loadInto(this.thumbnailView, url, itemSize, itemSize, controllerBuilder);
            }
        } else {
            // Clearing the tag makes a later bind of a path that needs loading reload it, even if
            // it matches the path this view loaded before.
            this.thumbnailView.setTag(null);
            this.thumbnailView.setImageBitmap(bitmap);
        }

        selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectListener.onSelect(media);
            }
        });
        // The index shown counts from one, so position 0 shows "1". The badge appears only on page
        // source 0 for the first selected item.
        selectIndex.setSelected(position >= 0);
        selectIndex.setText(position >= 0 ? String.valueOf(position + 1) : "");
        selectedBadge.setVisibility(pageSource == 0 && position == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Refreshes only the mask, index and badge, with the same rules as bindItem, so a selection
     * change doesn't reload the thumbnail.
     */
    public void updateSelection(int pageSource, MediaModel media, int position) {
        maskView.setVisibility(canSelect(pageSource, media, position >= 0) ?
                View.INVISIBLE :
                View.VISIBLE);
        selectIndex.setSelected(position >= 0);
        selectIndex.setText(position >= 0 ? String.valueOf(position + 1) : "");
        selectedBadge.setVisibility(pageSource == 0 && position == 0 ? View.VISIBLE : View.GONE);
    }
}
