/*
 * Exposes the two parsed tlog configs that ILogSetting$$Impl serves from its cache.
 */
package com.bytedance.tlog.config;

import com.bytedance.news.common.settings.api.annotation.ISettings;

public interface ILogSetting extends ISettings {
    LogConfig getLogConfig();

    LogCheckConfig getLogCheckConfig();
}
