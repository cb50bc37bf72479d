// Stand-in for the JS bridge SDK (outside code): joins WebViews to the app's bridge modules. A page calls a
// method by handing {"func", "params", "__callback_id"} as JSON to window.JS2NativeBridge._invokeMethod (or
// through JsBridgeDelegate's url); the method is found among the modules registered for that WebView or
// globally (by @BridgeMethod), checked by the registered bridge handlers, run on the main thread, and its
// BridgeResult goes back to window.JSBridge._handleMessageFromApp. Obfuscated calls in the code mend to:
// n.c.f.k(module, webView) registerJsBridge; n.c.f.p unregisterJsBridge; n.c.f.m and bridge.e.c(module)
// registerJsBridgeGlobal; n.c.f.l(name, privilege) registerEvent; n.c.f.o(handler) addBridgeHandler;
// n.c.f.c(webView, lifecycle) registerWebView; JsbridgeEventHelper.b_3.a sendEvent; model.e BridgeContext and its
// a(result) respond; BridgeResult c() createErrorResult, j() / j(data) createSuccessResult, i(data, msg)
// createSuccessResult(data, msg); bridge.b BridgeConfig (b.b() ConfigBuilder, a() build, c setCacheEnabled,
// e setDebug, f setContext, g setAsyncEnabled, h setName); bridge.d BridgeResult2 (d.b() ResultBuilder,
// a setCallbackId, b setCode, c setMessage, e setData, d() build); bridge.e.d_3.a(config) MessageDispatcher.init;
// n.f.b BridgeGlobalState (a listeners, c setEnabled); js.auth.b AuthPageListener; js.auth.c.d() AuthDispatcher
// .getInstance and its b addInterceptor; m.a AbsBridgeInterceptor (b doIntercept); f SubscriberMethod
// (c getPrivilege); n.h.a WebUrlTracker; js.auth.a.b JsAuthConfig and its c(checker) setChecker;
// js.auth.g_2.o() AuthPrivilegeManager.getInstance; js.auth.e DefaultAuthChecker and its b(url) isTrusted.
package com.bytedance.sdk.bridge.js

import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.sdk.bridge.Logger
import com.bytedance.sdk.bridge.MessageDispatcher
import com.bytedance.sdk.bridge.api.BridgeService
import com.bytedance.sdk.bridge.ParamInfo
import com.bytedance.sdk.bridge.SubscriberFilter
import com.bytedance.sdk.bridge.SubscriberInfo
import com.bytedance.sdk.bridge.SubscriberMethod
import com.bytedance.sdk.bridge.SubscriberRegistry
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeContext
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.n.webview.DelegatingWebViewClient
import com.bytedance.sdk.bridge.n.webview.WeakWebViewHolder
import com.bytedance.sdk.bridge.n.webview.WebBridgeHost
import com.bytedance.sdk.bridge.n.webview.WebUrlTracker
import java.lang.reflect.InvocationTargetException
import java.util.WeakHashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import org.json.JSONArray
import org.json.JSONObject

object WebViewBridgeHelper {
    const val JS_INTERFACE_NAME = "JS2NativeBridge"
    private const val TAG = "WebViewBridgeHelper"

    private val mainHandler = Handler(Looper.getMainLooper())
    private val globalModules = CopyOnWriteArrayList<Any>()
    private val webViewModules = WeakHashMap<WebView, CopyOnWriteArrayList<Any>>()
    private val subscriberInfos = ConcurrentHashMap<Class<*>, SubscriberInfo>()
    private val eventPrivileges = ConcurrentHashMap<String, String>()
    private val bridgeHandlers = CopyOnWriteArrayList<SubscriberFilter<String>>()

    @Volatile
    private var started = false

    /** The first WebView starts the bridge as the host set it up: its config, then its modules and handlers. */
    private fun startOnce() {
        if (started) return
        synchronized(this) {
            if (started) return
            started = true
        }
        val service = ServiceManager.getService(BridgeService::class.java) ?: return
        MessageDispatcher.init(service.initBridgeConfig())
        service.initBridgeSDK()
    }

