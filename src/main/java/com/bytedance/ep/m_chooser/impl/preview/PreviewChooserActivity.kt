/*
 * Shows a full-screen, swipeable preview of the media list held by the shared SelectionManager,
 * with a bottom bar for selecting and confirming and a horizontal strip of the items already
 * selected. Page changes and selection-change callbacks both pass through updateBottomBar and
 * syncThumbnailState, which read the model at currentPosition and the manager's selection to
 * redraw the bar and the strip. The selection listener is added in onStart and removed on the
 * onStop path through onStopWithPreDraw and unregisterListener. Back returns RESULT_CANCELED with
 * the current model attached, while confirm returns RESULT_OK and first selects the current page
 * if nothing is selected.
 */
package com.bytedance.ep.m_chooser.impl.preview

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.bytedance.ep.MediaModel
import com.bytedance.ep.SelectionManager
import com.bytedance.ep.SelectionManager.SelectionListener
import com.bytedance.ep.m_chooser.ChooserDrawables
import com.bytedance.ep.m_chooser.ChooserIcons
import com.bytedance.ep.m_chooser.ChooserIds
import com.bytedance.ep.m_chooser.ChooserStrings
import com.bytedance.ep.m_chooser.LayoutRes2
import com.bytedance.ep.m_chooser.image.SelectionHelper
import com.bytedance.ep.m_chooser.impl.image.ChooserModelImpl
import com.bytedance.ep.m_chooser.impl.view.CommonTitleLayout
import com.bytedance.ep.uikit.base.ActivityTransitions
import com.bytedance.ep.uikit.base.slide.SlideActivity
import com.bytedance.ies.uikit.viewpager.SSViewPager
import com.bytedance.sysoptimizer.EnterTransitionCrashOptimizer
import me.ele.lancet.base.annotations.Insert
import me.ele.lancet.base.annotations.TargetClass

class PreviewChooserActivity : SlideActivity() {

    /**
     * Page to open first, read from the extras and lowered by one for each leading placeholder
     * dropped in readIntentExtras.
     */
    private var entryIndex: Int = 0
    private var mediaList: List<MediaModel>? = null
    private var maxSelectCount: Int = 0
    /**
     * Updated only by the page listener; every handler that acts on "the current item" reads the
     * pager model at this position.
     */
    private var currentPosition = 0
    /**
     * Once confirm is pressed, updateBottomBar returns early, so selection callbacks fired while
     * finishing do not redraw the bar.
     */
    private var confirmed = false
    /**
     * Set by updateBottomBar when either side is under 20 px; the tap handler uses it to decide
     * whether the small-image tip comes back with the title.
     */
    private var isSmallMedia = false

    private var pagerAdapter: PreviewPagerAdapter? = null
    private var thumbnailAdapter: ThumbnailAdapter? = null

    private var selectionManager = SelectionManager.getInstance()

    override fun getLayoutResId(): Int = LayoutRes2.select_image_preview_show

    override fun createBackgroundView(): PreviewDragLayout {
        return PreviewDragLayout(this)
    }

    /**
     * The exit transition uses type 1, the same type that onCreate uses for the enter transition.
     */
    override fun finish() {
        super.finish()
        ActivityTransitions.applyExitTransition(
            this,
            1
        )
    }

    override fun getTransitionType(): Int = 0

