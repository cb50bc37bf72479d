// Stand-in for the settings SDK (outside code), written from the classroom's settings: creates the providers and parsers a
// generated settings class names.
package com.bytedance.news.common.settings.internal;

public interface SettingsSubscriber {
    <T> T create(Class<T> clazz);
}
