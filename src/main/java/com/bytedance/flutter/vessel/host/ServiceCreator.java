package com.bytedance.flutter.vessel.host;

/**
 * Contract for lazily building a service the first time the registry is asked for it.
 */
public interface ServiceCreator<T> {

    /**
     * Create a service instance
     * @param clazz class type of the service interface
     * @return the service instance, or null if none could be created
     */
    T create(Class<T> clazz);
}
