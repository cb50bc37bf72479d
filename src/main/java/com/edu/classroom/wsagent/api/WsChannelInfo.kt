package com.edu.classroom.wsagent.api

import com.edu.classroom.wschannel.model.ConnectionParams

/**
 * What a channel registers with the connection manager: its connection params.
 */
typealias WsChannelInfo = ConnectionParams
