package com.edu.classroom.tools.ballot

/**
 * Sealed, so every ballot state subclass must be declared in this module.
 */
sealed class BallotState {

}
