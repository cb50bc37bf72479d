/*
 * Runtime-visible marker for fields, types and methods, with one flag, isAsync, that is false
 * unless set.
 */
package com.bytedance.transbridgefluimpl.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SubMethod注解，可以用来标注子方法
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.TYPE, ElementType.METHOD})
public @interface SubMethod {

    boolean isAsync() default false;

}