    /**
     * Click listeners are wired before the extras are read; if there are no extras, the method
     * returns before any adapter exists, so pagerAdapter stays null.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setTitle(ChooserStrings.preview_page_name)
        super.onCreate(savedInstanceState)
        ActivityTransitions.applyEnterTransition(
            this,
            1
        )
        findViewById<SSViewPager>(ChooserIds.preview_view_pager).setOnPageChangeListener(pageChangeListener)
        findViewById<CommonTitleLayout>(ChooserIds.preview_title_layout).setBackgroundColor(
            resources.getColor(
                ChooserDrawables.title_background
            )
        )
        findViewById<CommonTitleLayout>(ChooserIds.preview_title_layout).getLeftImageView().setOnClickListener {
            returnSelectedModel()
        }
        findViewById<RelativeLayout>(ChooserIds.select_layout).setOnClickListener {
            toggleCurrentSelection()
        }
        findViewById<ImageView>(ChooserIds.iv_select).setOnClickListener {
            toggleCurrentSelection()
        }
        findViewById<TextView>(ChooserIds.tv_select_index).setOnClickListener {
            toggleCurrentSelection()
        }
        // With an empty selection, the page being viewed is selected before finishing, so
        // confirming without choosing anything still returns the visible item.
        findViewById<TextView>(ChooserIds.tv_confirm).setOnClickListener {
            confirmed = true
            if (SelectionManager.getInstance().selectedCount == 0) {
                val mediaModel = (pagerAdapter?.getModel(currentPosition) as? ChooserModelImpl)
                if (mediaModel != null) {
                    SelectionManager.getInstance().selectMedia(mediaModel.model)
                }
            }
            finishWithResult()
        }
        if (!readIntentExtras()) {
            returnSelectedModel()
            return
        }
        // A tap on a type 0 or 2 page toggles the chrome. Every check here reads the title
        // visibility before it is flipped on the last line, so GONE means the title is about to be
        // shown. The strip reappears only if something is selected, and the tip only if the
        // current media is small.
        pagerAdapter = PreviewPagerAdapter(this) { model, _ ->
            if (model.type == 0 || model.type == 2) {
                setTitleVisible(findViewById<CommonTitleLayout>(ChooserIds.preview_title_layout).visibility == View.GONE)
                findViewById<LinearLayout>(ChooserIds.selected_thumbnail_layout).visibility =
                    if (SelectionManager.getInstance().selectedCount > 0 && findViewById<CommonTitleLayout>(
                            ChooserIds.preview_title_layout
                        ).visibility == View.GONE
                    ) View.VISIBLE else View.GONE
                findViewById<TextView>(ChooserIds.tv_small_image_tip).visibility =
                    if (isSmallMedia && findViewById<CommonTitleLayout>(
                            ChooserIds.preview_title_layout
                        ).visibility == View.GONE
                    ) View.VISIBLE else View.GONE
                findViewById<CommonTitleLayout>(ChooserIds.preview_title_layout).visibility =
                    if (findViewById<CommonTitleLayout>(ChooserIds.preview_title_layout).visibility != View.GONE)
                        View.GONE
                    else
                        View.VISIBLE
            }
        }
        // Each MediaModel is wrapped as a ChooserModelImpl; the casts in the other handlers depend
        // on this.
        pagerAdapter?.addModels(ChooserModelImpl.wrapper(mediaList!!))
        findViewById<SSViewPager>(ChooserIds.preview_view_pager).setAdapter(pagerAdapter)
        pagerAdapter?.notifyDataSetChanged()
        // An entry index past the end leaves the pager on its default item and skips the first bar
        // draw. For example, with 3 items and entryIndex 3 nothing is set until a page change.
        if (entryIndex < (mediaList?.size ?: 0)) {
            findViewById<SSViewPager>(ChooserIds.preview_view_pager).setCurrentItem(entryIndex)
            pagerAdapter?.setCurrentPosition(entryIndex)
            updateBottomBar()
        }

        findViewById<RecyclerView>(ChooserIds.rv_selected_thumbnails).layoutManager =
            LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // A tapped thumbnail moves the pager to that model's index in mediaList, and the label
        // shows position + 1 as its 1-based selection order.
        thumbnailAdapter = ThumbnailAdapter(this) { model, position ->
            findViewById<SSViewPager>(ChooserIds.preview_view_pager).setCurrentItem(
                mediaList?.indexOf(model) ?: currentPosition
            )
            findViewById<TextView>(ChooserIds.tv_select_index).text = (position + 1).toString()
        }
        findViewById<RecyclerView>(ChooserIds.rv_selected_thumbnails).adapter = thumbnailAdapter
        thumbnailAdapter?.setItems(SelectionManager.getInstance().getSelectedMedia())
        // Runs after the strip is filled, so the current page is highlighted from the start.
        syncThumbnailState()
    }

    private val pageChangeListener = object : ViewPager.OnPageChangeListener {
        // The adapter is told the position before the strip and bar are redrawn from it.
        override fun onPageSelected(position: Int) {
            currentPosition = position
            pagerAdapter?.setCurrentPosition(currentPosition)
            syncThumbnailState()
            updateBottomBar()
        }

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    /**
     * Acts only on type 0 or 2 pages and only when the strip has items; selectModel returns the
     * strip index or -1. The scroll waits for an idle moment so the RecyclerView has its new items
     * laid out, and the re-select is posted after it so the holder bound at that index gets the
     * mask. Returning false removes the idle handler after one run.
     */
    private fun syncThumbnailState() {
        thumbnailAdapter?.apply {
            val mediaModel = pagerAdapter?.getModel(currentPosition)
            (if (mediaModel?.type == 0 || mediaModel?.type == 2) mediaModel else null)?.takeIf { itemCount > 0 }
                ?.let {
                    val index = selectModel(it)
                    if (index != -1) {
                        findViewById<TextView>(ChooserIds.tv_select_index).text =
                            (index + 1).toString()
                        Looper.myQueue().addIdleHandler {
                            findViewById<RecyclerView>(ChooserIds.rv_selected_thumbnails).scrollToPosition(index)
                            Handler(Looper.getMainLooper()).post {
                                selectModel(it)
                            }
                            false
                        }
                    }
                }
        }
    }

