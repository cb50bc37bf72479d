// Stand-in for the settings SDK (outside code), written from the classroom's settings: marks a settings getter.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface TypeConverter {
    Class<?> value() default Object.class;
}
