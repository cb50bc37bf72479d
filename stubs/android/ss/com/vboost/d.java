// Stand-in for the vboost performance SDK (outside code): a cache of media thumbnails by media id.
package android.ss.com.vboost;

import android.graphics.Bitmap;

public interface d {
    /** The kept thumbnail of the media (kind 1 a picture, 3 a video), or null. */
    Bitmap a(int mediaId, long date, int kind, int size, Object options);
}
