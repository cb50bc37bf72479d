/*
 * A stateless factory that returns a fresh, empty CompositeDisposable on each call.
 */
package com.edu.classroom.courseware

import io.reactivex.disposables.CompositeDisposable

internal object BaseCoursewareManagerImplDisposablesClosure2 : () -> CompositeDisposable {
    override fun invoke(): CompositeDisposable {
        return CompositeDisposable()
    }
}
