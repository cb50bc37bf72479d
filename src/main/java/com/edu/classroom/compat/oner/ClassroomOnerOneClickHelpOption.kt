/*
 * Gives four question kinds codes 1 to 4, read through value.
 */
package com.edu.classroom.compat.oner

class ClassroomOnerOneClickHelpOption {
    enum class QuesionType(value: Int) {
        TYPE_SWITCH_CALSS(1),
        TYPE_HELP(2),
        TYPE_COMPLAINT(3),
        TYPE_FEEDBACK(4);


        val value = value
    }
}
