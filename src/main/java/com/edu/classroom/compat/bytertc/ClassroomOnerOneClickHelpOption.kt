/*
 * Nests QuesionType, whose four kinds carry Int codes 1 to 4.
 */
package com.edu.classroom.compat.bytertc

class ClassroomOnerOneClickHelpOption {
    enum class QuesionType(val value: Int) {
        TYPE_SWITCH_CALSS(1), ///换课
        TYPE_HELP(2), //求助
        TYPE_COMPLAINT(3), //投诉
        TYPE_FEEDBACK(4); //意见反馈


    }
}
