/*
 * Holds two test values, which default to 1 and "test".
 */
package com.edu.classroom.base.settings

class TestSettings {
    var test1: Int = 1
    var test2: String = "test"
}
