// Stand-in for the storage SDK (outside code): the directory the app keeps its downloads in.
package com.tt.storage;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public final class DownloadDirProvider {
    private DownloadDirProvider() {
    }

    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        return dir != null ? dir : new File(context.getFilesDir(), Environment.DIRECTORY_DOWNLOADS);
    }
}
