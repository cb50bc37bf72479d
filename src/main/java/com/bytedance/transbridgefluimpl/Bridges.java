/*
 * Keeps a process-wide registry of named bridge methods and dispatches calls to them by full name.
 * Each result is delivered to the caller's context on the main looper. Methods arrive as ready
 * instances, as classes that are built and cached on first lookup, or as composite objects whose
 * map entries and @SubMethod-annotated fields and methods are registered under "prefix.member".
 * call prefers a per-name hook over the registered method, requires every authenticator to
 * approve, and falls back to the global ghost hook when neither exists. Separately, modules are
 * stored per key, indexed by a per-view id from ViewIDMarker or by NO_ID for global ones; a view's
 * modules are dropped when the view detaches.
 */
package com.bytedance.transbridgefluimpl;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.bytedance.transbridge.core.IBridgeAuth;
import com.bytedance.transbridge.core.IBridgeContext;
import com.bytedance.transbridge.core.IBridgeMethod;
import com.bytedance.transbridge.core.IBridgeResult;
import com.bytedance.transbridgefluimpl.annotations.SubMethod;
import com.bytedance.transbridgefluimpl.exception.IExceptionHandler;
import com.bytedance.transbridgefluimpl.hooks.IBridgeHook;
import com.bytedance.transbridgefluimpl.hooks.IGhostHook;
import com.bytedance.transbridgefluimpl.models.BridgeMethods;
import com.bytedance.transbridgefluimpl.models.BridgeResult;
import com.bytedance.transbridgefluimpl.util.Calls;
import com.google.gson.JsonObject;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bridges is a rpc style manager
 *
 */
public class Bridges {
    private static Bridges sInstance;

    /**
     * The second null check inside the lock stops two threads that both passed the first check
     * from each creating an instance.
     */
    public static Bridges getInstance() {
        if (sInstance == null) {
            synchronized (Bridges.class) {
                if (sInstance == null) {
                    sInstance = new Bridges();
                }
            }
        }
        return sInstance;
    }

    private Bridges() {
    }

    /**
     * Ready instances by full name; get checks this map before mLazyMethods, and lazily built
     * instances are cached here.
     */
    private ConcurrentHashMap<String, IBridgeMethod> mInstMethods = new ConcurrentHashMap<>();
    /**
     * Classes that get instantiates through their no-arg constructor on first lookup; the entry
     * stays after instantiation, so has keeps returning true.
     */
    private ConcurrentHashMap<String, Class<? extends IBridgeMethod>> mLazyMethods =
        new ConcurrentHashMap<>();
    /**
     * Per-name hooks; call uses a hook in place of a registered method with the same name.
     */
    private ConcurrentHashMap<String, IBridgeHook> mBridgeHooks = new ConcurrentHashMap<>();
    /**
     * Module key to (bridge id to module, or to a WeakReference to it); global modules and modules
     * added with a null view both use ViewIDMarker.NO_ID, so they share one slot per key.
     */
    private Map<Object, Map<Integer, Object>> mModules = new ConcurrentHashMap<>();
    /**
     * Checked in insertion order by auth; an empty list approves every call.
     */
    private List<IBridgeAuth> mAuthenticators = new ArrayList<>();
    /**
     * Consulted by call only when neither a method nor a hook has the requested name.
     */
    private IGhostHook mGlobalHook;
    private IExceptionHandler mExceptionHandler;

    /**
     * Unwraps a WeakReference first, then returns the value only if it is an instance of clazz; a
     * cleared reference or a wrong type gives null, which callers treat as absent.
     */
    @SuppressWarnings("unchecked")
    private <T> T getTypedObject(Object raw, Class<T> clazz) {
        if (raw == null) {
            return null;
        }
        if (raw instanceof WeakReference) {
            raw = ((WeakReference) raw).get();
        }
        if (clazz.isInstance(raw)) {
            return (T)raw;
        }
        return null;
    }

    /**
     * Null arguments give false rather than an exception.
     */
    private boolean hasInterfaceInChain(final Class clazz, Class<IBridgeMethod> iClazz) {
        if (clazz == null || iClazz == null) {
            return false;
        }
        // Covers interfaces of the superclasses and interfaces extended by the implemented ones.
        return iClazz.isAssignableFrom(clazz);
    }

    /**
     * register method call by rpc
     *
     * @param name full method name xxx
     * @param method method instance
     */
    public void register(String name, IBridgeMethod method) {
        // Empty names and null methods are silently ignored; registering an existing name replaces
        // the earlier method.
        if (!TextUtils.isEmpty(name) && method != null) {
            mInstMethods.put(name, method);
        }
    }

