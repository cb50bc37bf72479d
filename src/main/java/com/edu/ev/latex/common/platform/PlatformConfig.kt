/*
 * Holds settings shared across the process for rendering: the application context, font renderer,
 * error listener, image host with its backups, fallback text and placeholder color. initialize
 * must run before anything reads context. It takes effect once, records whether fonts are
 * available, and reports unavailable fonts to errorListener. shouldUseFallback combines that
 * result with forceFallback. setImageHost normalizes the host, and checkImageHost rejects an empty
 * one while a host is required.
 */
package com.edu.ev.latex.common.platform

import android.content.Context
import android.graphics.Color
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.exception.FontNotAvailableException
import com.edu.ev.latex.android.font.LatexRenderer
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * 配置
 */
object PlatformConfig {

    /**
     * 上下文
     */
    lateinit var context: Context

    /**
     * 渲染器
     *
     */
    var fontProvider: LatexRenderer? = null

    /**
     * 错误监听参数
     */
    var errorListener: LaTeXtView.LaTeXtViewListener? = null

    /**
     * 是否已初始化？
     */
    var isInitialized: Boolean = false
        private set

    /**
     * 备份图片
     */
    var imageBackups: ArrayList<String> = ArrayList()
        private set

    /**
     * 加载失败的替代文本
     */
    var fallbackText: String = ""
        private set

    /**
     * 加载占位图的背景色
     */
    var placeholderColor: Int = Color.parseColor("#f0f0f0")
        private set

    /**
     * 是否强制使用回退
     */
    private var forceFallback: Boolean = false

    private var fontAvailable: Boolean = true

    /**
     * 是否需要图片托管
     */
    private var requireImageHost: Boolean = true

    /**
     * 图片托管地址
     */
    //图片的默认host地址
    var imageHost: String = ""
        private set

    /**
     * 检查图片托管。
     */
    fun checkImageHost() {
        // Throws IllegalArgumentException when a host is required and imageHost is still empty.
        require(!(this.requireImageHost && imageHost.isEmpty())) {
            "You must set a default image server by LatexConfiguration.setImageHost()"
        }
    }

    /**
     * 初始化
     */
    fun initialize(context: Context) {
        // Only the first call takes effect; later calls return here even with a different context,
        // so the availability check runs once.
        if (this::context.isInitialized) {
            return
        }

        // Storing the application context keeps the singleton from holding a shorter-lived context
        // that was passed in.
        this.context = context.getApplicationContext()
        this.fontAvailable = FontAvailabilityChecker.canAvailable()
        isInitialized = true
        if (!fontAvailable) {
            // errorListener must be set before initialize for this error to be reported; with a
            // null listener it is dropped.
            errorListener?.onError(FontNotAvailableException())
        }
    }

    internal fun shouldUseFallback(): Boolean {
        return forceFallback || !fontAvailable
    }


    /**
     * 渲染演示
     */
    fun renderSample(context: Context) {
        val renderer = SampleRenderer(context)
        // Renders a tiny sample on the computation scheduler so initialization and font loading
        // happen off the caller's thread; the result and any error are both ignored.
        Single.just("\\text {a}")
            .map(renderer)
            .subscribeOn(Schedulers.computation())
            .subscribe({ }, { })
    }

    /**
     * 设置默认图片服务器。
     * @param host 图片服务器域名
     */
    fun setImageHost(host: String, backups: List<String>) {
        imageHost = host

        //尾部添加/
        if (!imageHost.endsWith("/")) {
            // A host without a trailing slash gets one, so paths can be appended directly.
            imageHost = imageHost + "/"
        }

        //更新图片备份服务器地址
        if (backups.isNotEmpty()) {
            // Reached only for a non-empty list; an empty list leaves the previous backups in
            // place.
            imageBackups.clear()
            imageBackups.addAll(backups)
        }
    }
}
