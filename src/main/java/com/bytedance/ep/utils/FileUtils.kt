package com.bytedance.ep.utils

import java.io.File
import java.io.InputStream

/** File helpers of the app: read a stream, write a file, delete, size. */
object FileUtils {

    /** The stream's text (closed after), in the charset named or UTF-8. */
    @JvmStatic
    fun readFile(input: InputStream, charsetName: String?): String {
        return input.use { it.readBytes().toString(if (charsetName == null) Charsets.UTF_8 else charset(charsetName)) }
    }

    /** Writes the text, appending or replacing; false when it can't be written. */
    @JvmStatic
    fun writeFile(file: File, text: String, append: Boolean): Boolean {
        return try {
            file.parentFile?.mkdirs()
            if (append) file.appendText(text) else file.writeText(text)
            true
        } catch (e: Exception) {
            false
        }
    }

    /** Deletes a file, or a directory with what it holds when recursive. */
    @JvmStatic
    fun deleteFile(file: File, recursive: Boolean): Boolean {
        return if (recursive) file.deleteRecursively() else file.delete()
    }

    /** The file's size in the unit ("unit_b", "unit_kb" or "unit_mb"); 0 when there is no such file. */
    @JvmStatic
    fun getFileSize(path: String, unit: String): Long {
        val bytes = File(path).takeIf { it.isFile }?.length() ?: 0L
        return when (unit) {
            "unit_kb" -> bytes / 1024
            "unit_mb" -> bytes / (1024 * 1024)
            else -> bytes
        }
    }
}
