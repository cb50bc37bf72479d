// Stand-in for the JS bridge SDK (outside code): names the page parameter a module method argument is read from.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.PARAMETER)
public @interface BridgeParam {
    String value();

    /** A required parameter the page leaves out makes the call fail instead of running the method. */
    boolean required() default false;

    /** Used for a String parameter the page leaves out. */
    String defaultString() default "";

    /** Used for an int parameter the page leaves out. */
    int defaultInt() default 0;
}
