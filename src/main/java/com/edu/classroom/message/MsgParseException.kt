/*
 * Wraps a failure while parsing a message and keeps the original cause.
 */
package com.edu.classroom.message

class MsgParseException(cause: Throwable) : Exception("message parse error", cause) {

}
