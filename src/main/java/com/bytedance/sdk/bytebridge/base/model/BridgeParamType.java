/*
 * A member-less annotation kept only in source and dropped at compile time.
 */
package com.bytedance.sdk.bytebridge.base.model;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BridgeParamType {

}
