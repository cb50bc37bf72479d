/*
 * Tracks whether the room's survey is on and publishes (active, survey data, room id) triples.
 * On/off changes from the FSM "survey" field pass through dealFsmState into updateSurveyState,
 * which stores the shared state fields and checks repository records before emitting. A second
 * path re-checks the stored survey whenever the repository emits room ids.
 */
package com.edu.survey

import com.edu.classroom.base.rx.subscribeIn
import com.edu.classroom.base.settings.ClassroomSettingsManager
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.survery.api.manager.SurveyManager
import com.edu.survery.api.manager.SurveyRepository
import edu.drariza.common.FsmField
import edu.drariza.survey.SurveyData
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject

open class SurveyManagerImpl @Inject constructor(roomId: String, val surveyRepo: SurveyRepository, private val fsmManager: FsmManager) : SurveyManager,
    RoomLifecycleObserver {
    private var surveyActive = false
    private var currentSurveyData: SurveyData? = null
    private var roomId = roomId
    private val fsmKey = "SurveyManagerImpl"
    private val disposables = CompositeDisposable()
    /**
     * Replays the latest triple to each new subscriber: true for an on survey not yet surveyed,
     * false when the survey is turned off.
     */
    private val surveyStateSubject = BehaviorSubject.create<Triple<Boolean, SurveyData?, String>>()
    private val surveyedSubject = BehaviorSubject.create<Boolean>()
    private var currentRoomId: String

    init {
        initFsmManager()
        // The emitted ids are ignored and errors are swallowed. A missing record is enough to emit
        // here: with no record and hasRecord false, updateSurveyState stays silent, but the next
        // emission shows the survey.
        surveyRepo.observeRoomIds()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                disposables.add(it)
            }.subscribeIn(disposables, {
            if (surveyActive && currentSurveyData != null) {
                val surveyRecord = surveyRepo.getSurveyRecord(currentSurveyData!!.survey_id, currentSurveyData!!.survey_type, currentRoomId)
                if (surveyRecord == null || !surveyRecord.surveyed) {
                    surveyStateSubject.onNext(Triple(true, currentSurveyData, currentRoomId))
                }
            }
        }, {
        })
        surveyRepo.prefetchRecord(roomId)
        currentRoomId = ""
    }

    private fun dealFsmState(fsmState: CommonFieldData<SurveyData>) {
        // Only SurveyOn and SurveyOff change state, both with the constructor room id; other
        // statuses are ignored.
        when (fsmState.status) {
            FsmField.FieldStatus.SurveyOff -> {
                updateSurveyState(false, null, roomId)
            }
            FsmField.FieldStatus.SurveyOn -> updateSurveyState(true, fsmState.data, roomId)
            else -> {
            }
        }
    }

    private fun initFsmManager() {
        // Both branches register the same handler under fsmKey for the "survey" field, and null
        // field data is dropped.
        if (ClassroomSettingsManager.getClassroomCoreSettings().fsmDiffSettings().isEnabled) {
            initFsmManagerWithDiff()
        } else {
            initFsmManagerWithoutDiff()
        }
    }

    private fun initFsmManagerWithDiff() {
        fsmManager.observe<CommonFieldData<SurveyData>>(fsmKey, "survey") { surveyFieldData ->
            surveyFieldData?.let { fsmState ->
                dealFsmState(fsmState)
            }
        }
    }

    private fun initFsmManagerWithoutDiff() {
        fsmManager.observeUntil<CommonFieldData<SurveyData>>(fsmKey, "survey") { surveyFieldData ->
            surveyFieldData?.let { fsmState ->
                dealFsmState(fsmState)
            }
        }
    }


    private fun updateSurveyState(enable: Boolean, data: SurveyData?, roomId: String) {
        // State is stored before any check, so the room-id observer sees the newest survey even
        // when nothing is emitted here.
        currentSurveyData = data
        surveyActive = enable
        currentRoomId = roomId
        if (enable && data != null) {
            val surveyRecord = surveyRepo.getSurveyRecord(data.survey_id, data.survey_type, roomId)
            // && binds before ||: emit if the record exists unsurveyed, or if it is absent but the
            // room has records.
            if (surveyRecord != null && !surveyRecord.surveyed || surveyRecord == null && surveyRepo.hasRecord(roomId)) {
                surveyStateSubject.onNext(Triple(true, data, roomId))
            }
        } else if (!enable) {
            // Turning off always emits, with null data when called from dealFsmState.
            surveyStateSubject.onNext(Triple(false, data, roomId))
        }
    }

    override fun handleMessage(info: RoomModuleInfo): Completable = onRoomInfo(info)

    override fun flush(): Completable = clearSubscriptions()

    /**
     * Clears only once subscribed; this stops the room-id observation, not the FSM observers.
     */
    override fun clearSubscriptions(): Completable {
        return Completable.fromAction {
            disposables.clear()
        }
    }

    override fun onRoomInfo(result: RoomModuleInfo): Completable {
        return Completable.fromAction {

        }
    }
}