    /**
     * register instance method call by rpc
     *
     * @param name full method name prefix xxx
     * @param method method instance
     */
    public void register(String name, BridgeMethods.ComposeMethod method) {
        // Without a class no annotated members are scanned, so only the entries of getMethods are
        // registered.
        register(name, null, method);
    }

    /**
     * register instance method call by rpc
     *
     * @param name full method name prefix xxx
     * @param method method instance
     */
    public void register(
        String name,
        Class<? extends BridgeMethods.ComposeMethod> cls,
        BridgeMethods.ComposeMethod method) {
        // Three passes, each registering under "name.member": the getMethods map, then @SubMethod
        // fields whose value implements IBridgeMethod, then @SubMethod methods wrapped as async or
        // sync bridge methods. For example, prefix "user" and a field "login" give "user.login". A
        // later pass replaces an earlier entry with the same full name.
        if (TextUtils.isEmpty(name) || method == null) {
            return;
        }
        for (Map.Entry<String, IBridgeMethod> entry : method.getMethods().entrySet()) {
            Bridges.getInstance().register(name + "." + entry.getKey(), entry.getValue());
        }
        if (cls == null) {
            return;
        }
        // getDeclaredFields sees only fields declared on cls itself, not inherited ones; a field
        // that reflection may not read throws IllegalAccessException, which is printed and the
        // field is skipped.
        for (Field field : cls.getDeclaredFields()) {
            SubMethod subMethod = field.getAnnotation(SubMethod.class);
            if (subMethod == null) {
                continue;
            }
            try {
                Class<?> clazz = field.get(method).getClass();
                if (hasInterfaceInChain(clazz, IBridgeMethod.class)) {
                    IBridgeMethod iBridgeMethod = (IBridgeMethod) field.get(method);
                    Bridges.getInstance().register(name + "." + field.getName(), iBridgeMethod);
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
        for (final Method declaredMethod : cls.getDeclaredMethods()) {
            final SubMethod subMethod = declaredMethod.getAnnotation(SubMethod.class);
            if (subMethod == null) {
                continue;
            }
            // An async method needs exactly four parameters, the last one parameterized with
            // exactly one type argument; otherwise registration stops with
            // IllegalArgumentException, after everything from the earlier passes and earlier
            // methods is already registered.
            if (subMethod.isAsync()) {
                Type[] types = declaredMethod.getGenericParameterTypes();
                if (types.length != 4) {
                    throw new IllegalArgumentException(
                        "register async method error with name: " +
                            name +
                            " types: " +
                            Arrays.toString(types)
                    );
                }
                // For a last parameter declared as Calls.RCallBack<String> this yields
                // String.class; a raw last parameter makes the ParameterizedType cast throw
                // ClassCastException.
                Type[] resultTypes = ((ParameterizedType) types[3]).getActualTypeArguments();
                if (resultTypes.length != 1) {
                    throw new IllegalArgumentException(
                        "register async method error with name: " +
                            name +
                            " types: " +
                            Arrays.toString(resultTypes)
                    );
                }
                registerAsyncMethod(name, declaredMethod, method, (Class) resultTypes[0]);
            } else {
                registerSyncMethod(name, declaredMethod, method);
            }
        }
    }

    /**
     * The wrapper forwards context, name, params and callback unchanged to declaredMethod on
     * method. Reflection failures, including exceptions thrown inside the target (wrapped in
     * InvocationTargetException), go to callback.onError instead of propagating.
     */
    private <T> void registerAsyncMethod(
        String name,
        final Method declaredMethod,
        final BridgeMethods.ComposeMethod method,
        Class<T> resultType) {
        register(
            name + "." + declaredMethod.getName(),
            new BridgeMethods.AsyncBridgeMethod<T>() {
                @Override
                public void call(
                    IBridgeContext context,
                    String name,
                    JsonObject param,
                    Calls.RCallBack<T> callback) {
                    try {
                        declaredMethod.invoke(method, context, name, param, callback);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                        callback.onError(e);
                    }
                }
            }
        );
    }

    /**
     * The target must return a Single<IBridgeResult>; reflection failures, including exceptions
     * thrown by the target, become an error-result Single for the name instead of an exception.
     */
    private void registerSyncMethod(
        String name,
        final Method declaredMethod,
        final BridgeMethods.ComposeMethod method) {
        register(
            name + "." + declaredMethod.getName(),
            new BridgeMethods.PublicMethod() {
                @Override
                public Single<IBridgeResult> call(
                    IBridgeContext context,
                    String name,
                    JsonObject param) {
                    try {
                        @SuppressWarnings("unchecked")
                        Single<IBridgeResult> single = (Single<IBridgeResult>) declaredMethod
                            .invoke(method, context, name, param);
                        return single;
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        e.printStackTrace();
                    }
                    return BridgeResult.createSingleErrorBridgeResult(name);
                }
            }
        );
    }

    /**
     * Removes both the instance and the lazy registration; hooks under the same name stay until
     * unregisterHooks.
     */
    public void unregister(String name) {
        if (!TextUtils.isEmpty(name)) {
            mInstMethods.remove(name);
            mLazyMethods.remove(name);
        }
    }

    /**
     * register lazy method call by rpc
     * 方法会被懒创建并将实例做缓存
     *
     * @param name  method name
     * @param clazz method class
     */
    public void register(String name, Class<? extends IBridgeMethod> clazz) {
        // If an instance is already cached in mInstMethods under this name, get keeps returning
        // it, so a new class takes effect only after unregister.
        if (!TextUtils.isEmpty(name) && clazz != null) {
            mLazyMethods.put(name, clazz);
        }
    }

    /**
     * register hooks
     *
     * @param name method name
     * @param hook interceptor
     */
    public void registerHooks(String name, IBridgeHook hook) {
        if (!TextUtils.isEmpty(name) && hook != null) {
            mBridgeHooks.put(name, hook);
        }
    }

    public void unregisterHooks(String name) {
        if (!TextUtils.isEmpty(name)) {
            mBridgeHooks.remove(name);
        }
    }

    public void addAuth(IBridgeAuth auth) {
        mAuthenticators.add(auth);
    }

    public void removeAuth(IBridgeAuth auth) {
        mAuthenticators.remove(auth);
    }

    /**
     * Authenticators run in order and the first refusal ends the check; method is null when call
     * resolved no hook or method, and authenticators receive that null.
     */
    public boolean auth(IBridgeContext context, IBridgeMethod method) {
        if (mAuthenticators == null || mAuthenticators.size() < 1) {
            return true;
        }
        for (IBridgeAuth auth : mAuthenticators) {
            boolean res = auth.auth(context, method);
            if (!res) {
                return false;
            }
        }
        return true;
    }

    /**
     * add module to bridge manager, can be reference by view or normal class
     *
     * @param key          tag to lookup
     * @param module       module instance, can be null
     */
    public void addGlobalModule(Object key, Object module, boolean isWeak) {
        Map<Integer, Object> list = mModules.get(key);
        if (list == null) {
            list = new ConcurrentHashMap<>();
            mModules.put(key, list);
        }
        // A second global module for the same key replaces the first; with isWeak the module can
        // be collected, after which getModules and getModule treat it as absent.
        list.put(ViewIDMarker.NO_ID, isWeak ? new WeakReference<>(module) : module);
    }

    /**
     * add module to bridge manager, can be reference by view or normal class
     *
     * @param view         view reference
     * @param key          tag to lookup
     * @param module       module instance, can be null
     */
    public void addModule(View view, final Object key, Object module,  boolean isWeak) {
        // Tags the view with a new id on first use; a null view yields NO_ID and overwrites the
        // key's global module.
        int identifier = ViewIDMarker.ensureBridgeId(view);
        Map<Integer, Object> list = mModules.get(key);
        if (list == null) {
            list = new ConcurrentHashMap<>();
            mModules.put(key, list);
        }
        list.put(identifier, isWeak ? new WeakReference<>(module) : module);
        if (view == null) {
            return;
        }
        // Each call adds another listener; on the first detach it removes itself and the module,
        // so a view that is reattached has no module until it is added again.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {

            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                removeModule(v, key);
            }
        });
    }

