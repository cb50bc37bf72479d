// Stand-in for the settings SDK (outside code): the marker of a local (on-device) settings interface.
package com.bytedance.news.common.settings.api.annotation;

public interface ILocalSettings {
}
