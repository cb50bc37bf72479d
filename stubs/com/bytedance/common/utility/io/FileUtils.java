// Stand-in for the common utility library (outside code): file helpers.
package com.bytedance.common.utility.io;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils {
    private FileUtils() {
    }

    /** Copies a file into a folder under a new name; false when it can't. */
    public static boolean copyFile(String srcPath, String destDir, String destName) {
        if (srcPath == null || destDir == null || destName == null || srcPath.isEmpty() || destName.isEmpty()) {
            return false;
        }
        File src = new File(srcPath);
        File dir = new File(destDir);
        if (!src.isFile() || (!dir.isDirectory() && !dir.mkdirs())) {
            return false;
        }
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(new File(dir, destName))) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Deletes everything inside a folder (the folder stays). */
    public static void c(String dirPath) {
        if (dirPath == null) {
            return;
        }
        File[] children = new File(dirPath).listFiles();
        if (children != null) {
            for (File child : children) {
                j(child.getAbsolutePath());
            }
        }
    }

    /** Deletes a file or a folder with all it holds. */
    public static void j(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        if (file.isDirectory()) {
            c(path);
        }
        file.delete();
    }

    /** The size in bytes of a file or of all a folder holds; with followLinks false, symbolic links count 0. */
    public static long g(File file, boolean followLinks) {
        if (file == null || !file.exists()) {
            return 0;
        }
        try {
            if (!followLinks && !file.getCanonicalPath().equals(file.getAbsolutePath())) {
                return 0;
            }
        } catch (IOException e) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += g(child, followLinks);
            }
        }
        return size;
    }

    public static long getDirectorySize(String path) {
        return path == null ? 0 : g(new File(path), false);
    }

    /** True when the file is a GIF image. */
    public static boolean i(File file) {
        if (file == null || !file.isFile()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        return "image/gif".equals(options.outMimeType);
    }

    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        return dir.getAbsolutePath();
    }
}