    /**
     * Back hands the current model to the caller under "need_handle_callback" with
     * RESULT_CANCELED; when there is no current model, nothing happens and the activity stays
     * open.
     */
    private fun returnSelectedModel() {
        val impl = pagerAdapter?.getModel(currentPosition) as ChooserModelImpl?
        if (impl != null) {
            val result = Intent()
            result.putExtra("need_handle_callback", impl.model)
            setResult(Activity.RESULT_CANCELED, result)
            finish()
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Returns false only when the intent carries no extras. mediaList takes the manager's own
     * list, so the placeholder removals below also change the list held by SelectionManager.
     */
    private fun readIntentExtras(): Boolean {
        intent.extras?.let {
            // A missing key reads as 0 for both values.
            entryIndex = it.getInt(KEY_ENTRY_INDEX)
            maxSelectCount = it.getInt(KEY_MEDIA_MAX_SELECT_COUNT)
            // The manager is created on demand when the singleton was not yet initialized.
            if (selectionManager == null) {
                SelectionManager.initialize(applicationContext)
                selectionManager = SelectionManager.getInstance()
            }
            val list = selectionManager.mediaList
            mediaList = list
            // Up to two leading entries with id -1 are dropped. Each removal shifts entryIndex,
            // so with [-1, -1, a, b] and entryIndex 3 the index becomes 1 and still points at b.
            if (list != null) {
                repeat(2) {
                    if (list.isNotEmpty() && list[0].id == -1L) {
                        list.removeAt(0)
                        entryIndex--
                    }
                }
            }
            return true
        }
        return false
    }

    /**
     * Only changes the selection; the bar and strip are redrawn by selectionListener when the
     * manager reports the change.
     */
    private fun toggleCurrentSelection() {
        val media = pagerAdapter?.getModel(currentPosition) as? ChooserModelImpl
        if (media != null) {
            SelectionHelper.selector.toggleSelection(this, media.model, maxSelectCount)
        }
    }

    /**
     * Despite its name, this leaves the title alone: it hides the small-image tip and shows or
     * hides only the bottom layout.
     */
    private fun setTitleVisible(visible: Boolean) {
        findViewById<TextView>(ChooserIds.tv_small_image_tip).visibility = View.GONE
        findViewById<RelativeLayout>(ChooserIds.bottom_layout).visibility =
            if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Always forces the title visible and the confirm button shown. For type 0 or 2 media, an item
     * under 20 px on either side (for example 15 x 400) disables confirm and selection and returns
     * early. Otherwise, the confirm text carries the count when there is a selection. The select
     * icon shows for unselected items, and the index label shows for selected ones.
     */
    private fun updateBottomBar() {
        if (confirmed) {
            return
        }
        val media = (pagerAdapter?.getModel(currentPosition) as ChooserModelImpl?)?.model ?: return
        val selectCount = SelectionManager.getInstance().selectedCount
        findViewById<TextView>(ChooserIds.tv_confirm).visibility = View.VISIBLE
        val visibility = findViewById<CommonTitleLayout>(ChooserIds.preview_title_layout).visibility
        if (visibility == View.GONE) {
            findViewById<CommonTitleLayout>(ChooserIds.preview_title_layout).visibility = View.VISIBLE
        }
        if (media.type == 0 || media.type == 2) {
            setTitleVisible(true)
            if (media.width < 20 || media.height < 20) {
                isSmallMedia = true
                findViewById<TextView>(ChooserIds.tv_small_image_tip).text =
                    getString(ChooserStrings.small_image_tip)
                findViewById<TextView>(ChooserIds.tv_small_image_tip).visibility = View.VISIBLE
                findViewById<TextView>(ChooserIds.tv_confirm).setBackgroundResource(
                    ChooserIcons.bg_confirm_disabled
                )
                findViewById<TextView>(ChooserIds.tv_confirm).isEnabled = false
                findViewById<ImageView>(ChooserIds.iv_select).visibility = View.GONE
                findViewById<TextView>(ChooserIds.tv_select_index).visibility = View.GONE
                findViewById<RelativeLayout>(ChooserIds.select_layout).isEnabled = false
                return
            } else {
                isSmallMedia = false
                findViewById<TextView>(ChooserIds.tv_small_image_tip).visibility = View.GONE
            }

            if (selectCount > 0) {
                findViewById<LinearLayout>(ChooserIds.selected_thumbnail_layout).visibility = View.VISIBLE
                findViewById<TextView>(ChooserIds.tv_confirm).text =
                    resources.getString(ChooserStrings.confirm_with_count, selectCount)
            } else {
                findViewById<LinearLayout>(ChooserIds.selected_thumbnail_layout).visibility = View.GONE
                findViewById<TextView>(ChooserIds.tv_confirm).text =
                    resources.getString(ChooserStrings.confirm)
            }
            findViewById<TextView>(ChooserIds.tv_confirm).setBackgroundResource(
                ChooserIcons.bg_confirm_enabled
            )
            findViewById<TextView>(ChooserIds.tv_confirm).isEnabled = true
            val selectedItems = SelectionManager.getInstance().getSelectedMedia()
            val isSelected = selectedItems.contains(media)
            findViewById<ImageView>(ChooserIds.iv_select).visibility =
                if (isSelected) View.GONE else View.VISIBLE
            findViewById<TextView>(ChooserIds.tv_select_index).visibility =
                if (selectCount > 0 && isSelected) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        // Paired with the removal in unregisterListener, so callbacks arrive only while the
        // activity is started.
        selectionManager.addSelectedChangedListener(selectionListener)
    }

    /**
     * The onStop override does not call super, so this is the point where super.onStop actually
     * runs.
     */
    fun unregisterListener(){
        super.onStop()
        selectionManager.removeSelectedChangedListener(selectionListener)
    }

    /**
     * All stop handling goes through onStopWithPreDraw, which also unregisters the listener.
     */
    override  fun onStop() {
        onStopWithPreDraw(this)
    }

    /**
     * Reloads the strip from the manager, then on the next idle moment re-highlights the current
     * page's thumbnail and scrolls to the last item. For example, with 3 selected items it scrolls
     * to position 2, so the newest selection is visible.
     */
    private val selectionListener = SelectionListener {
        // 当选中计数变化时更新 item。
        updateBottomBar()
        thumbnailAdapter?.apply {
            setItems(SelectionManager.getInstance().getSelectedMedia())
            Looper.myQueue().addIdleHandler {
                pagerAdapter?.getModel(currentPosition)?.let {
                    if ((it.type == 0 || it.type == 2) && this.itemCount > 0) it else null
                }?.let { model ->
                    val index = selectModel(model)
                    if (index != -1) {
                        findViewById<TextView>(ChooserIds.tv_select_index).text =
                            (index + 1).toString()
                    }
                }
                findViewById<RecyclerView>(ChooserIds.rv_selected_thumbnails).scrollToPosition(this.itemCount - 1)
                false
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }


    companion object {
        const val KEY_ENTRY_INDEX = "entry_index"
        const val KEY_MEDIA_MAX_SELECT_COUNT = "media_max_select_count"

        /**
         * A null activity makes this a no-op. When a fragment is given, it starts the activity so
         * the result comes back to that fragment.
         */
        fun start(activity: Activity?, fragment: Fragment?, requestCode: Int, entryIndex: Int, mediaMaxSelectCount: Int) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, PreviewChooserActivity::class.java)
            intent.putExtra(KEY_ENTRY_INDEX, entryIndex)
            intent.putExtra(KEY_MEDIA_MAX_SELECT_COUNT, mediaMaxSelectCount)
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * Unregisters the listener and runs super.onStop, then, when EnterTransitionCrashOptimizer
         * has a context and the API level is 21 or higher, forces one pre-draw dispatch on the
         * window's decor view; any Throwable from that dispatch is swallowed.
         */
        @Insert("onStop")
        @TargetClass("com.bytedance.ep.m_chooser.impl.preview.PreviewChooserActivity")
        @JvmStatic
        fun onStopWithPreDraw(activity: PreviewChooserActivity) {
            activity.unregisterListener()
            if (EnterTransitionCrashOptimizer.getContext() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.window.decorView.viewTreeObserver.dispatchOnPreDraw()
                } catch (t: Throwable) {
                }
            }
        }
    }

}
