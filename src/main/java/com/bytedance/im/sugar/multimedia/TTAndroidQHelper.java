/*
 * Finds a readable file descriptor for an image or video by matching a path against the device's
 * MediaStore rows, and checks whether a content URI can be opened. getImageFD and getVideoFD each
 * run a newest-first MediaStore query through the query wrapper. They walk the rows until one
 * matches the given path, open that row's content URI read-only and return a duplicated descriptor
 * via dupAndClose. On Android P a row's path is its content URI string, and on other versions it
 * is the DATA column, so callers must pass the matching form. A null result means no row matched
 * or opening failed.
 */
package com.bytedance.im.sugar.multimedia;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.system.ErrnoException;
import android.system.Os;

import com.bytedance.ep.shell.TouristMode;
import com.bytedance.ep.telephony.SimInfoUris;
import com.bytedance.ep.utils.log.Logger;
import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.IMLog;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.ele.lancet.base.annotations.Proxy;
import me.ele.lancet.base.annotations.TargetClass;

public class TTAndroidQHelper {

    private static final String TAG = "ttmn";

    /**
     * Rows are sorted by DATE_ADDED descending, so the most recently added match wins. The first
     * matching row ends the loop whether or not opening it succeeded.
     */
    private static FileDescriptor androidQImage(String path) {
        IMLog.d(TAG, "androidQImage");
        Uri EXTERNAL_CONTENT_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_ADDED,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DATE_TAKEN,
        };
        ContentResolver cr = IMClient.inst().getContext().getContentResolver();
        // The wrapper below may return null; the loop is then skipped and null is returned.
        Cursor cursor = com_bytedance_im_sugar_multimedia_TTAndroidQHelper_com_bytedance_ep_shell_lancet_QuerySimInfoProxy_query(cr, EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC ");
        IMLog.e(TAG, "Cursor end");
        FileDescriptor fileDescriptor = null;
        String videoPath;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int dataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int dateColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATE_ADDED);
                int realDataColumn = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                int idColumn = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                cursor.getLong(dateColumn);
                // On P the compared value is a content URI string built from the row id, for
                // example the images URI with "/42" appended for id 42; elsewhere it is the DATA
                // column.
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    videoPath = MediaStore.Images.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(cursor.getInt(idColumn))).build().toString();
                } else {
                    cursor.getString(dataColumn);
                    videoPath = cursor.getString(realDataColumn);
                }
                // A null DATA value is skipped, since equals is called on videoPath.
                if (videoPath == null || !videoPath.equals(path)) {
                    continue;
                }
                IMLog.d(TAG, videoPath);
                // Column 0 of the projection is _ID, so this builds the row's content URI from its
                // id.
                Uri videoUri = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, cursor.getLong(0));
                try {
                    IMLog.e(TAG, "open file Descriptor result");
                    ParcelFileDescriptor pfd = IMClient.inst().getContext().getContentResolver().openFileDescriptor(videoUri, "r");
                    fileDescriptor = dupAndClose(pfd);
                } catch (Exception e) {
                    // Any failure while opening leaves fileDescriptor null, and the break below
                    // still ends the search at this row.
                    e.printStackTrace();
                }
                break;
            }
            cursor.close();
        }
        return fileDescriptor;
    }

    /**
     * Runs the same newest-first search over video rows, but here path is the receiver of equals,
     * so it must be non-null. A matching row whose descriptor cannot be opened is skipped in
     * favour of the next match.
     */
    private static FileDescriptor androidQVideo(String path) {
        Uri EXTERNAL_CONTENT_URI = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
        String[] projection = {
                MediaStore.Video.VideoColumns._ID,
                MediaStore.Video.VideoColumns.DATA,
                MediaStore.Video.VideoColumns.DURATION,
                MediaStore.Video.VideoColumns.SIZE,
                MediaStore.Video.VideoColumns.DATE_ADDED,
                MediaStore.Video.VideoColumns.DISPLAY_NAME,
                MediaStore.Video.VideoColumns.DATE_MODIFIED
        };
        ContentResolver resolver = IMClient.inst().getContext().getContentResolver();
        Cursor cursor = com_bytedance_im_sugar_multimedia_TTAndroidQHelper_com_bytedance_ep_shell_lancet_QuerySimInfoProxy_query(resolver, EXTERNAL_CONTENT_URI, projection, null, null,
                MediaStore.Video.VideoColumns.DATE_ADDED + " DESC ");
        FileDescriptor fileDescriptor = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int mediaid = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media._ID));
                String videoPath;
                if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
                    videoPath = MediaStore.Video.Media.EXTERNAL_CONTENT_URI.buildUpon().appendPath(String.valueOf(mediaid)).build().toString();
                } else {
                    videoPath = cursor.getString(cursor.getColumnIndex(MediaStore.Video.Media.DATA));
                }
                Uri videoUri = ContentUris.withAppendedId(EXTERNAL_CONTENT_URI, cursor.getLong(0));
                IMLog.e("ttmn", "findpath:" + videoPath + " , videopath" + path);
                if (!path.equals(videoPath)) {
                    continue;
                }
                try {
                    //获取ContentResolver
                    ContentResolver contentResolver = IMClient.inst().getContext().getContentResolver();
                    //通过ContentResolver 根据URI获取到一个ParcelFileDescriptor对象
                    ParcelFileDescriptor pfd = contentResolver.openFileDescriptor(videoUri, "r");
                    //通过ParcelFileDescriptor获取到该对象的fieldescriptor
                    fileDescriptor = dupAndClose(pfd);
                } catch (FileNotFoundException | ErrnoException e) {
                    // A missing file or failed dup moves on to the next row instead of giving up;
                    // other exceptions propagate to the caller.
                    e.printStackTrace();
                    continue;
                }
                break;
            }
            cursor.close();
        }
        return fileDescriptor;
    }

    /**
     * Wraps ContentResolver.query. When the URI is a SIM-info URI and tourist mode is on, it
     * returns null without querying; otherwise it passes every argument straight through, so
     * callers must handle a null cursor.
     */
    @Proxy("query")
    @TargetClass("android.content.ContentResolver")
    public static Cursor com_bytedance_im_sugar_multimedia_TTAndroidQHelper_com_bytedance_ep_shell_lancet_QuerySimInfoProxy_query(ContentResolver cr, Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (SimInfoUris.isSimInfoUri(uri) && TouristMode.isTouristMode()) {
            Logger.i("QuerySimInfoProxy", "tourist mode: true");
            return null;
        }
        return cr.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    /**
     * Os.dup returns a second descriptor to the same open file, so closing pfd in the finally
     * block leaves the returned one open; the caller owns it and must close it. pfd is closed even
     * when dup throws.
     */
    private static FileDescriptor dupAndClose(ParcelFileDescriptor pfd) throws ErrnoException {
        try {
            return Os.dup(pfd.getFileDescriptor());
        } finally {
            try {
                pfd.close();
            } catch (IOException e) {
                /*Do nothing*/
            }
        }
    }

    public static FileDescriptor getImageFD(String path) {
        return androidQImage(path);
    }

    public static FileDescriptor getVideoFD(String path) {
        return androidQVideo(path);
    }

    /**
     * Tests that the URI opens for reading by opening an asset descriptor and closing it at once.
     * A null context, a null descriptor or FileNotFoundException gives false; other exceptions
     * reach the caller.
     */
    public static boolean isContentUriExists(final Context context, final Uri uri) {
        if (null == context) {
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        AssetFileDescriptor afd = null;
        try {
            afd = cr.openAssetFileDescriptor(uri, "r");
            if (null == afd) {
                IMLog.e(TAG, ": is Uri Exists, afd == null");
                return false;
            }
        } catch (FileNotFoundException e) {
            IMLog.e(TAG, ": is Uri Exists, file not found");
            return false;
        }

        // A close failure is ignored because the open already showed the URI is readable.
        try {
            afd.close();
        } catch (IOException e) {
            /*Do nothing*/
        }
        IMLog.e(TAG, ": is Uri Exists == true");
        return true;
    }
}
