/*
 * Contract for indexes that copy their method tables and call-name tables into caller maps.
 */
package com.bytedance.sdk.bridge;

import java.util.Map;

public interface SubscriberIndex {

    void getSubscriberInfoMap(Map<Class<?>, SubscriberInfo> map, String name);

    void getSubscriberClassMap(Map<String, Class<?>> map);
}
