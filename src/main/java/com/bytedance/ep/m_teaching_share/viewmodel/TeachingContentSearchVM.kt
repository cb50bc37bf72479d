/*
 * Debounces search keywords for the main thread. Every call stores the latest keyword. An
 * immediate call publishes it to searchQuery at once, while a delayed call publishes it after 500
 * ms. The other setters only forward their values to LiveData.
 */
package com.bytedance.ep.m_teaching_share.viewmodel

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.bytedance.ep.m_teaching_share.model.ISelectableData

class TeachingContentSearchVM : ViewModel() {

    val searchQuery = MutableLiveData<String>()
    val suggestion = MutableLiveData<String>()
    val hint = MutableLiveData<String>()
    val results = MutableLiveData<ArrayList<ISelectableData>>()

    private var keyword: String? = null
    private val mainHandler by lazy {
        Handler(Looper.getMainLooper())
    }

    fun search(keyword: String?, immediate: Boolean) {
        this.keyword = keyword
        if (immediate) {
            searchQuery.value = keyword
            return
        }

        // If the user types "a" and then "ab" within 500 ms, the "a" callback finds a newer stored
        // keyword and skips, so only "ab" is published.
        mainHandler.postDelayed(
            {
                // The check uses Kotlin equality, so two null keywords count as a match.
                if (keyword == this@TeachingContentSearchVM.keyword) {
                    searchQuery.value = this@TeachingContentSearchVM.keyword
                }
            }, 500
        )
    }

    fun setSuggestion(suggestion: String?) {
        this.suggestion.value = suggestion
    }

    fun setHint(hint: String?) {
        this.hint.value = hint
    }

    fun setResults(results: ArrayList<ISelectableData>?) {
        this.results.value = results
    }
}
