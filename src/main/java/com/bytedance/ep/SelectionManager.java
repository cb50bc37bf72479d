/*
 * A process-wide store, built once by initialize and reached through getInstance. It reads the
 * media store into per-type lists and tracks the user's selection. loadMedia queues reads on the
 * executor, while a direct loadMedias call queries on the calling thread. Lists stay cached in
 * mediaLists until a forced load or insertMedia replaces them. Load results reach listeners on the
 * main thread, but selection changes are told synchronously on the thread that made them.
 */
package com.bytedance.ep;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The device's pictures and videos, newest first, kept in one list per media type (4 pictures, 8
 * videos, 14 both), and the media the user has selected, in selection order.
 */
public class SelectionManager {
    /**
     * query tests these as bits: 4 selects pictures and 8 videos, and 14 has both bits set, so it
     * reads both.
     */
    public static final int TYPE_IMAGE = 4;
    public static final int TYPE_VIDEO = 8;
    public static final int TYPE_ALL = 14;

    /** Hears a change of the selection. */
    public interface SelectionListener {
        void onSelectedMediaChanged(MediaModel model);
    }

    /** Hears a list of media loaded; hasMore while only its first part is in. */
    public interface MediaLoadedListener {
        void onMediaLoaded(boolean hasMore, List<MediaModel> mediaModels);
    }

    /**
     * Volatile, so getInstance, which takes no lock, sees the instance fully built under
     * initialize's lock.
     */
    private static volatile SelectionManager instance;

    private final Context context;
    private final Executor executor;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Written from the executor thread and read from others, hence the concurrent map. Each list
     * is replaced whole, never changed in place.
     */
    private final Map<Integer, List<MediaModel>> mediaLists = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so readers and listeners can iterate while another thread toggles a
     * selection.
     */
    private final List<MediaModel> selected = new CopyOnWriteArrayList<>();
    private final List<SelectionListener> selectionListeners = new CopyOnWriteArrayList<>();
    private final List<MediaLoadedListener> loadedListeners = new CopyOnWriteArrayList<>();

    private SelectionManager(Context context, Executor executor) {
        // The application context keeps the long-lived instance from holding an activity; the
        // given context is the fallback.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.executor = executor;
    }

    /**
     * Only the first call builds the instance; later calls change nothing, whatever context or
     * executor they pass.
     */
    public static synchronized void initialize(Context context, Executor executor) {
        if (instance == null) {
            instance = new SelectionManager(context, executor);
        }
    }

    public static void initialize(Context context) {
        initialize(context, Executors.newSingleThreadExecutor());
    }

    /** Null until initialize has run. */
    public static SelectionManager getInstance() {
        return instance;
    }

    public static int getDefaultMediaType() {
        return TYPE_ALL;
    }

    public static int getDefaultCacheType() {
        return TYPE_ALL;
    }

    public static int getAllType() {
        return TYPE_ALL;
    }

    public static boolean isVideoType(int type) {
        return type == TYPE_VIDEO;
    }

    /**
     * Reads the media of the type from the media store now; the listeners hear the first
     * firstCount items (when more than 0) and then the whole list. A list already read is read again
     * only when forced.
     */
    public void loadMedias(int type, int firstCount, int secondCount, boolean force) {
        List<MediaModel> cached = mediaLists.get(type);
        // The cached list is reused unless force is set, and is stored back either way.
        List<MediaModel> list = cached != null && !force ? cached : query(type);
        mediaLists.put(type, list);
        // Example: 100 items with firstCount 30 post (true, first 30), then (false, all 100),
        // while 20 items post only (false, 20). The first part is a copy; the full list is the
        // cached object itself.
        if (firstCount > 0 && list.size() > firstCount) {
            notifyLoaded(true, new ArrayList<>(list.subList(0, firstCount)));
        }
        notifyLoaded(false, list);
    }

