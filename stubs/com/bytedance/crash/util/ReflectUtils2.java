// Stand-in for the crash SDK's reflection helpers (outside code): an accessible declared field, or null when
// the class or field can't be had; a field's value, or null when the field is null or can't be read.
package com.bytedance.crash.util;

import java.lang.reflect.Field;

public class ReflectUtils2 {
    public static Field getField(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (Throwable t) {
            return null;
        }
    }

    public static Object getFieldValue(Field field, Object target) {
        if (field == null) {
            return null;
        }
        try {
            return field.get(target);
        } catch (Throwable t) {
            return null;
        }
    }
}
