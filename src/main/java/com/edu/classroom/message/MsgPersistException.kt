/*
 * Signals that persisting a message failed. It carries no cause.
 */
package com.edu.classroom.message

class MsgPersistException : Exception("message persist error") {

}
