/*
 * Interceptor that forwards its input unchanged to the next stage and returns that stage's result.
 */
package com.bytedance.geckox.checkupdate;

import com.bytedance.pipeline.Chain;
import com.bytedance.pipeline.Interceptor;

public class PassThroughPipeline extends Interceptor<Object, Object> {

    @Override
    protected void onInit(Object... params) {
        super.onInit(params);
    }

    @Override
    public Object intercept(Chain<Object> pipe, Object packages) throws Throwable {
        return pipe.proceed(packages);
    }
}
