/*
 * Declares the settings contract with one getter for a LogV1V3Config.
 */
package com.ss.android.article.base.app;

import com.bytedance.news.common.settings.api.annotation.ISettings;

public interface LogV1V3Settings extends ISettings {
  com.bytedance.ug.sdk.deeplink.callback.LogV1V3Config getLogV1V3Settings();
}
