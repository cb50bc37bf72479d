// Stand-in for the service-manager SDK (outside code): one registry of service implementations.
// The app registers each implementation at start, by instance or by class name; a class name is
// resolved on first use through its @ServiceImplFactory method, its Kotlin object instance or its
// no-argument constructor. Obfuscated calls in the code mend to: d.a(Class) getService;
// e.a(KClass) KotlinServiceManager.getService.
package com.bytedance.news.common.service.manager;

import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

public final class ServiceManager {
    private static final Map<String, Object> SERVICES = new HashMap<>();
    private static final Map<String, String> IMPLEMENTATIONS = new HashMap<>();

    private ServiceManager() {
    }

    public static synchronized <T> void registerService(Class<T> clazz, T service) {
        SERVICES.put(clazz.getName(), service);
    }

    /** Registers an implementation by class name, so that it is created only when first asked for. */
    public static synchronized void registerService(String interfaceName, String implementationName) {
        IMPLEMENTATIONS.put(interfaceName, implementationName);
    }

    @SuppressWarnings("unchecked")
    public static synchronized <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz.getName());
        if (service == null && IMPLEMENTATIONS.containsKey(clazz.getName())) {
            service = create(IMPLEMENTATIONS.remove(clazz.getName()));
            if (service != null) {
                SERVICES.put(clazz.getName(), service);
            }
        }
        return clazz.isInstance(service) ? (T) service : null;
    }

    private static Object create(String className) {
        try {
            Class<?> implementation = Class.forName(className);
            Object instance = staticField(implementation, "INSTANCE");
            Object factory = invokeFactory(implementation, instance);
            if (factory == null) {
                Object companion = staticField(implementation, "Companion");
                factory = companion == null ? null : invokeFactory(companion.getClass(), companion);
            }
            if (factory != null || instance != null) {
                return factory != null ? factory : instance;
            }
            Constructor<?> constructor = implementation.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }

    private static Object staticField(Class<?> clazz, String name) throws IllegalAccessException {
        try {
            Field field = clazz.getDeclaredField(name);
            field.setAccessible(true);
            return Modifier.isStatic(field.getModifiers()) ? field.get(null) : null;
        } catch (NoSuchFieldException e) {
            return null;
        }
    }

    private static Object invokeFactory(Class<?> clazz, Object instance) throws ReflectiveOperationException {
        for (Method method : clazz.getDeclaredMethods()) {
            if (method.isAnnotationPresent(ServiceImplFactory.class) && method.getParameterTypes().length == 0
                    && (Modifier.isStatic(method.getModifiers()) || instance != null)) {
                method.setAccessible(true);
                return method.invoke(Modifier.isStatic(method.getModifiers()) ? null : instance);
            }
        }
        return null;
    }
}
