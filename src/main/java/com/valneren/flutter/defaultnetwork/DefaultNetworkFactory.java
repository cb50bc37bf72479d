/*
 * Hands the registry a new DefaultNetwork on every create call, each built from the Context given
 * to this factory.
 */
package com.valneren.flutter.defaultnetwork;

import android.content.Context;

import app.registry.Factory;
import app.request.RequestListener;

public class DefaultNetworkFactory implements Factory<RequestListener> {

    private Context context;

    public DefaultNetworkFactory(Context context) {
        this.context = context;
    }

    @Override
    public RequestListener create() {
        return new DefaultNetwork(context);
    }
}
