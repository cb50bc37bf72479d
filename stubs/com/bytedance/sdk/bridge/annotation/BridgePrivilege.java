// Stand-in for the JS bridge SDK (outside code): marks a value that holds a privilege ("public", "protected").
package com.bytedance.sdk.bridge.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BridgePrivilege {
}