    /** Reads the three lists a chooser screen shows, off the main thread. */
    public void loadMedia(final int cacheType, final int galleryType, final int videoType, final boolean force) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The loads run in this order, each with -1 so no first part is posted.
                // onMediaLoaded carries no type, so the three lists arrive as three calls in this
                // order.
                loadMedias(galleryType, -1, -1, force);
                loadMedias(videoType, -1, -1, force);
                loadMedias(cacheType, -1, -1, force);
            }
        });
    }

    /** The newest quantity items of both kinds. */
    public List<MediaModel> getMedias(int quantity) {
        List<MediaModel> list = getMediaList();
        // A negative quantity, or one at least the list's size, returns the cached list itself;
        // otherwise a copy of the first items. Example: 10 items and quantity 3 give items 0 to 2,
        // and quantity 0 an empty list.
        return quantity < 0 || quantity >= list.size() ? list : new ArrayList<>(list.subList(0, quantity));
    }

    public List<MediaModel> getMediaList(int type) {
        List<MediaModel> list = mediaLists.get(type);
        // A type never loaded gives an empty list, not null.
        return list == null ? Collections.<MediaModel>emptyList() : list;
    }

    public List<MediaModel> getMediaList() {
        return getMediaList(getDefaultCacheType());
    }

    /** A media the app captured itself goes into the lists before the store is read again. */
    public void insertMedia(int index, int type, MediaModel media) {
        // Updates the named list, the combined list and the list of the media's own kind: type 1
        // goes to videos, 0 and 2 to pictures. When type is already one of those, the contains
        // check stops a second insert, and no load listener is told.
        for (int listType : new int[]{type, TYPE_ALL, media.getType() == 1 ? TYPE_VIDEO : TYPE_IMAGE}) {
            // Copied first because lists from query are unmodifiable.
            List<MediaModel> list = new ArrayList<>(getMediaList(listType));
            if (!list.contains(media)) {
                // The index is clamped: -5 inserts at the front, and an index past the end
                // appends.
                list.add(Math.min(Math.max(index, 0), list.size()), media);
                mediaLists.put(listType, list);
            }
        }
    }

    /** Adds the media to the selection, or takes it out when it is selected already. */
    public void selectMedia(MediaModel media) {
        if (media == null) {
            return;
        }
        // remove matches any equal model (same id and path), so another instance of the same item
        // deselects it. Either way, listeners get the media passed in.
        if (!selected.remove(media)) {
            selected.add(media);
        }
        notifySelection(media);
    }

    public boolean isSelected(MediaModel media) {
        return selected.contains(media);
    }

    /** The media's place in the selection, or -1. */
    public int indexOfSelected(MediaModel media) {
        // Example: with A then B selected, B gives 1 and an unselected item gives -1.
        return selected.indexOf(media);
    }

    public List<MediaModel> getSelectedMedia() {
        return new ArrayList<>(selected);
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public void clearSelectedMedia() {
        // Listeners hear null, and only when something was actually cleared.
        if (!selected.isEmpty()) {
            selected.clear();
            notifySelection(null);
        }
    }

    public void addSelectedChangedListener(SelectionListener listener) {
        // Null and duplicate listeners are ignored, so each listener hears an event once.
        if (listener != null && !selectionListeners.contains(listener)) {
            selectionListeners.add(listener);
        }
    }

    public void removeSelectedChangedListener(SelectionListener listener) {
        selectionListeners.remove(listener);
    }

    public void addMediaLoadedListener(MediaLoadedListener listener) {
        if (listener != null && !loadedListeners.contains(listener)) {
            loadedListeners.add(listener);
        }
    }

    public void removeMediaLoadedListener(MediaLoadedListener listener) {
        loadedListeners.remove(listener);
    }

    private void notifySelection(MediaModel media) {
        for (SelectionListener listener : selectionListeners) {
            listener.onSelectedMediaChanged(media);
        }
    }

    private void notifyLoaded(final boolean hasMore, final List<MediaModel> list) {
        // Posted to the main looper, so listeners run there in the order of the posts, and every
        // listener gets the same list object.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MediaLoadedListener listener : loadedListeners) {
                    listener.onMediaLoaded(hasMore, list);
                }
            }
        });
    }

    private List<MediaModel> query(int type) {
        List<MediaModel> list = new ArrayList<>();
        StringBuilder selection = new StringBuilder();
        // Builds the WHERE clause from the type bits; with both bits set, the two media types are
        // joined by OR.
        if ((type & TYPE_IMAGE) != 0) {
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        }
        if ((type & TYPE_VIDEO) != 0) {
            if (selection.length() > 0) {
                selection.append(" OR ");
            }
            selection.append(MediaStore.Files.FileColumns.MEDIA_TYPE + "=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO);
        }
        Uri uri = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DATA,
                MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MIME_TYPE,
                MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.WIDTH,
                MediaStore.Files.FileColumns.HEIGHT, MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Files.FileColumns.DATE_MODIFIED};
        // Sorted newest first by modification date. The column indexes read below follow the
        // columns array, so the two must change together. A null cursor ends the loop at once, and
        // try-with-resources skips closing it.
        try (Cursor cursor = context.getContentResolver().query(uri, columns, selection.toString(), null,
                MediaStore.Files.FileColumns.DATE_MODIFIED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                MediaModel media = new MediaModel(cursor.getLong(0));
                media.setFilePath(cursor.getString(1));
                // Videos become type 1, GIF pictures 2 and all other pictures 0, judged by the
                // MIME type in column 3.
                media.setType(cursor.getInt(2) == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO ? 1
                        : "image/gif".equals(cursor.getString(3)) ? 2 : 0);
                media.setMimeType(cursor.getString(3));
                media.setFileSize(cursor.getLong(4));
                media.setWidth(cursor.getInt(5));
                media.setHeight(cursor.getInt(6));
                media.setDuration(cursor.getLong(7));
                media.setDate(cursor.getLong(8));
                list.add(media);
            }
        } catch (RuntimeException e) {
            // No media store to read, or no permission to read it: the list is empty.
        }
        // Returned unmodifiable, so the cached lists handed to callers and listeners cannot
        // change; insertMedia builds new lists instead.
        return Collections.unmodifiableList(list);
    }
}
