/*
 * Picks the controller createQuizController builds; UNKNOWN gets none.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego.quiz

enum class LegoQuizMode {
    UNKNOWN,
    LEGO_V1,
    LEGO_V2,
    COCOS,
}
