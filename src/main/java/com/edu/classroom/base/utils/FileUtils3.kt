/*
 * Recursively deletes a directory's contents. When deleteSelf is true it also deletes the path
 * itself, but a directory only if it ended up empty. Null or empty paths do nothing, and
 * exceptions are printed rather than thrown.
 */
@file:JvmName("FileUtils3")

package com.edu.classroom.base.utils

import java.io.File

/**
 * 删除文件
 *
 * @param path      文件路径
 * @param deleteSelf 删除文件夹自己
 */
fun deleteFiles(path: String?, deleteSelf: Boolean) {
    if (path?.isNotEmpty() != true) return
    try {
        val file = File(path)
        if (file.isDirectory) {//假设路径为文件夹
            for (aFile in file.listFiles()) {
                deleteFiles(aFile.absolutePath, true)
            }
        }
        if (deleteSelf) {
            //如果不是文件夹 或者文件夹下没有文件和文件夹
            if (!file.isDirectory) {
                file.delete()
            } else {
                if (file.listFiles().isEmpty()) {
                    file.delete()
                }
            }
        }
    } catch (ex: Exception) {
        ex.printStackTrace()
    }
}
