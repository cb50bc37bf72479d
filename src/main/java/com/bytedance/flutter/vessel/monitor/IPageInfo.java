/*
 * Exposes a page's id and its dill plugin name.
 */
package com.bytedance.flutter.vessel.monitor;

public interface IPageInfo {

    String getPageId();

    String getDillPluginName();

}
