// Stand-in for the native mincore I/O preload engine (outside code), written from its caller: it reads the files through once so their pages are in the page cache.
package com.bytedance.common.io_preload.mincore;

import com.bytedance.perf.preload.PreloadEngine;
import com.bytedance.perf.preload.PreloadReporter;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MincorePreloadEngine implements PreloadEngine {
    public static final int ERROR_READ = 1;

    private volatile PreloadReporter reporter;

    /** Reads the file, or every file under the directory; a failure goes to the reporter. */
    @Override
    public void preloadAll(String path) {
        try {
            read(new File(path));
        } catch (IOException e) {
            PreloadReporter current = reporter;
            if (current != null) {
                current.reportError(ERROR_READ, e.getMessage());
            }
        }
    }

    @Override
    public void setReporter(PreloadReporter reporter) {
        this.reporter = reporter;
    }

    private static void read(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                read(child);
            }
            return;
        }
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(file)) {
            while (in.read(buffer) != -1) {
                // only the reading matters
            }
        }
    }
}
