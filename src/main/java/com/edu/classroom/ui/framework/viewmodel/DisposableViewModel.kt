/*
 * ViewModel base that gathers Rx subscriptions in one CompositeDisposable and disposes of all of
 * them when the ViewModel is cleared.
 */
package com.edu.classroom.ui.framework.viewmodel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable

/**
 * 带CompositeDisposable的ViewModel，用来管理对应的disposable
 */
open class DisposableViewModel: ViewModel() {

    protected val disposables: CompositeDisposable = CompositeDisposable()

    override fun onCleared() {
        disposables.dispose()
    }
}
