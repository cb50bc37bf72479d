/*
 * Builds keynote storage paths beneath the directory that FileUtils2.getDir returns for the
 * configured context; only getKeynoteDir creates its directory, and only when create is true.
 */
package com.edu.classroom.courseware.api.provider.keynote.normal

import com.edu.classroom.base.config.ClassroomConfig
import com.edu.classroom.base.utils.FileUtils2
import java.io.File
import java.util.HashMap

object KeynoteDirectories {

    private val pathCache = HashMap<String, String>()

    fun ensureDirectory(dirFile: File) {
        if (!dirFile.exists()) {
            dirFile.mkdirs()
        }
    }

    fun getKeynoteDir(name: String?, create: Boolean = true): File {
        // A null or empty name maps to the keynote root itself.
        val path = if (name.isNullOrEmpty()) "/keynote/" else "/keynote/$name"
        return File(FileUtils2.getDir(ClassroomConfig.requireConfig().context, true), path).also {
            if (create) {
                ensureDirectory(it)
            }
        }
    }

    fun getImageDir(): String {
        // The absolute path is computed once, then served from pathCache, and the directory is not
        // created.
        return pathCache.getOrPut("/keynote/images/") {
            File(FileUtils2.getDir(ClassroomConfig.requireConfig().context, true), "/keynote/images/").absolutePath
        }
    }

    fun getCoursewarePbDir(): File {
        return File(FileUtils2.getDir(ClassroomConfig.requireConfig().context, true), "/keynote/courseware_pb/")
    }
}
