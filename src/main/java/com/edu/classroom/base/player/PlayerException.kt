/*
 * Carries the player's what and extra codes, and puts both in the exception text; error starts
 * equal to what but can be reassigned.
 */
package com.edu.classroom.base.player

class PlayerException(val what: Int, val extra: Int, val msg: String? = "") : Exception("player exception what = $what" +
        "  extra = $extra" +
        " msg = $msg") {

    var error: Int = what
}