    /** Lets the WebView's pages call the bridge; with a lifecycle, its modules are dropped on destroy. */
    @JvmStatic
    fun registerWebView(webView: WebView, lifecycle: Lifecycle?) {
        startOnce()
        val host = WeakWebViewHolder(webView)
        host.addJsInterface(JsInterface(host), JS_INTERFACE_NAME)
        lifecycle?.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) synchronized(webViewModules) { webViewModules.remove(webView) }
        })
    }

    @JvmStatic
    fun registerJsBridge(module: Any, webView: WebView) {
        synchronized(webViewModules) { webViewModules.getOrPut(webView) { CopyOnWriteArrayList() }.addIfAbsent(module) }
    }

    @JvmStatic
    fun unregisterJsBridge(module: Any, webView: WebView) {
        synchronized(webViewModules) { webViewModules[webView]?.remove(module) }
    }

    /** The module's methods answer pages of every WebView. */
    @JvmStatic
    fun registerJsBridgeGlobal(module: Any) {
        globalModules.addIfAbsent(module)
    }

    /** Every call must pass each handler added here; with none, every call runs. */
    @JvmStatic
    fun addBridgeHandler(handler: SubscriberFilter<String>) {
        bridgeHandlers.addIfAbsent(handler)
    }

    @JvmStatic
    fun registerEvent(eventName: String, privilege: String) {
        eventPrivileges[eventName] = privilege
    }

    /** Runs one call that the page sent as JSON. */
    @JvmStatic
    fun dispatch(host: WebBridgeHost, message: String) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post { dispatch(host, message) }
            return
        }
        val call = try {
            JSONObject(message)
        } catch (e: Exception) {
            Logger.e(TAG, "malformed bridge call: $message")
            return
        }
        val name = call.optString("func")
        val params = call.optJSONObject("params") ?: JSONObject()
        val context = PageCallContext(host, call.optString("__callback_id").ifEmpty { null })
        val webView = context.webView
        val found = findMethod(webView, name)
        if (found == null) {
            context.respond(BridgeResult.createMethodNotFoundResult(name))
            return
        }
        val (module, method) = found
        if (!isAllowed(pageUrl(host), method)) {
            context.respond(BridgeResult.createNoPrivilegeResult(name))
            return
        }
        val paramInfos = method.params ?: emptyArray()
        val arguments = arrayOfNulls<Any>(paramInfos.size)
        for (i in paramInfos.indices) {
            val info = paramInfos[i]
            if (info.type == 1) {
                arguments[i] = context
                continue
            }
            val paramName = info.name
            if (paramName == null || !params.has(paramName) || params.isNull(paramName)) {
                if (info.isRequired) {
                    context.respond(BridgeResult.createParamsErrorResult("missing param: $paramName"))
                    return
                }
                arguments[i] = info.defaultValue ?: primitiveDefault(info.paramClass)
            } else {
                arguments[i] = readParam(params, paramName, info.paramClass)
            }
        }
        try {
            method.method.invoke(module, *arguments)
        } catch (e: InvocationTargetException) {
            Logger.e(TAG, "$name failed: ${e.targetException}")
            context.respond(BridgeResult.createErrorResult(e.targetException?.toString()))
        } catch (e: IllegalArgumentException) {
            context.respond(BridgeResult.createParamsErrorResult(e.toString()))
        }
    }

    /** Sends the event unless it is registered as non-public and the handlers refuse the page. */
    internal fun sendEvent(webView: WebView, eventName: String, message: JSONObject) {
        val privilege = eventPrivileges[eventName]
        if (privilege != null && privilege != "public" &&
            !isAllowed(webView.url, SubscriberMethod(null, eventName, privilege, "ASYNC", emptyArray()))
        ) {
            return
        }
        sendToPage(WeakWebViewHolder(webView), message)
    }

    internal fun sendToPage(host: WebBridgeHost, message: JSONObject) {
        val script = "window.JSBridge && window.JSBridge._handleMessageFromApp($message)"
        if (Looper.myLooper() == Looper.getMainLooper()) host.sendEvent(script, null) else mainHandler.post { host.sendEvent(script, null) }
    }

    private fun pageUrl(host: WebBridgeHost): String? =
        (host as? WebUrlTracker)?.safeUrl ?: host.currentUrl

    private fun isAllowed(url: String?, method: SubscriberMethod): Boolean =
        bridgeHandlers.all { it.matches(url ?: "", method) }

    private fun findMethod(webView: WebView?, name: String): Pair<Any, SubscriberMethod>? {
        val modules = ArrayList<Any>()
        if (webView != null) synchronized(webViewModules) { webViewModules[webView]?.let { modules.addAll(it) } }
        modules.addAll(globalModules)
        for (module in modules) {
            val method = subscriberInfoOf(module.javaClass, name).subscriberMethods.firstOrNull { it.name == name }
            if (method != null) return module to method
        }
        return null
    }

    /** From a generated index when one knows the class, else from the class's @BridgeMethod annotations. */
    private fun subscriberInfoOf(clazz: Class<*>, name: String): SubscriberInfo {
        subscriberInfos[clazz]?.let { return it }
        val indexed = HashMap<Class<*>, SubscriberInfo>()
        SubscriberRegistry.getIndexes().forEach { it.getSubscriberInfoMap(indexed, name) }
        val info = indexed[clazz] ?: SubscriberInfo().also { info ->
            for (method in clazz.declaredMethods) {
                val annotation = method.getAnnotation(BridgeMethod::class.java) ?: continue
                method.isAccessible = true
                val params = Array(method.parameterTypes.size) { i ->
                    paramInfoOf(method.parameterTypes[i], method.parameterAnnotations[i])
                }
                info.putMethod(annotation.value, SubscriberMethod(method, annotation.value, annotation.privilege, annotation.sync, params))
            }
        }
        subscriberInfos[clazz] = info
        return info
    }

    private fun paramInfoOf(type: Class<*>, annotations: Array<Annotation>): ParamInfo {
        if (annotations.any { it is com.bytedance.sdk.bridge.annotation.BridgeContext } || BridgeContext::class.java.isAssignableFrom(type)) {
            return ParamInfo(1)
        }
        val param = annotations.filterIsInstance<BridgeParam>().firstOrNull()
        val default: Any? = when (type) {
            String::class.java -> param?.defaultString
            Int::class.javaPrimitiveType, Int::class.javaObjectType -> param?.defaultInt
            else -> null
        }
        return ParamInfo(0, type, param?.value, default, param?.required ?: false)
    }

    private fun readParam(params: JSONObject, name: String, type: Class<*>?): Any? = when (type) {
        String::class.java -> params.optString(name)
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> params.optInt(name)
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> params.optLong(name)
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> params.optDouble(name)
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> params.optDouble(name).toFloat()
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> params.optBoolean(name)
        JSONObject::class.java -> params.optJSONObject(name)
        JSONArray::class.java -> params.optJSONArray(name)
        else -> params.opt(name)
    }

    private fun primitiveDefault(type: Class<*>?): Any? = when (type) {
        Int::class.javaPrimitiveType -> 0
        Long::class.javaPrimitiveType -> 0L
        Double::class.javaPrimitiveType -> 0.0
        Float::class.javaPrimitiveType -> 0f
        Boolean::class.javaPrimitiveType -> false
        else -> null
    }

    /** The object pages reach as window.JS2NativeBridge. */
    class JsInterface(private val host: WebBridgeHost) {
        @JavascriptInterface
        fun _invokeMethod(message: String) {
            dispatch(host, message)
        }
    }

    private class PageCallContext(private val host: WebBridgeHost, private val callbackId: String?) : BridgeContext {
        override fun respond(result: BridgeResult) {
            callbackId ?: return
            sendToPage(host, JSONObject()
                .put("__msg_type", "callback")
                .put("__callback_id", callbackId)
                .put("__params", result.toJSON()))
        }

        override fun getActivity() = host.activity

        override fun getWebView(): WebView? = (host as? WeakWebViewHolder)?.webView ?: host as? WebView
    }

    object BridgeWebHelper {
        /** Puts the bridge's client in front of the page's own client and lets the page call the bridge. */
        @JvmStatic
        fun bindWebView(webView: WebView, client: WebViewClient?) {
            webView.webViewClient = DelegatingWebViewClient(client)
            registerWebView(webView, null)
        }
    }
}
