/*
 * Trims a cache directory on an IO thread and reports the outcome as a Single of true. A size pass
 * runs first, then an age pass, and then the directory itself is removed if it is empty. A zero or
 * negative limit turns its pass off. Each removed top-level entry is reported to the listener when
 * that listener is a SimpleTaskListener. Errors thrown inside the inner Completable reach the
 * outer emitter through OnErrorAction.
 */
package com.edu.classroom.base.preload.resource.rxtask

import com.edu.classroom.base.preload.callback.PreloadLogger
import com.edu.classroom.base.preload.util.FileSizeCalculator
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.io.File

class CacheTrimTask(
    private val targetDir: File,
    private val maxBytes: Long = 0,
    private val maxAgeMillis: Long = 0,
    listener: TaskCallback<Boolean>? = null
) : ResourceTask<Boolean>(listener) {

    private var disposable: Disposable? = null

    override fun execute(emitter: SingleEmitter<Boolean>) {
        disposable = Completable.create(object : CompletableOnSubscribe {
            override fun subscribe(emitter: CompletableEmitter) {
                // A missing or non-directory target is not an error: the task still succeeds with
                // true.
                if (!targetDir.exists()) {
                    PreloadLogger.e("The file ${targetDir.absolutePath} is not exists.")
                    emitter.onComplete()
                    return
                }
                if (!targetDir.isDirectory) {
                    PreloadLogger.e("The file ${targetDir.absolutePath} is not a Directory.")
                    emitter.onComplete()
                    return
                }
                val targetDirSizeLong =
                    FileSizeCalculator.getSize(targetDir.absolutePath)
                // Entries are deleted oldest first until the pre-trim total minus the removed
                // sizes fits. E.g. total 150, max 100, entries 30, 40, 80: after 30 and 40 are
                // removed the remainder is 80, so the newest entry survives.
                if (targetDirSizeLong > maxBytes && maxBytes > 0) {
                    val files = targetDir.listFiles()
                    if (files.size > 1) {
                        files.sortWith(ModifiedTimeComparator())
                    }

                    var sizeProgress = 0L
                    for (file in files) {
                        if (targetDirSizeLong - sizeProgress <= maxBytes) {
                            break
                        }
                        // 文件循环check
                        val itemSizeLong =
                            FileSizeCalculator.getSize(file.absolutePath)
                        sizeProgress += itemSizeLong
                        file.deleteRecursively()
                        notifyFileRemoved(file)
                    }
                }

                // The directory is listed again so the age pass only sees entries left by the size
                // pass. An entry whose lastModified is older than maxAgeMillis is deleted.
                val files = targetDir.listFiles()
                for (file in files) {
                    if (System.currentTimeMillis() - file.lastModified() > maxAgeMillis
                        && maxAgeMillis > 0
                    ) {
                        file.deleteRecursively()
                        notifyFileRemoved(file)
                    }
                }

                // Both passes may empty the directory, so it is removed when nothing remains.
                if (targetDir.exists() && targetDir.isDirectory) {
                    val remainFiles = targetDir.listFiles()
                    if (remainFiles.isEmpty()) {
                        targetDir.delete()
                    }
                }

                emitter.onComplete()
            }
        })
            .subscribeOn(Schedulers.io())
            .subscribe(OnSuccessAction(emitter), OnErrorAction(emitter))
    }

    /**
     * Only SimpleTaskListener exposes onFileResult; other callbacks get no per-file notice.
     */
    private fun notifyFileRemoved(file: File) {
        (listener as? SimpleTaskListener<*>)?.onFileResult(file)
    }

    private class OnSuccessAction(private val emitter: SingleEmitter<Boolean>) : Action {
        override fun run() {
            emitter.onSuccess(true)
        }
    }

    private class OnErrorAction(private val emitter: SingleEmitter<Boolean>) : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            emitter.onError(t)
        }
    }

    /**
     * Sorts by ascending lastModified, so the oldest entries come first.
     */
    private class ModifiedTimeComparator : Comparator<File> {
        override fun compare(o1: File, o2: File): Int {
            return compareValues(o1.lastModified(), o2.lastModified())
        }

    }

}
