/*
 * Ready-made bridge method bases that turn different handler styles into the Single<IBridgeResult>
 * the bridge expects. AsyncBridgeMethod adapts a callback-style call into a Single through Calls
 * and converts values and errors into results. ComposeMethod dispatches by method name through a
 * map of sub methods. TypedMethod parses the JSON params into the subclass's generic params type
 * before it delegates. The Public, Private and Protected default classes always answer with the
 * not-found "none" result and differ only in the MethodType they report.
 */
package com.bytedance.transbridgefluimpl.models;

import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeMethod;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.util.BridgeJson;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.functions.Function;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Build in bridge methods collection
 */
public final class BridgeMethods {

    /**
     * Throwing here means even reflective instantiation fails; the class only holds static members
     * and nested types.
     */
    private BridgeMethods() throws IllegalAccessException {
        throw new IllegalAccessException("illegal constructor");
    }

    /**
     * A placeholder result with CODE_NOT_FOUND (-2), the message "none" and an empty JSON object
     * as data; the default method classes below return it.
     */
    public static IBridgeResult none() {
        return IBridgeResult.BridgeResultStub.createBridgeResult(BridgeResult.CODE_NOT_FOUND, "none", new JsonObject());
    }

    public static Single<IBridgeResult> noneOf() {
        return Single.just(none());
    }

    /**
     * base async bridge method ,which allow can call in background
     * @param <T> return data type
     */
    public interface IAsyncBridgeMethod<T> extends IBridgeMethod {

        /**
         * get async callback able call method
         * @return async call able call
         */
        Calls.RCallAble<T> onCallAble(IBridgeContext context, String method, JsonObject params);

    }

    /**
     * simple abstract implement of {@link IAsyncBridgeMethod}
     * @param <TRetrun> return data generic type
     */
    public static abstract class AsyncBridgeMethod<TRetrun> implements IAsyncBridgeMethod<TRetrun> {

