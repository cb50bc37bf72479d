package com.bytedance.flutter.vessel.common;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 当前实现只支持 Flutter 1.12 版本的 API */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface OnlySupport112 {

}
