/*
 * Declares the read properties of a chosen media item. setFilePath is the interface's only setter,
 * so the path is the one field callers can replace through it.
 */
package com.bytedance.ep.i_chooser;

/**
 * One picked or captured media item as the chooser hands it to its callers: type 1 is a video,
 * any other type an image.
 */
public interface IChooserModel {
    long getId();

    int getType();

    String getFilePath();

    void setFilePath(String filePath);

    String getMimeType();

    long getFileSize();

    int getWidth();

    int getHeight();

    long getDuration();

    String getThumbnail();
}
