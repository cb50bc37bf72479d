/*
 * Exception that carries only an integer type code and no message.
 */
package com.edu.classroom.base.sdkmonitor

class QualityMonitorException(val exceptionType: Int) : Exception()
