/*
 * Groups a media list into picker folders: an All entry covering the whole list, Pictures and
 * Videos entries by media type, then one folder per parent directory in the order first seen. The
 * constructor copies the input, refresh rebuilds every grouping from that copy, and getDirectories
 * returns the folders in that order. getDirectories returns an empty list until refresh has run.
 */
package com.bytedance.ep.m_chooser.impl.directory;

import android.text.TextUtils;
import android.util.Pair;

import com.bytedance.ep.MediaModel;
import com.bytedance.ep.SelectionManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MediaDirectoryBuilder {
    /**
     * Keeps the output order; the map below only finds an existing folder for a parent path.
     */
    private final List<Pair<MediaFolder, String>> directoryPairs = new ArrayList<>();
    private final Map<String, MediaFolder> directoriesByPath = new HashMap<>();
    private final List<MediaModel> mediaList;
    /**
     * Number of entries whose id is -1; the All folder skips this many at its head.
     */
    private int invalidCount = 0;

    public MediaDirectoryBuilder(List<MediaModel> mediaList) {
        this.mediaList = new ArrayList<>();
        this.mediaList.addAll(mediaList);
    }

    /**
     * Builds a default selection whose path matches the folder buildDirectories makes for the same
     * kind, "/" for all types, "VIDEO" for video and "/PIC" otherwise, so
     * FolderPickerDialog.setFolders can select it by path.
     */
    public static MediaFolder createRootDirectory(int maxSupportType) {
        MediaFolder rootFolder;
        if (SelectionManager.getAllType() == maxSupportType) {
            rootFolder = new MediaFolder(true, "/");
        } else if (SelectionManager.isVideoType(maxSupportType)) {
            rootFolder = new MediaFolder(true, "VIDEO");
            rootFolder.setVideo(true);
        } else {
            rootFolder = new MediaFolder(true, "/PIC");
            rootFolder.setPicture(true);
        }
        return rootFolder;
    }

    private void buildDirectories(List<MediaModel> mediaList) {
        if (mediaList == null) {
            return;
        }
        invalidCount = 0;
        directoriesByPath.clear();
        directoryPairs.clear();
        MediaFolder pictureFolder = new MediaFolder(true, "/PIC");
        pictureFolder.setPicture(true);
        MediaFolder videoFolder = new MediaFolder(true, "VIDEO");
        videoFolder.setVideo(true);

        for (MediaModel mediaModel : mediaList) {
            int mediaType = mediaModel.getType();
            String parentPath = null;

            // Entries with id -1 are counted and left out of the picture, video and directory
            // folders.
            if (mediaModel.getId() == -1) {
                ++invalidCount;
                continue;
            }

            // Types 0 and 2 both go to pictures and type 1 to videos; any other type joins only
            // its directory folder.
            if (mediaType == 0 || mediaType == 2) {
                pictureFolder.addMedia(mediaModel);
            } else if (mediaType == 1) {
                videoFolder.addMedia(mediaModel);
            }

            String filePath = mediaModel.getFilePath();
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                // Only files present on disk get a directory folder; entries with no path or a
                // missing file still count toward the picture, video and All folders.
                if (file.exists()) {
                    parentPath = file.getParent();
                }
            }

            if (TextUtils.isEmpty(parentPath)) {
                continue;
            }

            MediaFolder mediaFolder = directoriesByPath.get(parentPath);
            if (mediaFolder == null) {
                mediaFolder = new MediaFolder(parentPath);
                directoriesByPath.put(parentPath, mediaFolder);
                directoryPairs.add(new Pair<>(mediaFolder, parentPath));
            }
            mediaFolder.addMedia(mediaModel);
        }

        // The All folder takes every entry, invalid ones included, but its skip count removes them
        // from its count, and its cover is the entry at index invalidCount. Example: 10 entries,
        // the first 2 with id -1, gives a count of 8 with the third entry as cover.
        if (this.mediaList.size() > this.invalidCount) {
            MediaFolder folder = new MediaFolder(true, this.mediaList.get(this.invalidCount));
            folder.setSkipCount(this.invalidCount);
            folder.addAllMedia(this.mediaList);
            directoryPairs.add(0, new Pair<>(folder, "/"));
        }
        int rootFolderEnd = 1;
        pictureFolder.updateCover();
        videoFolder.updateCover();
        // Pictures goes to index 1 only when the list holds more than the All folder alone; if no
        // file exists on disk the list is just [All] and neither type folder is added.
        if (directoryPairs.size() > 1 && pictureFolder.getCount() > 0) {
            directoryPairs.add(1, new Pair<>(pictureFolder, pictureFolder.getPath())); // insert picture folder right after the first entry
            rootFolderEnd = 2;
        }
        // Videos follows Pictures, or takes index 1 when Pictures was not added.
        if (directoryPairs.size() > rootFolderEnd && videoFolder.getCount() > 0) {
            directoryPairs.add(rootFolderEnd, new Pair<>(videoFolder, videoFolder.getPath()));
        }
    }

    public List<MediaFolder> getDirectories() {
        // A new list on each call, but it holds the same MediaFolder objects, so selected flags
        // set on them last until the next refresh.
        List<MediaFolder> directories = new ArrayList<>();
        for (Pair<MediaFolder, String> pair : directoryPairs) {
            directories.add(pair.first);
        }
        return directories;
    }

    public void refresh() {
        buildDirectories(mediaList);
    }

}
