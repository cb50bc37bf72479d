/*
 * Wraps each GetLatestStateResponse in Result.success, so a fetch's success and failure can share
 * one Result type.
 */
package com.edu.classroom.message.fsm

import edu.drariza.spectator.GetLatestStateResponse
import io.reactivex.functions.Function

/**
 * Success Result Wrapper
 */
internal object ResultWrapper2 : Function<GetLatestStateResponse, Result<GetLatestStateResponse>> {
  override fun apply(t: GetLatestStateResponse) = Result.success(t)
}
