// Stand-in for the settings SDK (outside code), written from the classroom's settings: a settings interface, whose
// generated $$Impl the SDK creates, and where its values are stored.
package com.bytedance.news.common.settings.api.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Settings {
    String settingsId() default "";

    String storageKey() default "";
}
