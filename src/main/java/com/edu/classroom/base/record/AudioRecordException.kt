/*
 * Carries the negative result of an AudioRecord read as its error code.
 */
package com.edu.classroom.base.record

class AudioRecordException(errorCode: Int) : Exception("record audio error: $errorCode")
