// Stand-in for the push SDK's settings framework (outside code): a settings interface is read from the shared
// preferences its @SettingsConfig names; getFoo/isFoo reads key "foo" (snake case), setFoo writes it.
package com.bytedance.push.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.bytedance.push.settings.annotation.SettingsConfig;

import java.lang.reflect.Proxy;

public final class SettingsManager {
    private SettingsManager() {
    }

    @SuppressWarnings("unchecked")
    public static <T> T getSettings(Context context, Class<T> type) {
        SettingsConfig config = type.getAnnotation(SettingsConfig.class);
        String name = config == null ? type.getName()
                : !config.storageName().isEmpty() ? config.storageName() : config.name();
        SharedPreferences preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            String methodName = method.getName();
            String key = methodName.replaceFirst("^(get|is|set)", "").replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
            Class<?> returnType = method.getReturnType();
            if (methodName.startsWith("set") && args != null && args.length == 1) {
                SharedPreferences.Editor editor = preferences.edit();
                if (args[0] instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) args[0]);
                } else if (args[0] instanceof Integer) {
                    editor.putInt(key, (Integer) args[0]);
                } else {
                    editor.putString(key, String.valueOf(args[0]));
                }
                editor.apply();
                return null;
            }
            if (returnType == boolean.class) {
                return preferences.getBoolean(key, false);
            }
            if (returnType == int.class) {
                return preferences.getInt(key, 0);
            }
            if (returnType == String.class) {
                return preferences.getString(key, "");
            }
            return null;
        });
    }
}
