package com.edu.classroom.wsagent

import com.edu.classroom.base.log.Logger2

/**
 * Logger of the websocket channel agent.
 */
internal val logger = Logger2("wsagent")
