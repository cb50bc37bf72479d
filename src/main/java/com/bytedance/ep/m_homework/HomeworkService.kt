/*
 * Acts as the single homework service. On init it stores a state listener and sets up image
 * loading, homework utilities and LaTeX rendering. The LaTeX config gets image hosts, an error
 * logger and a renderer. That renderer loads bitmaps through Fresco at the requested size and
 * forwards success or failure to the render callback. State notifications pass straight through to
 * the stored listener, so they do nothing until init has run.
 */
package com.bytedance.ep.m_homework

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import com.bytedance.ep.i_homework.HomeworkStateListener
import com.bytedance.ep.i_homework.IHomeworkService
import com.bytedance.ep.m_homework.utils.HomeworkUtils
import com.bytedance.ep.memory.ImageLoadManager
import com.bytedance.ep.uikit.image.FrescoHelper
import com.bytedance.ep.utils.log.Logger
import com.bytedance.news.common.service.manager.annotation.ServiceImplFactory
import com.edu.ev.latex.android.LaTeXtView
import com.edu.ev.latex.android.font.LatexRenderer
import com.edu.ev.latex.android.font.RenderCallback
import com.edu.ev.latex.common.platform.PlatformConfig

public object HomeworkService: IHomeworkService {
    private var iDepend: HomeworkStateListener? = null

    /**
     * This is the factory used for service lookup. It returns the object itself, so every caller
     * shares one instance along with its stored listener.
     */
    @JvmStatic
    @ServiceImplFactory
    fun getInst() :HomeworkService{
        return this;
    }

    override fun init(app: Application, idepend: HomeworkStateListener) {
        iDepend = idepend

        ImageLoadManager.initialize(app)
        HomeworkUtils.initialize(app)
        PlatformConfig.apply {
            initialize(app)
            setImageHost("https://images.example/", arrayListOf("https://images-backup.example/"))
            renderSample(app)
            // Render errors are only logged by message, with nothing rethrown.
            errorListener = object : LaTeXtView.LaTeXtViewListener {
                override fun onError(e: Throwable) {
                    Logger.e("HomeworkService", e.message)
                }
            }
            fontProvider = object : LatexRenderer {
                override fun render(imageUrl: String, width: Int, height: Int, backupUrls: List<String>,
                                    listener: RenderCallback) {
                    // Only imageUrl is loaded, at the width and height the renderer asked for.
                    FrescoHelper.loadBitmap(Uri.parse(imageUrl), width, height,
                            object : FrescoHelper.BitmapCallback {
                                override fun onSuccess(bitmap: Bitmap?) {
                                    listener.onSuccess(bitmap)
                                }

                                override fun onFailure(throwable: Throwable?) {
                                    listener.onError(throwable)
                                }
                            })
                }
            }
        }
    }

    override fun notifyStateToFlutter(homeworkId: Long, status: Int?, errorCode: String?,
                                      errorMsg: String?, forceUpdate: Boolean?) {
        // If init has not stored a listener yet, the update is dropped without error.
        iDepend?.notifyStateToFlutter(homeworkId, status, errorCode, errorMsg, forceUpdate)
    }
}
