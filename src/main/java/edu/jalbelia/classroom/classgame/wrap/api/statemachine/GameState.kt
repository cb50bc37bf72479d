/*
 * Closed set of singleton states for the game state machine, each annotated Keep; because the
 * class is sealed, a when over GameState can cover every state without an else branch.
 */
package edu.jalbelia.classroom.classgame.wrap.api.statemachine

import androidx.annotation.Keep

sealed class GameState {
    @Keep
    object Idle : GameState()
    @Keep
    object Launch : GameState()
    @Keep
    object Loading : GameState()
    @Keep
    object Start : GameState()
    @Keep
    object Resume : GameState()
    @Keep
    object Pause : GameState()
    @Keep
    object End : GameState()
    @Keep
    object Destroy : GameState()
}
