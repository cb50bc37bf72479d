/*
 * Looks up a method by name and parameter types, trying public methods (inherited ones included)
 * first and then methods declared on the class itself at any visibility. Returns null when both
 * lookups fail.
 */
package com.bytedance.ep.p.util;

import java.lang.reflect.Method;

public class ReflectHelper {

  public static Method findMethod(Class<?> targetClass, String methodName, Class<?>[] parameterTypes) {
    Method hitMethod = null;

    if (targetClass == null || isEmptyName(methodName)) {
      hitMethod = null;
    } else {

      try {
        hitMethod = targetClass.getMethod(methodName, parameterTypes);
      } catch (Throwable tr) {
        try {
          hitMethod = targetClass.getDeclaredMethod(methodName, parameterTypes);
        } catch (Throwable tr2) {

        }
      }

    }
    return hitMethod;
  }

  private static boolean isEmptyName(String name) {
    return name == null || name.length() == 0;
  }
}
