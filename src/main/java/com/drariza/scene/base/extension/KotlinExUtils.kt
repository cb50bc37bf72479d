/*
 * Helpers that guard Android fragment, dialog and coroutine calls against lifecycle states in
 * which they would throw or misbehave. The context lookup walks a chain of ContextWrapper base
 * contexts, and getLifecycleOwner is built on it. showDialogIfAttached builds on
 * getChildFragmentManagerSafely and checks attachment again before showing. safeLaunch sends
 * uncaught coroutine exceptions to a plain callback.
 */
package com.drariza.scene.base.extension

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 在context及其父类中找第一个类型为 [clazz] 的context并返回，找不到返回null
 */
fun <T> findContextOfType(context: Context?, clazz: Class<T>): T? {
    var ctx = context
    while (ctx != null) {
        if (clazz.isInstance(ctx)) {
            @Suppress("UNCHECKED_CAST")
            return ctx as T
        }
        // Only a ContextWrapper exposes a base context, so any other Context ends the walk and the
        // result is null.
        ctx = if (ctx is ContextWrapper) {
            ctx.baseContext
        } else {
            null
        }
    }
    return null
}

/**
 * 从 [context] 及其父类中拿到第一个是LifecycleOwner的context
 * @see findContextOfType
 */
fun getLifecycleOwner(context: Context?): LifecycleOwner? {
    return findContextOfType(context, LifecycleOwner::class.java)
}

/**
 * 如果当前fragment没有attach，调用fragment.childFragmentManager会报错，所以这里封装一层函数，避免调用方出错
 */
fun getChildFragmentManagerSafely(fragment: Fragment?): FragmentManager? {
    // host is null while the fragment is not attached, and it is checked first because reading
    // childFragmentManager then would throw.
    return if (fragment == null) null else if (fragment.host == null) null else fragment.childFragmentManager
}

/**
 * 以ATOMIC方式启动协程，协程中未捕获的异常交给 [exceptionHandler] 处理
 */
fun CoroutineScope.safeLaunch(
    context: CoroutineContext = EmptyCoroutineContext,
    exceptionHandler: (Throwable) -> Unit = {},
    block: suspend CoroutineScope.() -> Unit
): Job {
    // Because the element is keyed by CoroutineExceptionHandler.Key, the plus below overrides any
    // handler already in context, since the right-hand element wins for the same key.
    class ExceptionHandlerElement(key: CoroutineContext.Key<*>) :
        AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, e: Throwable) {
            exceptionHandler(e)
        }
    }

    // With ATOMIC, the block starts running even if the job is cancelled before it is dispatched.
    return launch(
        context + ExceptionHandlerElement(CoroutineExceptionHandler.Key),
        CoroutineStart.ATOMIC,
        block
    )
}

/**
 * dialog尚未添加且 [fragmentManager] 未销毁时才显示
 */
fun showDialogSafely(dialog: DialogFragment?, fragmentManager: FragmentManager, tag: String? = null) {
    dialog?.apply {
        // This return leaves showDialogSafely itself, not just the apply block.
        if (isAdded || fragmentManager.isDestroyed) return
        show(fragmentManager, tag)
    }
}

/**
 * 如果当前fragment没有attach，调用fragment.childFragmentManager会报错，所以这里封装一层函数，避免调用方出错
 */
fun showDialogIfAttached(fragment: Fragment?, dialog: DialogFragment, tag: String? = null) {
    val childFragmentManager = getChildFragmentManagerSafely(fragment)
    childFragmentManager?.apply {
        // Flushing queued transactions first makes isAdded reflect a show() that is still pending,
        // so a second call cannot add the same dialog twice.
        executePendingTransactions()
        if (dialog.isAdded) {
            return@apply
        }
        if (fragment != null && fragment.activity != null && fragment.isAdded) {
            dialog.show(this, tag)
        }
    }
}

/**
 * Returns the same instance, typed as read-only LiveData.
 */
fun <T> MutableLiveData<T>.unMutable(): LiveData<T> {
    return this
}
