/*
 * Declares a local setting for a mock network type, read and written as a plain string.
 */
package com.bytedance.network.util;

import com.bytedance.news.common.settings.api.annotation.ILocalSettings;

interface MockNetWorkLocalSettings extends ILocalSettings {

    /**
     * type获取
     */
    String getMockNetworkType();

    /**
     * type存储
     */
    void setMockNetworkType(String value);
}