    public void removeModule(View view, Object key) {
        // On a view without a tag this assigns a fresh id that matches no entry, so nothing is
        // removed.
        int identifier = ViewIDMarker.ensureBridgeId(view);
        Map<Integer, Object> list = mModules.get(key);
        if (list != null) {
            list.remove(identifier);
        }
    }

    /**
     * Returns null for an unknown key but a possibly empty list for a known one; cleared weak
     * references and modules of other types are skipped.
     */
    public <T> List<T> getModules(Object key, Class<T> clazz) {
        if (mModules.containsKey(key)) {
            List<T> result = new ArrayList<>();
            Map<Integer, Object> list = mModules.get(key);
            if (list == null) {
                return result;
            }
            for (Object val : list.values()) {
                T typedObject = getTypedObject(val, clazz);
                if (typedObject != null) {
                    result.add(typedObject);
                }
            }
            return result;
        }
        return null;
    }

    /**
     * getBridgeId creates no tag, so a null or untagged view maps to NO_ID and finds the key's
     * global module.
     */
    public <T> T getModule(View view, Object key, Class<T> clazz) {
        if (mModules.containsKey(key)) {
            Map<Integer, Object> list = mModules.get(key);
            int identifier = ViewIDMarker.getBridgeId(view);
            if (list == null || !list.containsKey(identifier)) {
                return null;
            }
            Object rawModule = list.get(identifier);
            return getTypedObject(rawModule, clazz);
        }
        return null;
    }

