/*
 * Feeds a file's bytes to the BDMediaDataReader uploader through one descriptor, opened either
 * from a content URI or by a MediaStore path lookup. The uploader's fd arguments are ignored, and
 * all calls share mFD and mFileLength. open, or getValue while the length is still unknown, calls
 * getFD, which sets both. read then serves positional reads, getValue reports the size or a CRC32
 * of the whole file, and close releases the descriptor.
 */
package com.bytedance.im.sugar.multimedia;

import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.Os;
import android.system.OsConstants;

import androidx.annotation.RequiresApi;

import com.bytedance.im.core.client.IMClient;
import com.bytedance.im.core.internal.utils.IMLog;
import com.ss.bduploader.BDMediaDataReader;

import java.io.FileDescriptor;
import java.util.zip.CRC32;

public class TTMediaDataReaderImplFD implements BDMediaDataReader {

    public static final String UPLOAD_IMAGE = "UPLOAD_IMAGE";
    public static final String UPLOAD_VIDEO = "UPLOAD_VIDEO";

    /**
     * getFD uses the image lookup only for UPLOAD_IMAGE; any other value, null included, falls
     * back to the video search.
     */
    private String uploadType;
    private String mPath;
    private Uri mUri;
    FileDescriptor mFD;
    // Never read: it keeps the content URI's ParcelFileDescriptor reachable, so mFD (its
    // descriptor) is not closed by the pfd's finalizer while this reader still uses it.
    private ParcelFileDescriptor mPfd;
    boolean isReadEnd = false;
    long mFileLength;

    /**
     * read returns 0 at end of file and -1 on failure; getValue treats key 0 as a size request and
     * key 1 as a CRC32 request.
     */
    public static final int ReadFileEnd = 0;
    public static final int ReadFileError = -1;
    public static final int KeyIsGetFileSize = 0;

    public TTMediaDataReaderImplFD(String uploadType, String path, Uri uri) {
        this.uploadType = uploadType;
        this.mPath = path;
        this.mUri = uri;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private FileDescriptor getFD() {
        FileDescriptor fileDescriptor = null;
        try {
            if ((mUri != null && TTAndroidQHelper.isContentUriExists(IMClient.inst().getContext(), mUri))) {
                // open uri
                mPfd = IMClient.inst().getContext().getContentResolver().openFileDescriptor(
                        mUri,
                        "r"
                );
                fileDescriptor = mPfd.getFileDescriptor();
            } else {
                // open file
                if (UPLOAD_IMAGE.equals(uploadType)) {
                    fileDescriptor = TTAndroidQHelper.getImageFD(mPath);
                } else {
                    fileDescriptor = TTAndroidQHelper.getVideoFD(mPath);
                }
            }

            // seek to the end to get the file length
            mFileLength = Os.lseek(fileDescriptor,
                0,
                OsConstants.SEEK_END
            );
            IMLog.e("ttmn", "file length" + mFileLength);
        } catch (Throwable e) {
        }
        return fileDescriptor;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private long realGetCrc32ByOffset(long start, long length) {
        CRC32 crc32 = new CRC32();
        int bufSize = 2048;
        try {
            Os.lseek(
                    mFD,
                    start,
                    OsConstants.SEEK_SET
            );
            byte[] buffer = new byte[bufSize];

            for (long readSize = 0; readSize < length; readSize += bufSize) {
                Os.read(mFD, buffer, 0, bufSize);
                crc32.update(buffer, 0, (int) (bufSize - Math.max(0, readSize + bufSize - length)));
            }
            IMLog.e("ttmn", String.format("crc32====%s", crc32.toString()));
            long crc = crc32.getValue();
            IMLog.e("ttmn", String.format("crc32:%d", crc));
            return crc;
        } catch (Exception e) {
            e.printStackTrace();
            IMLog.e("ttmn", String.format("e.getMessage()====%s", e.getMessage()));
            return -1;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int close(int fd) {
        IMLog.e("ttmn", "fd close");
        if (mFD != null) {
            try {
                IMLog.e("ttmn", "fd close");
                Os.close(mFD);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public long getValue(int fd, int key) {
        // A length of 0 or less means getFD has not yet succeeded, so the file is opened here
        // before answering.
        if (mFileLength <= 0) {
            open(fd);
        }

        if (key == KeyIsGetFileSize) {
            IMLog.e("ttmn", String.format("getValue: %d", mFileLength));
            return mFileLength;
        } else if (key == 1) {
            return realGetCrc32ByOffset(0, mFileLength);
        } else {
            return 0;
        }

    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int open(int fd) {
        IMLog.e("ttmn", String.format("open:%d", fd));

        // A known length means the file is already open, so repeated opens reuse mFD.
        if (mFileLength > 0) {
            return 1;
        }

        try {
            mFD = getFD();
            if (mFD == null) {
                return -1;
            }
            IMLog.e("ttmn", "file length" + mFileLength);
            return 1;
        } catch (Throwable e) {
            return ReadFileError;
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int read(int fd, long offset, byte[] buffer, int maxSize) {
        int result = -1;
        if (mFD == null) {
            IMLog.e("ttmn", String.format("offset:%d,maxSize:%d,result:%d", offset, maxSize, ReadFileError) + " mFD == NULL");
            return ReadFileError;
        }

        // A descriptor that is no longer valid is reopened through getFD, which also recomputes
        // mFileLength.
        if (!mFD.valid()) {
            mFD = getFD();
            if (mFD == null) {
                return -1;
            }
        }

        if (offset >= mFileLength) {
            IMLog.e("ttmn", String.format("offset:%d,maxSize:%d,result:%d", offset, maxSize, ReadFileEnd));
            return ReadFileEnd;
        }

        try {
            // Each read seeks to its own offset, so calls may arrive in any order; result stays -1
            // if a call throws.
            Os.lseek(mFD, offset, OsConstants.SEEK_SET);
            result = Os.read(mFD, buffer, 0, maxSize);
            if (result == -1) {
                result = ReadFileError;
                IMLog.e("ttmn", String.format("offset:%d,maxSize:%d,result:%d", offset, maxSize, result) + " read result -1");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        IMLog.e("ttmn", String.format("offset:%d,maxSize:%d,result:%d", offset, maxSize, result));

        return result;
    }
}
