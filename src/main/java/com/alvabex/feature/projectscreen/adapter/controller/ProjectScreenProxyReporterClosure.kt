/*
 * Adds shared fields to a report's JSON params: the proxy's report tag under s_tag and the plugin
 * version under plugin_version. The data string is not read.
 */
package com.alvabex.feature.projectscreen.adapter.controller

import android.text.TextUtils
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCommand
import org.json.JSONObject

internal class ProjectScreenProxyReporterClosure(private val proxy: ProjectScreenProxy) : (String, JSONObject) -> Unit {

    override fun invoke(data: String, params: JSONObject) {
        params.put("s_tag", proxy.reportTag().tag())
        // Query the plugin version once and keep it on the proxy
        if (TextUtils.isEmpty(proxy.pluginVersionOf())) {
            // The result is read right after execute returns. A null or non-String result stores
            // an empty string, so the query runs again on the next report.
            val pluginVersionCmd = ProjectScreenCommand(18)
            proxy.execute(pluginVersionCmd)
            proxy.setPluginVersion(try {
                pluginVersionCmd.result as? String ?: ""
            } catch (e: Exception) {
                ""
            })
        }
        params.put("plugin_version", proxy.pluginVersionOf())
    }
}
