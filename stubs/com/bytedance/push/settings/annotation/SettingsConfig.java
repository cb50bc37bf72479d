// Stand-in for the push SDK's settings framework (outside code): names the store a settings interface reads.
package com.bytedance.push.settings.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface SettingsConfig {
    String name() default "";

    String storageName() default "";

    boolean supportMultiProcess() default false;
}
