// Stand-in for the JS bridge SDK (outside code): marks a module method that a web page may call by name.
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface BridgeMethod {
    /** The dotted name the page calls, such as "app.login". */
    String value();

    /** "public" methods may be called from any page; "protected" ones only where the bridge handlers allow it. */
    String privilege() default "protected";

    String sync() default "ASYNC";
}
