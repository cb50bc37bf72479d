package com.edu.classroom.classvideo

/**
 * Factory that hands out a new, empty io.reactivex.disposables.a on each call.
 */
internal object VideoHelperImplDisposablesClosure2 : () -> io.reactivex.disposables.a {
    override fun invoke(): io.reactivex.disposables.a {
        return io.reactivex.disposables.a()
    }
}
