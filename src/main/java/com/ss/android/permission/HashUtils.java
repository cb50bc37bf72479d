/*
 * Folds element hash codes as (31 * result) ^ hash from a start of 1; a null element adds 0 and a
 * null array yields 0.
 */
package com.ss.android.permission;

class HashUtils {

    public static <T> int hash(T... args) {
        if(args == null) {
            return 0;
        }
        final int prime = 31;
        int result = 1;
        for(T arg: args) {
            result = prime * result ^ (arg == null ? 0 : arg.hashCode());
        }
        return result;
    }
}
