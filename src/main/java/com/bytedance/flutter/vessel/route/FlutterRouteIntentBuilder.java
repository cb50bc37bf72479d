/*
 * Builds an Intent that opens a Flutter route activity, using the same extra keys as
 * DynamicRouteHelper. The target is given with a context, either as a Class or as a class name.
 * Optional chained setters fill in the route, view token, kernel file path and params, and build
 * checks that a target exists before assembling the intent. A deprecated path takes the class
 * through setClass and the context at build time.
 */
package com.bytedance.flutter.vessel.route;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.io.Serializable;

public class FlutterRouteIntentBuilder {
    private Class<?> activityClass;
    private String activityClassName;
    private Context context;
    private String dynamicDillPath;
    private Serializable params;
    private String route;
    private String viewToken;

    @Deprecated
    public FlutterRouteIntentBuilder() {
    }

    public FlutterRouteIntentBuilder(Context context, String activityClassName) {
        this.context = context;
        this.activityClassName = activityClassName;
    }

    public FlutterRouteIntentBuilder(Context context, Class<?> activityClass) {
        this.context = context;
        this.activityClass = activityClass;
    }

    /**
     * The deprecated path requires activityClass: a builder made with only a class name throws
     * here.
     */
    @Deprecated
    public Intent build(Context context) {
        if (activityClass == null) {
            throw new IllegalArgumentException("Miss Activity Class");
        }
        Intent intent = new Intent(context, activityClass);
        // These are null checks, not emptiness checks as in DynamicRouteHelper, so an empty route
        // string is still added as an extra.
        if (route != null) {
            intent.putExtra("route", route);
        }
        if (viewToken != null) {
            intent.putExtra("viewToken", viewToken);
        }
        if (dynamicDillPath != null) {
            intent.putExtra("package_dill_path", dynamicDillPath);
        }
        if (params != null) {
            intent.putExtra("params", params);
        }
        return intent;
    }

    @Deprecated
    public FlutterRouteIntentBuilder setClass(Class<?> cls) {
        this.activityClass = cls;
        return this;
    }

    public FlutterRouteIntentBuilder setDynamicDillPath(String dynamicDillPath) {
        this.dynamicDillPath = dynamicDillPath;
        return this;
    }

    public FlutterRouteIntentBuilder setParams(Serializable params) {
        this.params = params;
        return this;
    }

    public FlutterRouteIntentBuilder setRoute(String route) {
        this.route = route;
        return this;
    }

    public FlutterRouteIntentBuilder setViewToken(String viewToken) {
        this.viewToken = viewToken;
        return this;
    }

    public Intent build() {
        // Throws when there is neither a class nor a non-empty class name. A builder made with a
        // context and a class name "x.Y" gets a component of that name.
        if (activityClass == null && TextUtils.isEmpty(activityClassName)) {
            throw new IllegalArgumentException("Miss Activity Class");
        }
        Intent intent = new Intent();
        // When both are set, the Class wins; this happens after setClass is called on a builder
        // made with a name.
        if (activityClass != null) {
            intent.setComponent(new ComponentName(context, activityClass));
        } else if (!TextUtils.isEmpty(activityClassName)) {
            intent.setComponent(new ComponentName(context, activityClassName));
        }
        if (route != null) {
            intent.putExtra("route", route);
        }
        if (viewToken != null) {
            intent.putExtra("viewToken", viewToken);
        }
        if (dynamicDillPath != null) {
            intent.putExtra("package_dill_path", dynamicDillPath);
        }
        if (params != null) {
            intent.putExtra("params", params);
        }
        return intent;
    }
}
