/*
 * Adapts the vote manager to playback. Vote state still comes from the base FSM subscription. A
 * user's own vote record is answered from the in-memory voteRecords map. A playback listener hides
 * the vote once progress reports the end. init runs the base subscription and then passes the
 * listener to playStatusHandler.onPlaybackExit. reset passes the same listener to onPlaybackEnter
 * and does not call the base reset, so records and the current vote are left as they are.
 */
package com.edu.classroom.vote.manager

import com.edu.classroom.di.PlaybackListener
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.playback.NoOpPlaybackListener
import com.edu.classroom.vote.VoteStatus
import com.edu.classroom.vote.api.VoteLog
import com.edu.classroom.vote.repo.VoteRepository
import edu.drariza.vote.GetUserVoteRecordResponse
import edu.drariza.vote.UserVoteRecord
import java.util.ArrayList
import javax.inject.Inject

class PlaybackVoteManager @Inject constructor(
  roomId: String,
  voteRepo: VoteRepository,
  messageDispatcher: MessageSession,
  private val playStatusHandler: PlaybackListener,
  fsmManager: FsmManager
) : VoteManagerImpl(roomId, voteRepo, messageDispatcher, fsmManager) {
  override fun reset() {
    playStatusHandler.onPlaybackEnter(playStatusListener)
  }

  private var playEnded = false

  /**
   * Only a progress update with isEnded set calls hideVote; onComplete just sets playEnded, so
   * completion alone leaves the current vote state unchanged.
   */
  private val playStatusListener = object : NoOpPlaybackListener() {
    override fun onProgressUpdate(isEnded: Boolean, position: Long) {
      super.onProgressUpdate(isEnded, position)
      if (isEnded) {
        playEnded = true
        hideVote()
      }
    }

    override fun onComplete() {
      super.onComplete()
      playEnded = true
    }
  }

  private fun registerPlayListener() {
    playStatusHandler.onPlaybackExit(playStatusListener)
  }

  override fun init() {
    super.init()
    registerPlayListener()
  }

  override fun fetchUserVoteRecord(
    roomId: String,
    voteId: String,
    onSuccess: ((GetUserVoteRecordResponse) -> Unit)?,
    onError: ((Throwable) -> Unit)?
  ) {
    // Without a success callback nothing is built or logged, and onError is never invoked because
    // no failure path exists here.
    onSuccess ?: return
    // The response is built from the locally kept vote records.
    val response = GetUserVoteRecordResponse.Builder()
    // has_submitted is true only for a record whose status is Committed. For a voteId with no
    // record it is false and the options are an empty list, so the base handleVoteSwitch calls
    // beginVote for a VoteBegin switch.
    response.has_submitted = voteRecords.get(voteId)?.status == VoteStatus.Committed
    response.user_vote_record = UserVoteRecord.Builder().apply {
      vote_id = voteId
      select_options = voteRecords[voteId]?.selectOptions ?: ArrayList()
    }.build()
    VoteLog.logGetVoteRecordSuccess(
        response.user_vote_record.vote_id,
        true,
        response.has_submitted,
        response.user_vote_record.select_options
    )
    onSuccess.invoke(response.build())
  }
}
