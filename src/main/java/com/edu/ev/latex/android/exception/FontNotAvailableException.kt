/*
 * Exception subclass with no message or cause; only its type identifies it.
 */
package com.edu.ev.latex.android.exception

class FontNotAvailableException : Exception()
