/*
 * Holds the search screen's hint, query, suggestion and result list as LiveData. Each setter
 * assigns through value, which LiveData only allows on the main thread.
 */
package com.bytedance.ep.m_teaching_share.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ep.m_teaching_share.model.ISelectableData

class TeachingSearchStateVM : ViewModel() {

    val hint = MutableLiveData<String>()
    val query = MutableLiveData<String>()
    val suggestion = MutableLiveData<String>()
    val results = MutableLiveData<ArrayList<ISelectableData>>()

    fun setQuery(query: String?) {
        this.query.value = query
    }

    fun setSuggestion(suggestion: String?) {
        this.suggestion.value = suggestion
    }

    fun setResults(results: ArrayList<ISelectableData>?) {
        this.results.value = results
    }

    fun setHint(hint: String?) {
        this.hint.value = hint
    }
}
