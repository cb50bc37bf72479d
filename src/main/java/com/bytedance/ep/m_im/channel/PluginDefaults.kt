/*
 * A PluginBaseHelper subclass with no members of its own, constructible only within this module.
 */
package com.bytedance.ep.m_im.channel

import com.bytedance.ep.m_im.helper.PluginBaseHelper

class PluginDefaults internal constructor() : PluginBaseHelper()
