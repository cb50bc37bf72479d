package com.edu.classroom.envelope.api

import com.edu.classroom.base.log.Logger2

/**
 * The envelope module's log, under the "envelope" tag.
 */
object EnvelopeTracker : Logger2("envelope")
