package com.bytedance.ep.m_chooser.impl.image

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ep.MediaModel
import com.bytedance.ep.i_chooser.IChooserModel
import com.bytedance.ep.m_chooser.impl.preview.PreviewPagerAdapter
import com.bytedance.ies.uikit.viewpager.SSViewPager

/**
 * Shows chosen pictures one page each, starting at the one asked for; a tap closes it.
 */
class ImagePreviewActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paths = intent.getStringArrayListExtra(KEY_PATHS).orEmpty()
        val adapter = PreviewPagerAdapter(this) { _, _ -> finish() }
        adapter.addModels(ChooserModelImpl.wrapper(paths.map { MediaModel(0L).apply { filePath = it } }))
        val pager = SSViewPager(this)
        setContentView(pager)
        pager.adapter = adapter
        pager.currentItem = intent.getIntExtra(KEY_POSITION, 0)
    }

    companion object {
        private const val KEY_PATHS = "paths"
        private const val KEY_POSITION = "position"

        @JvmStatic
        fun start(activity: Activity?, models: List<IChooserModel>?, position: Int) {
            activity ?: return
            val paths = ArrayList(models.orEmpty().mapNotNull { it.filePath })
            activity.startActivity(
                Intent(activity, ImagePreviewActivity::class.java)
                    .putStringArrayListExtra(KEY_PATHS, paths)
                    .putExtra(KEY_POSITION, position)
            )
        }
    }
}
