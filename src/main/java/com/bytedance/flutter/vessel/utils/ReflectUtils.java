/*
 * Looks methods up by name and exact parameter types and calls them reflectively. getMethod
 * searches the class and then each superclass. invokeMethodWithException turns a missing method,
 * or any exception from the call, into a VesselRuntimeException. The two invokeMethod forms catch
 * that exception and return null, so callers choose between a thrown error and a null result.
 */
package com.bytedance.flutter.vessel.utils;

import com.bytedance.flutter.vessel.common.VesselRuntimeException;

import java.lang.reflect.Method;

/**
 * Calls methods that the engine may or may not have, by name. A target of none calls a static
 * method.
 */
public class ReflectUtils {
    /**
     * The declared (or inherited public) method, made accessible, or null if the class has none.
     */
    public static Method getMethod(Class<?> cls, String name, Class<?>[] parameterTypes) {
        // Walks the superclass chain only. Interfaces are not searched, so a method declared only
        // as an interface default is not found.
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                // Made accessible so that private and protected methods can be called as well as
                // public ones.
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException e) {
                // look in the superclass
            }
        }
        return null;
    }

    /**
     * Calls a method without parameters; returns its value, or null if it is missing or fails.
     */
    public static Object invokeMethod(Class<?> cls, String name, Object... target) {
        return invokeMethod(cls, name, new Class[0], new Object[0], target);
    }

    /**
     * Calls a method with the given parameters; returns its value, or null if it is missing or fails.
     */
    public static Object invokeMethod(Class<?> cls, String name, Class<?>[] parameterTypes, Object[] args,
                                      Object... target) {
        try {
            // Only the first target is used and any others are ignored. With no target, null is
            // passed, which suits static methods.
            return invokeMethodWithException(cls, name, parameterTypes, args, target.length > 0 ? target[0] : null);
        } catch (VesselRuntimeException e) {
            return null;
        }
    }

    /**
     * Calls a method with the given parameters; a missing method or a failing call throws
     * VesselRuntimeException.
     */
    public static Object invokeMethodWithException(Class<?> cls, String name, Class<?>[] parameterTypes, Object[] args,
                                                   Object target) {
        Method method = getMethod(cls, name, parameterTypes);
        if (method == null) {
            throw new VesselRuntimeException(cls.getName() + " has no method " + name);
        }
        try {
            // For a static method the target is ignored. An instance method given a null target
            // throws NullPointerException, which is caught below and wrapped.
            return method.invoke(target, args);
        } catch (Exception e) {
            // An exception thrown by the called method itself arrives wrapped in
            // InvocationTargetException, so the message names that wrapper.
            throw new VesselRuntimeException(cls.getName() + "." + name + " failed: " + e);
        }
    }
}
