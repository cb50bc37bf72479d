/*
 * Exception type carrying no message, cause or extra data.
 */
package com.edu.classroom.base.authorization

class NetworkLibraryNotInitializedException: Exception()
