/*
 * Empty marker annotation retained only in source, invisible to reflection at runtime.
 */
package com.bytedance.sdk.bridge;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BridgeParamType {
}
