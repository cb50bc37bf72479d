/*
 * A concrete WebInitConfig that overrides nothing and keeps whatever the interface provides.
 */
package com.bytedance.ep.ebase.web

import com.bytedance.ep.i_web.WebInitConfig

class WebBrowserConfig : WebInitConfig
