/*
 * Writes structured vote log events under the "vote" tag through Logger2. Each method packs the
 * vote id, a local flag and, where given, option lists into a Bundle and sends it at info level.
 * The methods share no state and can be called in any order.
 */
package com.edu.classroom.vote.api

import android.os.Bundle
import com.edu.classroom.base.log.Logger2

object VoteLog : Logger2("vote") {
    fun logSubmitVoteOptionSuccess(
        voteId: String,
        selectOptions: List<Int>,
        isLocal: Boolean
    ) {
        val args =
            Bundle()
        args.putString("vote_id", voteId)
        // putIntegerArrayList takes only an ArrayList, so the incoming List is copied into one
        // first.
        val temp =
            ArrayList<Int>()
        temp.addAll(selectOptions)
        args.putIntegerArrayList("option", temp)
        args.putBoolean("isLocal", isLocal)
        info("submit_vote_option_success", args)
    }

    fun logSubmitVoteOptionFailed(
        voteId: String,
        selectOptions: List<Int>,
        isLocal: Boolean
    ) {
        val args =
            Bundle()
        args.putString("vote_id", voteId)
        val temp =
            ArrayList<Int>()
        temp.addAll(selectOptions)
        args.putIntegerArrayList("option", temp)
        args.putBoolean("isLocal", isLocal)
        // Failures are also logged at info level, not as errors.
        info("submit_vote_option_failed", args)
    }

    fun logGetVoteRecordSuccess(
        voteId: String,
        isLocal: Boolean,
        hasSubmitted: Boolean,
        selectOptions: List<Int>
    ) {
        val args =
            Bundle()
        args.putString("vote_id", voteId)
        args.putBoolean("isLocal", isLocal)
        args.putBoolean("hasSubmitted", hasSubmitted)
        val temp =
            ArrayList<Int>()
        temp.addAll(selectOptions)
        // Record options go under rightOption, while submit events use the option key.
        args.putIntegerArrayList("rightOption", temp)
        info("get_vote_record_success", args)
    }

    fun logGetVoteRecordFailed(voteId: String, isLocal: Boolean) {
        val args =
            Bundle()
        args.putString("vote_id", voteId)
        args.putBoolean("isLocal", isLocal)
        info("get_vote_record_failed", args)
    }

    /**
     * Logs a record fetch with no outcome attached.
     */
    fun logGetVoteRecord(voteId: String, isLocal: Boolean) {
        val args =
            Bundle()
        args.putString("vote_id", voteId)
        args.putBoolean("isLocal", isLocal)
        info("get_vote_record", args)
    }


}
