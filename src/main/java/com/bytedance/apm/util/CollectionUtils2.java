/*
 * Static helpers for collections. Two joiners render elements with toString and put the spacer
 * only between neighbours. There is also a null-or-empty check for lists, a conditional remove
 * driven by a caller-supplied two-argument predicate, and a set-to-array copy; no method keeps
 * state.
 */
package com.bytedance.apm.util;

import androidx.annotation.NonNull;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CollectionUtils2 {

    @NonNull
    public static String joinArray(Object[] arg, String spacer) {
        // A null array yields an empty string, whereas joinCollection yields null for a null
        // collection.
        if (arg == null) {
            return "";
        }
        // The first flag keeps the spacer off the front, so ["a","b","c"] with "," gives "a,b,c".
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        for (Object value : arg) {
            if (first) {
                first = false;
            } else {
                sb.append(spacer);
            }
            sb.append(value.toString());
        }
        return sb.toString();
    }

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

    public static String joinCollection(Collection arg, String spacer) {
        if (arg == null) {
            return null;
        }
        boolean first = true;
        StringBuilder sb = new StringBuilder();
        Iterator iterator = arg.iterator();

        while (iterator.hasNext()) {
            Object value = iterator.next();
            if (first) {
                first = false;
            } else {
                sb.append(spacer);
            }

            sb.append(value.toString());
        }

        return sb.toString();
    }

    public static <L, O> boolean removeMatching(@NonNull Collection<L> collection,
                                                O element, @NonNull BiPredicate<? super L, O> comparator) {
        boolean removed = false;
        Iterator<L> i = collection.iterator();
        while (i.hasNext()) {
            // Removing through the iterator keeps the loop valid while the collection shrinks, and
            // every matching element is removed, not only the first.
            if (comparator.test(i.next(), element)) {
                i.remove();
                removed = true;
            }
        }
        return removed;
    }

    public interface BiPredicate<A, B> {
        boolean test(A a, B b);
    }

    public static String[] toStringArray(Set<String> set) {
        // Elements are copied in the set's iteration order, so the array order follows that set's
        // own ordering rules.
        String[] result = new String[set.size()];
        int index = 0;
        for (String str : set) {
            result[index] = str;
            index++;
        }
        return result;
    }
}
