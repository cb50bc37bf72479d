package com.bytedance.flutter.vessel.common;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 在 Flutter 1.12 版本暂不支持的 API */
@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface NotSupport112 {

}
