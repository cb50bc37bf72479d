/*
 * Decides, once per process, whether this process is the first to hold an exclusive lock on a file
 * in the app's files directory. getInstance returns a lazily built singleton, using double-checked
 * locking on a volatile field. isFirstLockFile creates the file if needed and asks tryLockFile for
 * a non-blocking lock. It caches the answer and returns it on later calls. The open file and the
 * lock stay in fields, so the lock remains held.
 */
package com.ss.android.pull.lock;

import android.content.Context;

import com.bytedance.push.logger.PushLogger;
import com.ss.android.message.util.ProcessUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;

public class FileLockHelper {
    private static volatile FileLockHelper instance;
    /**
     * Set before the check runs, so even a failed check is not retried.
     */
    private boolean checked;
    private boolean firstLock;
    private FileLock lock;
    private RandomAccessFile lockFile;

    private FileLockHelper() {
    }

    public static FileLockHelper getInstance() {
        if (instance == null) {
            synchronized (FileLockHelper.class) {
                if (instance == null) {
                    instance = new FileLockHelper();
                }
            }
        }
        return instance;
    }

    private boolean tryLockFile(File file) {
        if (!file.exists()) {
            return false;
        }
        boolean heldByOtherProcess = false;
        FileLock fileLock = null;
        try {
            // The file is not closed here, because closing its channel would release the lock.
            RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rwd");
            this.lockFile = randomAccessFile;
            // tryLock returns null instead of blocking when another program holds the lock.
            fileLock = randomAccessFile.getChannel().tryLock();
            if (fileLock != null) {
                this.lock = fileLock;
            }
            if (this.lock != null && this.lock.isValid()) {
                return true;
            }
            return false;
        } catch (Throwable th) {
            // The lock being held by another process is expected and not reported.
            if (th instanceof IOException && th.getMessage().contains("fcntl failed: EAGAIN")) {
                heldByOtherProcess = true;
            }
            if (!heldByOtherProcess) {
                th.printStackTrace();
            }
            return false;
        }
    }

    public boolean isFirstLockFile(Context context) {
        try {
            if (this.checked) {
                return this.firstLock;
            }
            this.checked = true;
            File file = new File(context.getFilesDir(), "pull_process.lock");
            // A directory at the lock path is deleted so that a regular file can be created there.
            if (file.isDirectory()) {
                file.delete();
            }
            if (!file.exists()) {
                file.createNewFile();
            }
            this.firstLock = tryLockFile(file);
            if (PushLogger.isDebugEnabled()) {
                PushLogger.debug("FileLockHelper", "isFirstLockFile: sIsFirst = " + this.firstLock + "  process = " + ProcessUtils.getProcessName(context) + file.getPath());
            }
            return this.firstLock;
        } catch (Throwable th) {
            th.printStackTrace();
            this.firstLock = false;
            return false;
        }
    }
}
