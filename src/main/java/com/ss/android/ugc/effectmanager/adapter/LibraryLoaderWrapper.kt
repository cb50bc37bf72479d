/*
 * Forwards each native library load request, by name, to the older ILibraryLoader, which then
 * decides how the library is loaded.
 */
package com.ss.android.ugc.effectmanager.adapter

import com.ss.android.ugc.effectmanager.ILibraryLoader
import com.ss.ugc.effectplatform.algorithm.LibraryLoader

/**
 * LibraryLoader 适配器，将老效果 libraryLoader 适配到轻量化版本的 LibraryLoader
 */
class LibraryLoaderWrapper(
    private val oldLibraryLoader: ILibraryLoader
) : LibraryLoader {
    override fun loadLibrary(soName: String) {
        oldLibraryLoader.loadLibrary(soName)
    }
}
