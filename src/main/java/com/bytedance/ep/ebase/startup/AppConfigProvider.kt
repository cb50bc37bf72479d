/*
 * Supplies patch values to the launch framework. A patch counts as applied only when the web
 * service reports the webkit type "TTWebView". If no web service is registered, the comparison
 * sees null and yields false. Patch info comes from PatchInfoLoader, while the version and user id
 * are fixed.
 */
package com.bytedance.ep.ebase.startup

import android.text.TextUtils
import com.bytedance.ep.ebase.patch.PatchInfoLoader
import com.bytedance.ep.i_web.IWebService
import com.bytedance.ep.launch.base.PatchInfoProvider
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.news.common.service.manager.ServiceManager

object AppConfigProvider : PatchInfoProvider {

    override fun isPatchApplied(): Boolean = TextUtils.equals(
            ServiceManager.getService(IWebService::class.java)?.getWebkitType(),
            "TTWebView"
    )

    override fun getPatchInfo(): List<String>? = PatchInfoLoader.load(ContextSupplier.applicationContext)

    override fun getPatchVersion(): String = "5319"

    override fun getUserId(): Long = 0L

}
