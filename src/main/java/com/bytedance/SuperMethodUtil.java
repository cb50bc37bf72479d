/*
 * Calls an instance method on an object the way a super call would, so the method's own body runs
 * even when the object's class overrides it. invokeSuper validates the method, receiver and
 * arguments in checkArguments, classifies the return and parameter types, then hands off to
 * doInvoke, which picks a caller class and runs the call through a special, non-virtual method
 * handle.
 */
package com.bytedance;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Objects;

public class SuperMethodUtil {

    /**
     * Enforces what the handle call needs: the method is non-static, the receiver is non-null and
     * an instance of the declaring class, and the argument count matches. That instance check also
     * guarantees the class walk in doInvoke reaches the declaring class.
     */
    private static void checkArguments(Method method, Object obj, Object[] args) {

        if (method == null) {
            throw new IllegalArgumentException("method can not be null!");
        }

        if (Modifier.isStatic(method.getModifiers())) {
            throw new IllegalArgumentException("method can not be static!");
        }

        Objects.requireNonNull(obj, "obj can not be null!");
        if (!method.getDeclaringClass().isInstance(obj)) {
            throw new IllegalArgumentException("the obj is not a instance of the method's declaring class!");
        }

        Class[] cots = method.getParameterTypes();

        if (cots.length != args.length) {
            throw new IllegalArgumentException("the count of args is not compatible!");
        }

        // A primitive parameter needs its exact wrapper, so null is refused and there is no
        // widening: an int parameter given 5L fails, hence the hint to cast. A reference parameter
        // accepts null or any instance.
        for (int i = 0; i < args.length; i++) {
            boolean compatible = true;
            if (cots[i] == boolean.class) {
                compatible = args[i] != null && args[i].getClass() == Boolean.class;
            } else if (cots[i] == byte.class) {
                compatible = args[i] != null && args[i].getClass() == Byte.class;
            } else if (cots[i] == char.class) {
                compatible = args[i] != null && args[i].getClass() == Character.class;
            } else if (cots[i] == short.class) {
                compatible = args[i] != null && args[i].getClass() == Short.class;
            } else if (cots[i] == int.class) {
                compatible = args[i] != null && args[i].getClass() == Integer.class;
            } else if (cots[i] == long.class) {
                compatible = args[i] != null && args[i].getClass() == Long.class;
            } else if (cots[i] == float.class) {
                compatible = args[i] != null && args[i].getClass() == Float.class;
            } else if (cots[i] == double.class) {
                compatible = args[i] != null && args[i].getClass() == Double.class;
            } else {
                compatible = args[i] == null || cots[i].isInstance(args[i]);
            }
            if (!compatible) {
                throw new IllegalArgumentException("the class of arg" + (i + 1) + " is not compatible: real type is " +
                    (args[i] == null ? "null" : args[i].getClass()) + " real value is " + args[i] +
                    " but needed type is " + cots[i] + ", maybe you should cast it");
            }
        }
    }

    public static Object invokeSuper(Method method, Object obj, Object... args) throws IllegalArgumentException, InvocationTargetException {

        checkArguments(method, obj, args);

        // This sets the flag on the caller's own Method object, so it stays set for every later
        // use of it.
        method.setAccessible(true);

        Class[] paramsCots = method.getParameterTypes();

        // Slot 0 holds the return type and the parameter types follow, shifted by one.
        Class[] cots = new Class[paramsCots.length + 1];
        cots[0] = method.getReturnType();
        for (int i = 0; i < paramsCots.length; i++) {
            cots[i + 1] = paramsCots[i];
        }
        byte[] types = new byte[cots.length];
        // Codes are void 0, byte, char, short, int, long, float, double 1 to 7, boolean 8, any
        // reference type 9; for long f(int, String) the array is [5, 4, 9].
        for (int i = 0; i < cots.length; i++) {
            if (cots[i] == void.class) {
                types[i] = 0;
            } else if (cots[i] == byte.class) {
                types[i] = 1;
            } else if (cots[i] == char.class) {
                types[i] = 2;
            } else if (cots[i] == short.class) {
                types[i] = 3;
            } else if (cots[i] == int.class) {
                types[i] = 4;
            } else if (cots[i] == long.class) {
                types[i] = 5;
            } else if (cots[i] == float.class) {
                types[i] = 6;
            } else if (cots[i] == double.class) {
                types[i] = 7;
            } else if (cots[i] == boolean.class) {
                types[i] = 8;
            } else {
                types[i] = 9;
            }
        }

        return doInvoke(method, obj, method.getDeclaringClass(), types, args);
    }

    private static Object doInvoke(Method method, Object obj, Class<?> declaredClass, byte[] types,
                                   Object[] params) throws InvocationTargetException {
        // A super call made from the class right below the declaring one runs exactly that method.
        Class<?> caller = obj.getClass();
        // Example: C extends B extends A, method declared in A, obj a C. C's superclass is B, so
        // move up to B; B's superclass is A, so stop with caller B, and the handle runs A's body
        // even if B or C override it. An obj of class A stops at A at once.
        while (caller != declaredClass && caller.getSuperclass() != declaredClass) {
            caller = caller.getSuperclass();
        }
        try {
            // unreflectSpecial needs a lookup with private access in caller, which privateLookupIn
            // supplies; bindTo fixes obj as receiver and invokeWithArguments spreads params,
            // boxing a primitive result.
            return MethodHandles.privateLookupIn(caller, MethodHandles.lookup()).unreflectSpecial(method, caller)
                .bindTo(obj).invokeWithArguments(params);
        } catch (IllegalAccessException e) {
            throw new IllegalArgumentException(e);
        } catch (Throwable e) {
            throw new InvocationTargetException(e);
        }
    }

}
