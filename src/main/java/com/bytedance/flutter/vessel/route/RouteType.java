/*
 * Lists the two route kinds this package can report.
 */
package com.bytedance.flutter.vessel.route;

/**
 * 路由类型
 */
public enum RouteType {
    v1Activity,

    v2Activity,
}
