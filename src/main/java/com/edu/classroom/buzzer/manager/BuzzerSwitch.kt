/*
 * BuzzerIdle has no BuzzerStatusType source; only the first idle publish uses it.
 */
package com.edu.classroom.buzzer.manager

/**
 * CONVERTED FROM BuzzerStatusType
 **/
enum class BuzzerSwitch {
    BuzzerIdle, BuzzerOn, BuzzerEnd, BuzzerOff, Unspecified
}
