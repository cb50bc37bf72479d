// Stand-in for the mincore IO preload library (outside code, native): it would read the pages of
// a file (a Dart snapshot) into the page cache ahead of use. Here it reads the file once, which
// brings it into the cache the same way, and reports a file it can't read.
package com.bytedance.common.io_preload.mincore;

import com.bytedance.perf.preload.PreloadEngine;
import com.bytedance.perf.preload.PreloadReporter;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MincorePreloadEngine implements PreloadEngine {
    private PreloadReporter reporter;

    @Override
    public void preloadAll(String path) {
        byte[] buffer = new byte[64 * 1024];
        try (InputStream in = new FileInputStream(path)) {
            while (in.read(buffer) != -1) {
                // reading is the preload
            }
        } catch (IOException e) {
            if (reporter != null) {
                reporter.reportError(-1, path + ": " + e.getMessage());
            }
        }
    }

    @Override
    public void setReporter(PreloadReporter reporter) {
        this.reporter = reporter;
    }
}
