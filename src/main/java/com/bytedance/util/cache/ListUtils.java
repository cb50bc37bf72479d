/*
 * Small helpers for lists built from JSON config and for filtering collections. Each opt method
 * reads one key of a JSONObject and returns a fresh list, or null when the key is missing or empty
 * or when any element fails, so callers get all of the list or none of it. removeMatching deletes
 * elements through the collection's iterator, using a two-argument Predicate.
 */
package com.bytedance.util.cache;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.apm.util.JsonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class ListUtils {

    /**
     * Tests an element against a fixed argument; removeMatching passes the element first.
     */
    public interface Predicate<L, O> {
        boolean test(L l, O o);
    }

    public static boolean isEmpty(List<?> list) {
        boolean isEmpty;
        if (list == null || list.size() == 0) {
            isEmpty = true;
        } else {
            isEmpty = false;
        }
        return isEmpty;
    }

    @Nullable
    public static List<String> optStringList(JSONObject jsonObject, String key) {
        List<String> list = null;
        try {
            // A null jsonObject throws here and is caught, giving null.
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            if (jsonArray != null && jsonArray.length() > 0) {
                int size = jsonArray.length();
                list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    String value = jsonArray.getString(i);
                    // Empty strings are skipped, so ["a","","b"] gives [a, b].
                    if (!TextUtils.isEmpty(value)) {
                        list.add(value);
                    }
                }
            }
        } catch (Exception e) {
            // One failing element discards the entries already collected.
            list = null;
        }
        return list;
    }

    @Nullable
    public static List<String> optEnabledKeys(JSONObject jsonObject, String key) {
        List<String> list = null;
        try {
            JSONObject jsonObjectItem = jsonObject.optJSONObject(key);
            if (!JsonUtils.isEmpty(jsonObjectItem)) {
                list = new ArrayList<>();
                Iterator<String> iterator = jsonObjectItem.keys();
                while (iterator.hasNext()) {
                    String itemKey = iterator.next();
                    // Only keys whose value reads as the int 1 are kept, so {"a":1,"b":0} gives
                    // [a].
                    if (jsonObjectItem.optInt(itemKey) == 1) {
                        list.add(itemKey);
                    }
                }
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    @Nullable
    public static List<Pattern> optPatternKeys(JSONObject jsonObject, String key) {
        List<Pattern> list = null;
        try {
            JSONObject jsonObjectItem = jsonObject.optJSONObject(key);
            if (!JsonUtils.isEmpty(jsonObjectItem)) {
                list = new ArrayList<>();
                Iterator<String> iterator = jsonObjectItem.keys();
                while (iterator.hasNext()) {
                    String itemKey = iterator.next();
                    if (jsonObjectItem.optInt(itemKey) == 1) {
                        // Keys are compiled as regular expressions; one invalid pattern throws and
                        // the whole result becomes null.
                        list.add(Pattern.compile(itemKey));
                    }
                }
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    @Nullable
    public static List<Pattern> optPatternList(JSONObject jsonObject, String key) {
        List<Pattern> list = null;
        try {
            JSONArray jsonArray = jsonObject.optJSONArray(key);
            if (jsonArray != null && jsonArray.length() > 0) {
                int size = jsonArray.length();
                list = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    String value = jsonArray.getString(i);
                    if (!TextUtils.isEmpty(value)) {
                        // Each non-empty string is compiled; an invalid pattern makes the method
                        // return null.
                        list.add(Pattern.compile(value));
                    }
                }
            }
        } catch (Exception e) {
            list = null;
        }
        return list;
    }

    /**
     * Walks every element and removes those the predicate accepts, returning true if at least one
     * was removed. The collection's iterator must support remove.
     */
    public static <L, O> boolean removeMatching(Collection<L> collection, O o,
                                                Predicate<? super L, O> predicate) {
        boolean removed = false;
        Iterator<L> each = collection.iterator();
        while (each.hasNext()) {
            if (predicate.test(each.next(), o)) {
                each.remove();
                removed = true;
            }
        }
        return removed;
    }
}
