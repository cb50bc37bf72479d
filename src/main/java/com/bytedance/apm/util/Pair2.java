/*
 * A mutable pair of two nullable public fields, whose equality compares both values null-safely
 * through ObjectUtils.
 */
package com.bytedance.apm.util;

import androidx.annotation.Nullable;

public class Pair2<F, S> {

    public @Nullable
    F first;
    public @Nullable
    S second;

    public Pair2(@Nullable F first, @Nullable S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair2)) {
            return false;
        }
        Pair2 p = (Pair2) o;
        return ObjectUtils.isEqual(p.first, this.first)
                && ObjectUtils.isEqual(p.second, this.second);
    }

    @Override
    public int hashCode() {
        // Because of the XOR, swapped pairs such as (x, y) and (y, x) share a hash, and a pair of
        // two equal values hashes to 0.
        return (first == null ? 0 : first.hashCode()) ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "Pair{" + first + " " + second + "}";
    }

}
