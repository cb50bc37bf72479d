/*
 * Holds the problem feedback panel's state. It loads the selectable problem types into
 * problemTypes, records which options the user selects, and submits the selected type ids with a
 * description, posting the outcome to submitResult. Both requests go through the
 * ProblemFeedbackService taken from the room's scene config, and they do nothing if the config or
 * service is absent. Every subscription goes into one CompositeDisposable, which is disposed when
 * the ViewModel is cleared.
 */
package com.drariza.scene.teach.component.feedback

import edu.drariza.feedback.UploadSourceType
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.drariza.scene.teach.log.TeachLog
import com.edu.classroom.core.RoomConfig
import com.edu.classroom.feedback.api.ProblemFeedbackService
import io.reactivex.disposables.CompositeDisposable

class FeedbackViewModel(private val repository: RoomConfig?) : ViewModel() {

    val problemTypes = MutableLiveData<List<FeedbackOption>>()
    val selectedIndex = MutableLiveData<Int>()
    val submitResult = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()

    fun loadProblemTypes() {
        repository?.sceneConfig?.services?.get(ProblemFeedbackService::class.java)?.let { serviceAbleObject ->
            (serviceAbleObject as? ProblemFeedbackService)?.let { service ->
                val subscribe = service.getProblemList(false)
                    .doOnSuccess { problemListResponse ->
                        problemTypes.value = problemListResponse.problem_type_list.mapNotNull {
                            // Types with enable_selected false are dropped, so list indices count
                            // only the enabled types.
                            if (it.enable_selected) {
                                FeedbackOption(it.type_id, it.type_name)
                            } else {
                                null
                            }
                        }
                    }
                    .doOnError {
                        TeachLog.error("getProblemList error", it)
                    }
                    .subscribe({ }, { })
                disposables.add(subscribe)
            }
        }
    }

    fun selectOption(index: Int, selected: Boolean) {
        problemTypes.value?.getOrNull(index)?.apply {
            // The FeedbackOption is changed in place and problemTypes is not set again, so
            // observers learn of the change only through selectedIndex.
            isSelected = selected
            selectedIndex.value = index
        }
    }

    fun submit(description: String) {
        // Selected options whose id is null are left out of the submission.
        val options = (problemTypes.value?.filter { it.isSelected }?.mapNotNull { it.id }) ?: emptyList()
        // With no text and no selected type, nothing is sent and submitResult keeps its previous
        // value.
        if (description.isEmpty() && options.isEmpty()) {
            return
        }

        repository?.sceneConfig?.services?.get(ProblemFeedbackService::class.java)?.let { serviceAbleObject ->
            (serviceAbleObject as? ProblemFeedbackService)?.let { service ->
                val subscribe = service.submitProblemV2(options, description, null, null, null, null, UploadSourceType.UploadSourceTypeImageX)
                    .doOnSuccess {
                        submitResult.value = true
                    }
                    .doOnError { error ->
                        TeachLog.error("submitProblemV2 error", error)
                        submitResult.value = false
                    }.subscribe({ }, { })
                disposables.add(subscribe)
            }
        }
    }

    override fun onCleared() {
        viewModelScope
        disposables.dispose()
    }

}
