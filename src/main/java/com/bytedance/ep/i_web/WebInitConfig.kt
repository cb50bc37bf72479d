package com.bytedance.ep.i_web

/**
 * Marker type; implementations carry whatever init(config) needs.
 */
interface WebInitConfig
