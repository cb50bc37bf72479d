// Stand-in for the Npth crash-reporting SDK (outside code): picks the ALog files that go with a crash report: those
// written up to the crash time.
package com.bytedance.crash;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class p {
    private static final p DEFAULT = new p();

    /** The default picker. */
    public static p b() {
        return DEFAULT;
    }

    public List<String> pick(String logDir, long crashTime) {
        List<String> files = new ArrayList<>();
        File[] all = logDir == null ? null : new File(logDir).listFiles();
        if (all != null) {
            for (File file : all) {
                if (file.isFile() && file.lastModified() <= crashTime) {
                    files.add(file.getAbsolutePath());
                }
            }
        }
        return files;
    }
}
