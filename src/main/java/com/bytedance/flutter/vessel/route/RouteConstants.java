/*
 * Intent extra keys and a spawn engine name shared by the route code; applyExtrasToIntent writes
 * four of the extras. All values are fixed strings.
 */
package com.bytedance.flutter.vessel.route;

/**
 * 路由相关常量
 */
public class RouteConstants {

    public static final String SPAWN_ENGINE_NAME = "spawnEngine";

    public static final String EXTRA_ROUTE   = "route";
    public static final String EXTRA_PARAMS  = "params";
    public static final String EXTRA_VIEW_TOKEN = "viewToken";
    public static final String EXTRA_DYNAMIC_DILL_PATH = "package_dill_path";
    public static final String EXTRA_DART_ENTRYPOINT = "dartEntrypoint";
    public static final String EXTRA_DART_ENTRYPOINT_LIBRARY = "dartEntrypointLibrary";

}
