package com.edu.classroom.classvideo

/**
 * Factory that hands out a new, empty CompositeDisposable on each call.
 */
internal object VideoHelperImplDisposablesClosure2 : () -> io.reactivex.disposables.CompositeDisposable {
    override fun invoke(): io.reactivex.disposables.CompositeDisposable {
        return io.reactivex.disposables.CompositeDisposable()
    }
}
