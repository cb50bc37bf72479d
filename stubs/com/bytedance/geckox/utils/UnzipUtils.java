// Stand-in for the Gecko resource-package SDK (outside code), written from its callers.
package com.bytedance.geckox.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class UnzipUtils {
    private UnzipUtils() {
    }

    /** Unpacks the zip into the directory; an entry that would land outside it fails the unzip. */
    public static void unzip(InputStream zip, String destDir) throws IOException {
        File root = new File(destDir).getCanonicalFile();
        if (!root.exists() && !root.mkdirs()) {
            throw new IOException("Cannot make " + root);
        }
        ZipInputStream in = new ZipInputStream(zip);
        byte[] buffer = new byte[8192];
        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            File target = new File(root, entry.getName()).getCanonicalFile();
            if (!target.getPath().startsWith(root.getPath() + File.separator) && !target.equals(root)) {
                throw new IOException("Zip entry outside the target directory: " + entry.getName());
            }
            if (entry.isDirectory()) {
                if (!target.isDirectory() && !target.mkdirs()) {
                    throw new IOException("Cannot make " + target);
                }
                continue;
            }
            File parent = target.getParentFile();
            if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("Cannot make " + parent);
            }
            try (OutputStream out = new FileOutputStream(target)) {
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
        }
    }
}
