/*
 * A suspend closure that measures the size of the Cocos resource directory and passes the result
 * to the callback on the main dispatcher.
 */
package com.edu.classroom.courseware.api.provider

import android.content.Context

import com.bytedance.common.utility.io.FileUtils
import com.edu.classroom.courseware.api.provider.keynote.lego.cocos.preload.ResourceManagerImpl

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class CoursewareProviderGetResourceSizeClosure(
    private val context: Context,
    private val result: (Long) -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on whatever dispatcher the caller launched in, since no context switch happens
        // before the directory walk.
        val resourceSize = FileUtils.getDirectorySize(ResourceManagerImpl.getCocosDir(context).absolutePath)
        // hand the size back on the main thread
        withContext(Dispatchers.Main) {
            result(resourceSize)
        }
    }
}
