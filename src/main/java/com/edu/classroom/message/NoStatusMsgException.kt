/*
 * Signals that no status message exists before the given timestamp.
 */
package com.edu.classroom.message

class NoStatusMsgException(ts: Long) : Exception("not found status message before $ts") {

}