    /**
     * check method is exist
     */
    public boolean has(String name) {
        return mInstMethods.containsKey(name) || mLazyMethods.containsKey(name);
    }

    /**
     * check method Hooks is exist
     */
    public boolean hasHook(String name) {
        return mBridgeHooks.containsKey(name);
    }

    /**
     * whether or not has global hook
     */
    public boolean hasGlobalHook() {
        return mGlobalHook != null;
    }

    /**
     * get hook by method name
     */
    public IBridgeHook getHook(String name) {
        return mBridgeHooks.get(name);
    }

    /**
     * exception handler
     *
     * @param h handler
     */
    public void setExceptionHandler(IExceptionHandler h) {
        mExceptionHandler = h;
    }

    /**
     * get exception handler
     */
    public IExceptionHandler getExceptionHandler() {
        return mExceptionHandler;
    }

    /**
     * get method by full name
     */
    public IBridgeMethod get(String name) {
        // Instances win over lazy classes. A lazily built instance is cached through register, so
        // later calls reuse it. Constructor failures go to the exception handler and yield null,
        // and because the class stays registered the next get tries again.
        if (!has(name)) {
            return null;
        }
        IBridgeMethod method = mInstMethods.get(name);
        if (method != null) {
            return method;
        }
        Class<? extends IBridgeMethod> clazz = mLazyMethods.get(name);
        if (clazz != null) {
            try {
                method = clazz.newInstance();
                if (method != null) {
                    register(name, method);
                    return method;
                }
            } catch (Exception e) {
                if (mExceptionHandler != null) {
                    mExceptionHandler.handleException(e);
                }
            }
        }
        return null;
    }

    /**
     * start call method by full name
     *
     * @param fullMethodName fullName
     * @param params         params
     * @param cb             callback
     */
    public void call(
        final String fullMethodName,
        JsonObject params,
        final IBridgeContext cb) {
        boolean hasAction = has(fullMethodName);
        boolean hasHook = hasHook(fullMethodName);
        boolean hasGhostHook = hasGlobalHook();
        boolean canInvoke = hasAction || hasHook;
        IBridgeMethod invoker = null;
        // A hook takes precedence over a method registered under the same name.
        if (hasHook) {
            invoker = getHook(fullMethodName);
        } else if (hasAction) {
            invoker = get(fullMethodName);
        }
        // Authorization runs before any invocation, including the ghost-hook path, where invoker
        // is null.
        if (!auth(cb, invoker)) {
            cb.callback(BridgeResult.createNoPrivilegeResult(fullMethodName));
            return;
        }
        Single<IBridgeResult> result = null;
        if (canInvoke) {
            // canInvoke can be true while invoker is null when lazy instantiation failed; result
            // then stays null and the caller gets method-not-found.
            result = invoker == null ? null : invoker.call(cb, fullMethodName, params);
        } else if (hasGhostHook) {
            result = mGlobalHook.onGhostHooks(cb, fullMethodName, params);
        }
        if (result != null) {
            // observeOn moves both the success and error callbacks onto the main looper, so
            // cb.callback always runs on the main thread.
            result
                .observeOn(AndroidSchedulers.from(Looper.getMainLooper()))
                .subscribe(
                    new Consumer<IBridgeResult>() {
                        @Override
                        public void accept(IBridgeResult res) {
                            cb.callback(res);
                        }
                    },
                    new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable e) {
                            cb.callback(BridgeResult.createErrorBridgeResult(e));
                            if (mExceptionHandler != null) {
                                mExceptionHandler.handleException(e);
                            }
                        }
                    }
                );
        } else {
            // Reached when the name is unknown and there is no global hook, or when the invocation
            // returned null.
            cb.callback(BridgeResult.createMethodNotFoundResult("no result"));
        }
    }
}
