package com.bytedance.ep.m_chooser.impl.preview

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.bytedance.ep.i_chooser.IChooserModel
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView

/**
 * The preview's pages: each media shown whole; a tap on a page goes to onClick.
 */
class PreviewPagerAdapter(
    private val activity: Activity,
    private val onClick: (IChooserModel, Int) -> Unit
) : PagerAdapter() {

    private val models = ArrayList<IChooserModel>()
    private var currentPosition = 0

    fun addModels(list: List<IChooserModel>) {
        models.addAll(list)
    }

    fun getModel(position: Int): IChooserModel? = models.getOrNull(position)

    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    override fun getCount(): Int = models.size

    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val model = models[position]
        val page = SimpleDraweeView(activity).apply {
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
            setImageURI(Uri.parse("file://" + model.filePath))
            setOnClickListener { onClick(model, position) }
        }
        container.addView(page, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return page
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        container.removeView(item as View)
    }
}
