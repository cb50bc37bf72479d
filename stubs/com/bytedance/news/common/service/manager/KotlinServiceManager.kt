// Stand-in for the service-manager SDK (outside code): Kotlin-class lookups in ServiceManager.
package com.bytedance.news.common.service.manager

import kotlin.reflect.KClass

object KotlinServiceManager {
    @JvmStatic
    fun <T : Any> getService(clazz: KClass<T>): T? = ServiceManager.getService(clazz.java)
}
