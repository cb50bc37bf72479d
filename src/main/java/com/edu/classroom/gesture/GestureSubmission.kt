/*
 * Built from a gesture id and a submitted flag, then handed to onConfigChanged.
 */
package com.edu.classroom.gesture

class GestureSubmission(gestureId: String, hasSubmitted: Boolean)
