package com.edu.classroom.courseware.api.provider.keynote

class KeynoteFileTypes {
    companion object {
        // Maps a page file type value to the local file type, -1 when not known
        fun mapType(integer: Int?): Int {
            // Several source values collapse into one local type, for example 2 and 3 both map to
            // 2, and 7 and 10 both map to 6.
            return when (integer) {
                0 -> 0
                1 -> 1
                2, 3 -> 2
                -1 -> 3
                4, 5 -> 4
                6 -> 5
                7, 10 -> 6
                9, 8 -> 7
                13 -> 8
                14 -> 9
                else -> -1
            }
        }
    }
}
