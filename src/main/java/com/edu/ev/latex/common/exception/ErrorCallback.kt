/*
 * LatexParser reports each parse problem here as a ParseException and then carries on.
 */
package com.edu.ev.latex.common.exception

/**
 * Told of each error met while a formula is parsed or drawn.
 */
interface ErrorCallback {
    fun onError(throwable: Throwable)
}
