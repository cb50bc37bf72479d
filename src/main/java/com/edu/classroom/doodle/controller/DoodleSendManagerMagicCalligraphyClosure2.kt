/*
 * Stateless singleton Function0. Each invoke builds a new MagicCalligraphyPreprocessor, so callers
 * never share its stroke state.
 */
package com.edu.classroom.doodle.controller

internal object DoodleSendManagerMagicCalligraphyClosure2 : Function0<MagicCalligraphyPreprocessor> {
    override fun invoke(): MagicCalligraphyPreprocessor {
        return MagicCalligraphyPreprocessor()
    }
}
