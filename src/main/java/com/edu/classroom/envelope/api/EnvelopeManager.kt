package com.edu.classroom.envelope.api

import com.edu.classroom.room.RoomLifecycleObserver

/**
 * The in-class red envelope, started and stopped with the room.
 */
interface EnvelopeManager : RoomLifecycleObserver
