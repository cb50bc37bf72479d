/*
 * Gives web pages a bridge call that captures a web page as a bitmap and saves it on the device.
 * takeWebViewSnapshot checks the context, activity and URL, then captureSnapshot shows a loading
 * dialog, runs ActivityWebViewCapture, saves the bitmap through ImageSaver and, on every outcome,
 * both replies to the page and dismisses the dialog with a matching status.
 */
package com.bytedance.ep.m_web.bridge

import android.graphics.Bitmap
import android.net.Uri
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ep.basebusiness.fragment.dialog.SaveLoadingDialog
import com.bytedance.ep.basebusiness.fragment.dialog.SaveStatus
import com.bytedance.ep.foundation.media.ImageSaver
import com.bytedance.ep.m_web.capture.ActivityWebViewCapture
import com.bytedance.sdk.bridge.annotation.BridgeContext
import com.bytedance.sdk.bridge.annotation.BridgeMethod
import com.bytedance.sdk.bridge.annotation.BridgeParam
import com.bytedance.sdk.bridge.model.BridgeResult
import com.bytedance.sdk.bridge.model.BridgeContext as IBridgeContext
import com.bytedance.bitmap.callback.BitmapCallback

/**
 * 提供WebView截屏能力
 */
class WebViewSnapshotModule {

    private fun captureSnapshot(
        bridgeContext: IBridgeContext,
        activity: AppCompatActivity,
        url: String
    ) {
        // The dialog is shown before capture starts and is closed only from the callbacks below.
        val saveLoadingDialog = SaveLoadingDialog()
        saveLoadingDialog.show(activity.supportFragmentManager, "takeWebViewSnapshot")
        ActivityWebViewCapture(activity)
            .capture(url, object : BitmapCallback {
                override fun onBitmapResult(code: Int, bitmap: Bitmap?, fromCache: Boolean) {
                    // Success needs result code 0 and a bitmap; whether it came from cache does
                    // not matter.
                    if (code == 0 && bitmap != null) {
                        // Saving is asynchronous, so the reply waits for the save result.
                        ImageSaver.saveBitmap(activity, bitmap) { isSuccess, _ ->
                            if (isSuccess) {
                                bridgeContext.respond(BridgeResult.createSuccessResult())
                                saveLoadingDialog.dismissWithResult(SaveStatus.SAVE_SUCCESS)
                            } else {
                                bridgeContext.respond(BridgeResult.createErrorResult())
                                saveLoadingDialog.dismissWithResult(SaveStatus.SAVE_FAIL)
                            }
                        }
                    } else {
                        // Reached for a non-zero code or a missing bitmap.
                        bridgeContext.respond(BridgeResult.createErrorResult())
                        saveLoadingDialog.dismissWithResult(SaveStatus.SAVE_FAIL)
                    }
                }
            })
    }

    /**
     * 生成网页截图并保存，保存完成或截图失败后通过bridge返回结果
     *
     * 方法参数：网页URL
     */
    @BridgeMethod(
        value = "view.takeWebViewSnapshot",
        privilege = "public",
        sync = "ASYNC"
    )
    /**
     * The url defaults to an empty string, which the check below rejects just like null.
     */
    fun takeWebViewSnapshot(
        @BridgeContext bridgeContext: IBridgeContext?,
        @BridgeParam(
            value = "url",
            required = true,
            defaultString = ""
        ) url: String?
    ) {
        // A host that is not an AppCompatActivity counts as missing, since the dialog needs its
        // supportFragmentManager.
        val activity = bridgeContext?.getActivity() as? AppCompatActivity
        // When bridgeContext itself is null there is no way to reply, so the call just returns.
        // Only web pages (http/https) are captured, as the capture WebView runs their scripts.
        if (bridgeContext == null || activity == null || url.isNullOrEmpty()
            || Uri.parse(url).scheme !in listOf("http", "https")) {
            bridgeContext?.respond(BridgeResult.createErrorResult())
            return
        }
        // The reply is sent later from the capture or save callbacks, never here.
        captureSnapshot(bridgeContext, activity, url)
    }
}
