/*
 * Holds one picker folder: its path and display name, its media, a cover item, and flags for the
 * All, picture-only and video-only groupings plus the user's selection. The count and the cover
 * both respect a skip count, so a folder can hold leading entries it neither counts nor uses as
 * its cover.
 */
package com.bytedance.ep.m_chooser.impl.directory;

import androidx.annotation.Nullable;

import com.bytedance.ep.MediaModel;

import java.util.ArrayList;
import java.util.List;

public class MediaFolder {
    private String path;
    private MediaModel coverMedia;
    /**
     * Tracked apart from mediaList's size; getCount subtracts skipCount from it.
     */
    private int mediaCount;
    private List<MediaModel> mediaList;
    private String name;
    private boolean selected = false;
    private boolean all = false;
    private boolean picture = false;
    private boolean video = false;
    private int skipCount = 0;

    public MediaFolder(String folderPath) {
        mediaCount = 0;
        path = folderPath;

        // Java's split drops trailing empty parts, so "/a/b/" gives the name "b", while "/" splits
        // into an empty array and gives "Unknown".
        String[] splitPaths = folderPath.split("/");
        if (splitPaths.length > 0) {
            name = splitPaths[splitPaths.length - 1];
        } else {
            name = "Unknown";
        }
        mediaList = new ArrayList<>();
    }

    /**
     * Every folder built this way is named "All" whatever its path; setName can change that.
     */
    public MediaFolder(boolean all, String path) {
        mediaCount = 0;
        this.path = path;
        this.name = "All";
        this.all = all;

        mediaList = new ArrayList<>();
    }

    /**
     * mediaCount starts at 0 here, and the cover is given directly instead of coming from the
     * first addMedia call.
     */
    public MediaFolder(boolean all, MediaModel cover) {
        this.path = "/";
        this.name = "All";
        this.all = all;
        mediaList = new ArrayList<>();
        this.coverMedia = cover;
    }

    public void addMedia(MediaModel media) {
        // The first item added becomes the cover; later additions leave it unchanged.
        if (mediaList.isEmpty()) {
            coverMedia = media;
        }
        mediaList.add(media);
        mediaCount++;
    }

    public void addAllMedia(List<MediaModel> mediaList) {
        // Unlike addMedia, this leaves the cover unchanged.
        this.mediaList.addAll(mediaList);
        mediaCount += mediaList.size();
    }

    public MediaModel getCover() {
        return coverMedia;
    }

    public int getCount() {
        return mediaCount - skipCount;
    }

    public List<MediaModel> getMediaList() {
        return mediaList;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (obj instanceof MediaFolder) {
            MediaFolder folder = (MediaFolder) obj;
            boolean coverSame = true;
            if (coverMedia != null && folder.coverMedia != null) {
                coverSame = coverMedia.equals(folder.coverMedia);
            }
            return coverSame
                    && path.equals(folder.path)
                    && all == folder.all
                    && picture == folder.picture
                    && video == folder.video
                    && mediaList.size() == folder.mediaList.size();
        }
        return false;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public boolean isAll() {
        return all;
    }

    public boolean isPicture() {
        return picture;
    }

    public boolean isVideo() {
        return video;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setPicture(boolean picture) {
        this.picture = picture;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setSkipCount(int count) {
        this.skipCount = count;
    }

    public void updateCover() {
        // Picks the first item after the skipped head, so skipCount 2 selects index 2; a list no
        // longer than skipCount keeps the current cover.
        if (mediaList != null && mediaList.size() > skipCount) {
            MediaModel cover = mediaList.get(skipCount);
            if (cover != null) {
                this.coverMedia = cover;
            }
        }
    }
}
