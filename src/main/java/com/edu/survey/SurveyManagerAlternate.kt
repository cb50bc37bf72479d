/*
 * Injectable subclass that adds no behaviour, passing its room id, repository and FSM manager
 * straight to SurveyManagerImpl.
 */
package com.edu.survey

import com.edu.classroom.message.fsm.FsmManager
import com.edu.survery.api.manager.SurveyRepository
import javax.inject.Inject

class SurveyManagerAlternate @Inject constructor(roomId: String, surveyRepo: SurveyRepository, fsmManager: FsmManager)
    : SurveyManagerImpl(roomId, surveyRepo, fsmManager)
