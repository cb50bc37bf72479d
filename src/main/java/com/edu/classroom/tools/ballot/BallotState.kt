package com.edu.classroom.tools.ballot

/**
 * A ballot state; its subclasses, Kotlin and Java, are declared in this package.
 */
abstract class BallotState {

}
