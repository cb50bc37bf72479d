/*
 * Maps a service interface class to the object that implements it, so host code can register
 * instances or lazy creators and callers can fetch them by class. Unnamed instances and creators
 * sit in two concurrent maps. Each registered creator is used up by the first getService call that
 * finds no instance. Named instances sit in a separate per-class map that is read and written
 * under the class lock.
 */
package com.bytedance.flutter.vessel.host;

import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

public class VesselServiceRegistry {
    /**
     * ConcurrentHashMap rejects null keys and values, so a null class or service here throws
     * NullPointerException.
     */
    private static final ConcurrentHashMap<Class, Object> sServices = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, ServiceCreator> sServiceCreators = new ConcurrentHashMap<>();


    public static <T> T getService(Class<T> clazz) {
        T service = (T) sServices.get(clazz);
        if (service == null) {
            // Checking again under the lock stops two threads from both running the creator. The
            // creator is removed even if it returns null, so later lookups return null until the
            // class is registered again.
            synchronized (sServices) {
                service = (T) sServices.get(clazz);
                if (service == null) {
                    ServiceCreator creator = sServiceCreators.get(clazz);
                    if (creator != null) {
                        service = (T) creator.create(clazz);
                        if (service != null) {
                            sServices.put(clazz, service);
                        }

                        // remove the creator from the registry
                        sServiceCreators.remove(clazz);
                    }
                }
            }
        }
        return service;
    }

    public static <T> void registerService(Class<T> clazz, T service) {
        sServices.put(clazz, service);
    }

    /**
     * Removes the entry only while the class still maps to an equal service.
     */
    public static <T> void unregisterService(Class<T> clazz, T service) {
        sServices.remove(clazz, service);
    }

    public static <T> void registerService(Class<T> clazz, ServiceCreator creator) {
        sServiceCreators.put(clazz, creator);
    }

    public static synchronized <T> void unregisterService(Class<T> clazz, T service, String serviceName) {

        if (gServices == null)
            return;

        if (service == null)
            return;

        HashMap<String, T> subServices = (HashMap<String, T>) gServices.get(clazz);
        if (subServices != null)
            subServices.remove(serviceName);
    }

    /**
     * A null or empty name falls back to the unnamed map. Otherwise the maps are created on first
     * use, and a repeated name replaces the earlier service.
     */
    public static synchronized <T> void registerService(Class<T> clazz, T service, String serviceName) {
        if (serviceName == null || "".equals(serviceName)) {
            registerService(clazz, service);
            return;
        }

        if (gServices == null) {
            gServices = new HashMap<>();
        }

        HashMap<String, T> subServices = (HashMap<String, T>) gServices.get(clazz);

        if (subServices == null) {
            subServices = new HashMap<>();
            gServices.put(clazz, subServices);
        }
        subServices.put(serviceName, service);

    }

    /**
     * Never consults creators, and returns null when the outer map, the class entry or the name is
     * missing.
     */
    public static <T> T getService(Class<T> clazz, String serviceName) {
        if (serviceName == null || "".equals(serviceName))
            return getService(clazz);

        synchronized (VesselServiceRegistry.class) {
            if (gServices == null)
                return null;
            if (!gServices.containsKey(clazz))
                return null;
            HashMap<String, T> subServices = (HashMap<String, T>) gServices.get(clazz);
            if (subServices == null || subServices.size() == 0)
                return null;

            return subServices.get(serviceName);
        }

    }
    private static HashMap<Class, HashMap<String, ?>> gServices;
}
