/*
 * Supplies the web stack's server settings: config servers taken straight from NetworkHosts, and
 * an empty reverse map, so no host is renamed.
 */
package com.bytedance.ep.shell

import com.bytedance.ep.init.NetworkHosts

/** The servers the web stack is told about: the config servers and the reverse host names. */
object ServerConfig {
    @JvmStatic
    fun getConfigServers(): Array<String> = NetworkHosts.getConfigServers()

    /** Hosts served under another name: none. */
    @JvmStatic
    fun getHostReverseMap(): Map<String, String> = emptyMap()
}