        /**
         * Wraps onCallAble in a Single through Calls.callToSingle, maps the emitted value to a
         * success result, and turns any error, including one thrown while mapping, into an error
         * result holding the stack trace text.
         */
        @Override
        public Single<IBridgeResult> call(IBridgeContext context, String method, JsonObject params) {
            return Calls
                    .callToSingle(onCallAble(context, method, params))
                    .map(new Function<TRetrun, IBridgeResult>() {
                        @Override
                        public IBridgeResult apply(TRetrun tRetrun) throws Exception {
                            // The cast through BridgeJson.toJsonElement selects the JsonElement
                            // overload, which yields a BridgeJsonResult; other values yield a
                            // generic result.
                            if (tRetrun instanceof JsonElement) {
                                return BridgeResult.createSuccessBridgeResult(BridgeJson.<JsonElement>toJsonElement(tRetrun));
                            }
                            return BridgeResult.createSuccessBridgeResult(tRetrun);
                        }
                    })
                    .onErrorReturn(new Function<Throwable, IBridgeResult>() {
                        @Override
                        public IBridgeResult apply(Throwable throwable) throws Exception {
                            return BridgeResult.createErrorBridgeResult(throwable);
                        }
                    });
        }

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.PUBLIC);
        }

        /**
         * The returned callable, when enqueued, forwards to the abstract four-argument call with
         * the same context, method and params, so subclasses need only implement that call.
         */
        @Override
        public Calls.RCallAble<TRetrun> onCallAble(final IBridgeContext context, final String method, final JsonObject params) {
            return new Calls.RAsyncAbleSimply<TRetrun>() {
                @Override
                public void enqueue(final Calls.RCallBack<TRetrun> callback) {
                    AsyncBridgeMethod.this.call(context, method, params, callback);
                }
            };
        }

        /**
         * Subclasses report their value or failure through callback; the three-argument call above
         * turns the outcome into a result.
         */
        public abstract void call(IBridgeContext context, String method, JsonObject params, Calls.RCallBack<TRetrun> callback);
    }

    /**
     * a common abstract compose class for all class to extend,
     * you can redirect sub actions whatever you like.
     */
    public static abstract class ComposeMethod implements IBridgeMethod {

        /**
         * Sub methods keyed by the method name passed to call; the map is protected, so subclasses
         * may fill it directly or through registerSubMethod.
         */
        protected Map<String, IBridgeMethod> methods = new HashMap<>();

        @Override
        public Single<IBridgeResult> call(IBridgeContext context, String method, JsonObject params) {
            // The method name used for the lookup is passed on unchanged to the sub method.
            IBridgeMethod subMethod = methods.get(method);
            if (subMethod != null) {
                return subMethod.call(context, method, params);
            }
            // An unknown name yields CODE_NOT_FOUND with the message "<method> not found"; for
            // example, method "share" gives "share not found".
            return Single.just(BridgeResult.createMethodNotFoundResult(method));
        }

        /**
         * Returns the live map, not a copy, so changes made through it affect dispatch.
         */
        public Map<String, IBridgeMethod> getMethods() {
            return methods;
        }

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.PUBLIC);
        }

        /**
         * A duplicate name replaces the earlier entry. The previous sub method, or null, is
         * returned.
         */
        public IBridgeMethod registerSubMethod(String method, IBridgeMethod subMethod) {
            return methods.put(method, subMethod);
        }

    }

    /**
     * create a default implements of {@link IBridgeMethod} for public method
     * public method with method = none
     */
    public static class PublicMethod implements IBridgeMethod {

        @Override
        public Single<IBridgeResult> call(IBridgeContext context, String method, JsonObject params) {
            return Single.just(none());
        }

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.PUBLIC);
        }

    }

    /**
     * create a default implements of {@link IBridgeMethod} for private method
     * private method with method = none
     */
    public static class PrivateMethod implements IBridgeMethod {

        @Override
        public Single<IBridgeResult> call(IBridgeContext context, String method, JsonObject params) {
            return Single.just(none());
        }

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.PRIVATE);
        }

    }

    /**
     * create a default implements of {@link IBridgeMethod} for protected method
     * protected method with method = none
     */
    public static class ProtectedMethod implements IBridgeMethod {

        @Override
        public Single<IBridgeResult> call(IBridgeContext context, String method, JsonObject params) {
            // noneOf wraps the same none() result that the public and private defaults return.
            return noneOf();
        }

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.PROTECTED);
        }

    }

    /**
     * A base for methods whose params are deserialized into the first type argument of the
     * subclass's generic declaration and whose result is wrapped as a success.
     */
    public static abstract class TypedMethod<Params, Result> implements IBridgeMethod {

        private Params getTypedParams(JsonObject params) {
            // When BridgeJson.isEmpty reports the params empty, the subclass receives null instead
            // of a parsed object.
            if (BridgeJson.isEmpty(params)) {
                return null;
            }
            // The type is read from the direct generic superclass, so a concrete class must
            // directly extend a parameterized subtype, e.g. class Share extends
            // TypedPublicMethod<ShareParams, Boolean> gives ShareParams. If an unparameterized
            // class sits in between, the cast to ParameterizedType throws.
            final Type superClass = this.getClass().getGenericSuperclass();
            Objects.requireNonNull(superClass);
            // first type argument of the typed superclass is the params type
            final Type type = ((ParameterizedType) superClass).getActualTypeArguments()[0];
            return BridgeJson.<Params>fromJson(params.toString(), type);
        }

        @Override
        public Single<IBridgeResult> call(IBridgeContext context, String method, JsonObject params) {
            // A null Single from the subclass gives an error result, "no typed result". Errors
            // emitted by a non-null Single are not converted here and reach the caller as errors.
            Single<Result> single = call(context, method, getTypedParams(params));
            if (single != null) {
                return single.map(
                        new Function<Result, IBridgeResult>() {
                            @Override
                            public IBridgeResult apply(Result result) throws Exception {
                                // The cast selects the JsonElement overload, giving a
                                // BridgeJsonResult; other values give a BridgeGenericResult.
                                if (result instanceof JsonElement) {
                                    return BridgeResult.createSuccessBridgeResult((JsonElement) result);
                                }
                                return BridgeResult.createSuccessBridgeResult(result);
                            }
                        }
                );
            }
            return BridgeResult.createSingleErrorBridgeResult("no typed result");
        }

        protected abstract Single<Result> call(IBridgeContext context, String method, Params params);

    }

    /**
     * The typed variants differ only in their MethodType set: each pairs TYPED with PUBLIC,
     * PROTECTED or PRIVATE.
     */
    public static abstract class TypedPublicMethod<Params, Result> extends TypedMethod<Params, Result> {

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.TYPED, MethodType.PUBLIC);
        }

    }

    public static abstract class TypedProtectedMethod<Params, Result> extends TypedMethod<Params, Result> {

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.TYPED, MethodType.PROTECTED);
        }

    }

    public static abstract class TypedPrivateMethod<Params, Result> extends TypedMethod<Params, Result> {

        @Override
        public EnumSet<MethodType> getType() {
            return EnumSet.of(MethodType.TYPED, MethodType.PRIVATE);
        }

    }

}
