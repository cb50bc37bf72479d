/*
 * Kinds of lego web page, passed to swipeToIndex as its visibility argument.
 */
package com.edu.classroom.courseware.api.provider.keynote.lego

enum class LegoWebPageType {
    Relay,
    Together,
    Normal
}
