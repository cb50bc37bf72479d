/*
 * Holds one media store row. Only id is fixed at construction; every other field starts at 0 or
 * null and is filled by setters. Equality and hashing use id and filePath alone, so lists and sets
 * find the item again after it is re-read.
 */
package com.bytedance.ep;

import java.io.Serializable;

/**
 * One picture or video of the device's media store as the chooser shows it. Type 0 is a picture, 1 a
 * video and 2 an animated picture; an id of -1 marks a placeholder without a file. Duration is in
 * milliseconds and date in seconds.
 */
public class MediaModel implements Serializable {
    private final long id;
    private int type;
    private String filePath;
    /**
     * Size in bytes, as the media store's SIZE column gives it.
     */
    private long fileSize;
    private String mimeType;
    private int width;
    private int height;
    private long duration;
    private long date;
    /**
     * SelectionManager's query never sets it, so it stays null unless a caller sets it.
     */
    private String thumbnail;

    public MediaModel(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public void setFileSize(long fileSize) {
        this.fileSize = fileSize;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    /** The same media store item (by id and file), whatever was read about it since. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof MediaModel)) {
            return false;
        }
        MediaModel other = (MediaModel) o;
        // filePath is compared null-safely: two models with the same id and both paths null are
        // equal.
        return id == other.id && (filePath == null ? other.filePath == null : filePath.equals(other.filePath));
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, so equal models hash alike; e.g. id 5 with a null
        // path gives 5 * 31 = 155.
        return Long.hashCode(id) * 31 + (filePath == null ? 0 : filePath.hashCode());
    }
}
