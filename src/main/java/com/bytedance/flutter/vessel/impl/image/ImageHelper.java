/*
 * Resolves a drawable resource id from a package name and a drawable name. It first reflects on
 * the package's R class, finds its nested drawable class and reads the named int field. If that
 * gives no positive id, it falls back to a getDrawableId(String) method, which is looked up once
 * by reflection on a fixed class. Results are memoized in static maps shared by all callers, and
 * -1 means no id was found.
 */
package com.bytedance.flutter.vessel.impl.image;

import android.text.TextUtils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class ImageHelper {
    /**
     * Class and method of the fallback lookup, set once by getDrawableId; both stay null if that
     * lookup failed.
     */
    private static Class clz;
    private static Method method;
    private static HashMap<String, Integer> drawableMap = new HashMap<>();
    // key 全是 drawableName
    private static HashMap<String, Integer> cacheDrawable = new HashMap<>();
    // key 全是 packageName
    private static HashMap<String, Class> cacheClass = new HashMap<>();
    /**
     * Set before the fallback lookup is tried, so a failed Class.forName or getMethod is never
     * retried.
     */
    private static boolean isFind = false;

    /**
     * 通过 Class.forName 加载 R 类，再反射读取 drawable 资源 id，结果做了全局化缓存处理
     */
    private static int getDrawableByReflection(String packageName, String drawableName) {
        // The cache is checked before the arguments are validated and is keyed by name alone, so
        // an id cached for one package is returned for that name in any package.
        if (cacheDrawable.containsKey(drawableName)) {
            return cacheDrawable.get(drawableName);
        }
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(drawableName)) {
            return -1;
        }
        Class cls = null;
        String key = packageName + ".R";
        if (cacheClass.containsKey(packageName)) {
            cls = cacheClass.get(packageName);
        } else {
            try {
                // Only a found drawable class is cached, so a package without one repeats
                // Class.forName on every call.
                Class[] internalClass = Class.forName(key).getDeclaredClasses();
                for (Class clz : internalClass) {
                    if (clz != null && "drawable".equals(clz.getSimpleName())) {
                        cls = clz;
                        cacheClass.put(packageName, cls);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (cls != null) {
            try {
                int id = cls.getField(drawableName).getInt(cls);
                cacheDrawable.put(drawableName, id);
                return id;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * 根据这个 API 获得的 ID 不是 0，就可以直接使用
     *
     * @param drawableName 图片名字
     * @return 获取失败时返回 -1
     * 出现多次相同图片，就从 HashMap 中取出对应的 ID 返回
     */
    public static int getDrawableId(String packageName, String drawableName) {
        // 反射
        int drawableId = getDrawableByReflection(packageName, drawableName);
        // Zero and -1 from reflection both fall through to the cached or reflective fallback.
        if (drawableId > 0) return drawableId;

        // 用来优化性能，出现过的图就不再读
        if (drawableMap.containsKey(drawableName)) return drawableMap.get(drawableName);

        if (!isFind) {
            try {
                isFind = true;
                Class<?> clz = Class.forName("com.bytedance.flutter.defaultimage.b");
                ImageHelper.clz = clz;
                method = clz.getMethod("getDrawableId", String.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (clz != null && method != null) {
            try {
                drawableId = (int) ImageHelper.method.invoke(clz, drawableName);
                // Only positive ids are memoized; a zero result is still returned but is looked up
                // again next time.
                if (drawableId > 0) drawableMap.put(drawableName, drawableId);
                return drawableId;
            } catch (Exception e) {
                e.printStackTrace();
                return -1;
            }
        } else {
            return -1;
        }
    }


}
