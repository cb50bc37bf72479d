/*
 * Holds the chosen materials in a map keyed by getId and exposes it as LiveData, together with a
 * select-all event and a count that callers set. Every change reassigns the same map instance to
 * its LiveData so that observers are notified. toggleSelection limits the map to 20 entries.
 */
package com.bytedance.ep.m_teaching_share.fragment.course_material.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.bytedance.ep.m_teaching_share.fragment.course_material.model.SelectableCourseMaterial
import com.bytedance.ep.m_teaching_share.model.ISelectableData
import com.bytedance.ep.uikit.base.ToastUtils
import com.bytedance.ep.uikit.base.UiUtils
import com.bytedance.ep.utils.ContextSupplier

class SelectedMaterialViewModel : ViewModel() {

    // 已选择的课件列表
    private val selectedItems = MutableLiveData<MutableMap<Any, ISelectableData>>()
    val selectedItemsLiveData: MutableLiveData<MutableMap<Any, ISelectableData>>
        get() = selectedItems
    // 全选触发事件
    private val selectAllTrigger = MutableLiveData<Boolean>()
    val selectAllTriggerLiveData: MutableLiveData<Boolean>
        get() = selectAllTrigger
    // 已选择文件总数量
    private val selectedCount = MutableLiveData<Int>()
    val selectedCountLiveData: MutableLiveData<Int>
        get() = selectedCount

    fun toggleSelection(selectable: ISelectableData) {
        val map: MutableMap<Any, ISelectableData> = selectedItems.value ?: mutableMapOf()
        if (isSelected(selectable)) {
            map.remove(selectable.getId())
        } else {
            // Removing an entry always succeeds, but adding a 21st shows the limit toast and
            // returns with the map unchanged.
            if (map.size >= 20) {
                ToastUtils.showToast(ContextSupplier.applicationContext, UiUtils.getString(com.bytedance.ep.m_teaching_share.R.string.selectLimit))
                return
            }
            map[selectable.getId()] = selectable
        }
        selectedItems.value = map
    }

    fun getNormalCount(): Int {
        val map = selectedItems.value
        if (map.isNullOrEmpty()) {
            return 0
        }
        // Casts every value to SelectableCourseMaterial; this method and getDefaultCount split the
        // map on defaultType 2, so their sum equals the map size.
        return map.filter { entry ->
            val material = entry.value as SelectableCourseMaterial
            material.materialNode.defaultType != 2
        }.count()
    }

    fun getDefaultCount(): Int {
        val map = selectedItems.value
        if (map.isNullOrEmpty()) {
            return 0
        }
        return map.filter { entry ->
            val material = entry.value as SelectableCourseMaterial
            material.materialNode.defaultType == 2
        }.count()
    }

    fun isSelected(selectable: ISelectableData): Boolean {
        return selectedItems.value?.containsKey(selectable.getId()) == true
    }

    fun selectAll() {
        // Only fires the event; observers carry out the selection.
        selectAllTrigger.value = true
    }

    fun setSelectedCount(count: Int) {
        // Stored as given, not derived from the selected map.
        selectedCount.value = count
    }

    fun replaceSelection(selected: List<ISelectableData>?) {
        val map = selectedItems.value ?: mutableMapOf()
        // Refills the existing map without the 20-item check of toggleSelection; a null list
        // leaves the selection empty.
        map.clear()
        selected?.forEach { map[it.getId()] = it }
        selectedItems.value = map
    }

}
