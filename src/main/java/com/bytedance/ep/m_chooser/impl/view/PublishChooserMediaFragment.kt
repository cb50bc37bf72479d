package com.bytedance.ep.m_chooser.impl.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.ep.MediaModel
import com.bytedance.ep.SelectionManager
import com.bytedance.ep.m_chooser.ChooserConfig
import com.bytedance.ep.m_chooser.ChooserIds
import com.bytedance.ep.m_chooser.ChooserLayouts
import com.bytedance.ep.m_chooser.image.SelectionHelper
import com.bytedance.ep.m_chooser.impl.directory.FolderPickerDialog
import com.bytedance.ep.m_chooser.impl.directory.MediaDirectoryBuilder
import com.bytedance.ep.m_chooser.impl.directory.MediaFolder

/**
 * One tab of the chooser screen: the media of its chooser type (or of the folder picked in the
 * folder picker) in a grid, selected by tapping.
 */
class PublishChooserMediaFragment : Fragment() {

    private var chooserType = SelectionManager.TYPE_ALL
    private var selectMode = 1
    private var maxSelectCount = 1
    private var displayMode = 0
    private var emptyHint: String? = null
    private var loadTime = 0L
    private var folder: MediaFolder? = null
    private var folderDialog: FolderPickerDialog? = null
    private val items = ArrayList<MediaModel>()

    private var grid: RecyclerView? = null
    private var emptyView: TextView? = null
    private var permissionView: View? = null

    private val chooser: PublishChooserFragment?
        get() = parentFragment as? PublishChooserFragment

    private val selectionListener = SelectionManager.SelectionListener { grid?.adapter?.notifyDataSetChanged() }
    private val loadedListener = SelectionManager.MediaLoadedListener { _, _ -> loadMedia() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            chooserType = it.getInt(KEY_CHOOSER_TYPE, SelectionManager.TYPE_ALL)
            selectMode = it.getInt(KEY_SELECT_MODE, 1)
            maxSelectCount = it.getInt(KEY_MAX_SELECT_COUNT, 1)
            displayMode = it.getInt(KEY_DISPLAY_MODE, 0)
            emptyHint = it.getString(KEY_EMPTY_HINT)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(ChooserLayouts.mediaFragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        emptyView = view.findViewById<TextView>(ChooserIds.emptyHint).apply { text = emptyHint }
        permissionView = view.findViewById(ChooserIds.permissionView)
        val columns = 4
        val itemSize = resources.displayMetrics.widthPixels / columns
        grid = view.findViewById<RecyclerView>(ChooserIds.mediaGrid).apply {
            layoutManager = GridLayoutManager(context, columns)
            adapter = MediaAdapter(itemSize)
        }
        loadMedia()
    }

    override fun onStart() {
        super.onStart()
        SelectionManager.getInstance()?.addSelectedChangedListener(selectionListener)
        SelectionManager.getInstance()?.addMediaLoadedListener(loadedListener)
    }

    override fun onStop() {
        super.onStop()
        SelectionManager.getInstance()?.removeSelectedChangedListener(selectionListener)
        SelectionManager.getInstance()?.removeMediaLoadedListener(loadedListener)
    }

    /** Shows the media read so far: the picked folder's, or all of this tab's type. */
    fun loadMedia() {
        val manager = SelectionManager.getInstance() ?: return
        val all = manager.getMediaList(chooserType)
        items.clear()
        items.addAll(folder?.let { picked -> all.filter { picked.mediaList.contains(it) } } ?: all)
        grid?.adapter?.notifyDataSetChanged()
        emptyView?.visibility = if (items.isEmpty() && permissionView?.visibility != View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun setCurrentLoadTime() {
        loadTime = System.currentTimeMillis()
    }

    fun setPermissionViewVisibility(visible: Boolean) {
        permissionView?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) emptyView?.visibility = View.GONE
    }

    /** Opens the folder picker under the title, or closes it when it is open. */
    fun toggleDirectoryDialog(darkTheme: Boolean) {
        folderDialog?.takeIf { it.isShowing }?.let {
            it.dismiss()
            return
        }
        val context = context ?: return
        val manager = SelectionManager.getInstance() ?: return
        val folders = MediaDirectoryBuilder(manager.getMediaList(chooserType)).apply { refresh() }.directories
        val dialog = FolderPickerDialog(context, { picked ->
            folder = if (picked.isAll) null else picked
            chooser?.setPublishTitleText(picked.name)
            loadMedia()
        }, 0)
        dialog.setDarkTheme(darkTheme)
        dialog.setFolders(folders, folder)
        val top = view?.let { IntArray(2).also { location -> it.getLocationOnScreen(location) }[1] } ?: 0
        dialog.setYOffset(top)
        dialog.setOnDismissListener { chooser?.setTitleArrow(false) }
        dialog.show()
        // The list shows nothing until it is given the room under the title.
        dialog.setMaxHeight(resources.displayMetrics.heightPixels - top)
        chooser?.setTitleArrow(true)
        folderDialog = dialog
    }

    private fun onSelect(media: MediaModel) {
        if (selectMode == 0) {
            chooser?.handleSelectSingle(media)
        } else {
            SelectionHelper.selector.toggleSelection(requireContext(), media, maxSelectCount)
        }
    }

    private inner class MediaAdapter(private val itemSize: Int) : RecyclerView.Adapter<MediaViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder = MediaViewHolder(
            LayoutInflater.from(parent.context).inflate(ChooserLayouts.mediaItem, parent, false), itemSize, maxSelectCount,
            { onSelect(it) }, { chooser?.handleSelectMulti(SelectionManager.getInstance()?.mediaList?.indexOf(it) ?: 0, it) }
        )

        override fun onBindViewHolder(holder: MediaViewHolder, position: Int) {
            val media = items[position]
            holder.bindItem(ChooserConfig.pageSource, false, media, SelectionManager.getInstance()?.indexOfSelected(media) ?: -1)
        }

        override fun getItemCount(): Int = items.size
    }

    companion object {
        private const val KEY_TITLE = "title"
        private const val KEY_EMPTY_HINT = "empty_hint"
        private const val KEY_CHOOSER_TYPE = "chooser_type"
        private const val KEY_SELECT_MODE = "select_mode"
        private const val KEY_MAX_SELECT_COUNT = "max_select_count"
        private const val KEY_DISPLAY_MODE = "display_mode"

        fun newInstance(title: String?, emptyHint: String?, chooserType: Int, selectMode: Int, maxSelectCount: Int, displayMode: Int) =
            PublishChooserMediaFragment().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_EMPTY_HINT, emptyHint)
                    putInt(KEY_CHOOSER_TYPE, chooserType)
                    putInt(KEY_SELECT_MODE, selectMode)
                    putInt(KEY_MAX_SELECT_COUNT, maxSelectCount)
                    putInt(KEY_DISPLAY_MODE, displayMode)
                }
            }
    }
}
