/*
 * Marker annotation for types; SOURCE retention keeps it out of class files, so only compile-time
 * tools ever see it.
 */
package com.edu.android.gson.adapter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.SOURCE)
public @interface StringTypeAdapter {
}
