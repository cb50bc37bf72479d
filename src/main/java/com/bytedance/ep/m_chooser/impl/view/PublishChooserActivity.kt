package com.bytedance.ep.m_chooser.impl.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ep.i_chooser.ChooserParams
import com.bytedance.ep.m_chooser.ChooserIds
import java.lang.ref.WeakReference

/**
 * The media chooser screen (PublishChooserFragment) for one request of the chooser service.
 */
class PublishChooserActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = ChooserIds.chooserContent })
        current = WeakReference(this)
        if (supportFragmentManager.findFragmentById(ChooserIds.chooserContent) == null) {
            val params = pendingParams ?: ChooserParams.Builder().build()
            supportFragmentManager.beginTransaction()
                .add(ChooserIds.chooserContent, PublishChooserFragment.newInstance(this, params))
                .commitNow()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (current?.get() === this) {
            current = null
        }
    }

    companion object {
        /** The request being shown; its callback is no Parcelable, so it is kept here, not in the intent. */
        private var pendingParams: ChooserParams? = null
        private var current: WeakReference<PublishChooserActivity>? = null

        @JvmStatic
        fun start(activity: Activity?, params: ChooserParams?) {
            activity ?: return
            pendingParams = params
            activity.startActivity(Intent(activity, PublishChooserActivity::class.java))
        }

        @JvmStatic
        fun close() {
            current?.get()?.finish()
        }
    }
}
