/*
 * Declares the local alive setting holding the native socket type, stored under the settings name
 * ttpush_alive_local_settings.
 */
package com.bytedance.push.alive;

import com.bytedance.push.settings.ILocalSettings;
import com.bytedance.push.settings.annotation.SettingsConfig;

@SettingsConfig(name = "ttpush_alive_local_settings")
public interface AliveLocalSettings extends ILocalSettings {

    /**
     * 原生socket类型
     */
    String getNativeSocket();


    /**
     * 设置当前socket类型
     */
    void setNativeSocket(String socketType);
}
