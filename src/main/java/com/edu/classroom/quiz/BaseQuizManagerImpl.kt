/*
 * Keeps the quiz state for one room by merging three inputs: the fsm "quiz" field, the page
 * selected in the courseware, and the quiz list and records fetched from the repository. Each
 * emission on requestSubject triggers a fetch whose result fills quizList and the record maps.
 * handleFsm and handlePage compare those inputs with currentQuizLiveData to set the status, the
 * current quiz and the question to show. checkQuizReady runs its check once, after fsm status,
 * page and list are all present. init() must be called before any request is emitted, because a
 * PublishSubject drops items sent before anyone subscribes.
 */
package com.edu.classroom.quiz

import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.bytedance.common.utility.Logger
import com.edu.classroom.courseware.api.CoursewareObserver
import com.edu.classroom.message.MessageSession
import com.edu.classroom.message.fsm.CommonFieldData
import com.edu.classroom.message.fsm.FsmManager
import com.edu.classroom.page.api.PageDataProvider
import com.edu.classroom.quiz.api.QuizEvents
import com.edu.classroom.quiz.api.QuizInfoProvider
import com.edu.classroom.quiz.api.QuizStatus
import com.edu.classroom.quiz.api.model.QuizInfo
import com.edu.classroom.quiz.repo.QuizDataSource
import com.edu.classroom.room.RoomLifecycleObserver
import com.edu.classroom.room.module.RoomModuleInfo
import com.edu.classroom.stimulate.common.StimulateObserver
import edu.drariza.common.FsmField
import edu.drariza.page.Page
import edu.drariza.page.PageType
import edu.drariza.quiz.QuizData
import edu.drariza.quiz.QuizRecord
import edu.drariza.quiz.QuizState
import edu.drariza.quiz.SubmitQuizType
import edu.drariza.quiz.UserQuizAnswer
import edu.drariza.quiz.UserQuizRecord
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.CopyOnWriteArrayList
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await

// 过程数据, 如当前状态、拉取列表、发起的请求
abstract class BaseQuizManagerImpl(
    internal val roomId: String,
    private val stimulateManager: StimulateObserver
) : QuizInfoProvider, CoroutineScope, RoomLifecycleObserver {

    /**
     * The injected fields are read from init() and submitQuiz onward; reading them before
     * injection throws, since they are lateinit.
     */
    @Inject
    lateinit var fsmManager: FsmManager
    @Inject
    lateinit var quizRepo: QuizDataSource
    @Inject
    lateinit var coursewareManager: CoursewareObserver
    @Inject
    lateinit var messageManager: MessageSession

    @Inject
    lateinit var pageApi: PageDataProvider

    /**
     * coroutineContext delegates to this scope, so every launch here runs on the main dispatcher,
     * where LiveData.setValue must be called.
     */
    private val scope = MainScope()
    /**
     * The subscriber in init() does not read the Request; every emission, forced or not, starts a
     * full record fetch.
     */
    internal val requestSubject = PublishSubject.create<Request>()
    private val disposables by lazy { CompositeDisposable() }
    internal val quizList: MutableList<QuizInfo> by lazy(BaseQuizManagerImplQuizListClosure2)
    private val requestList: Set<Request> by lazy(BaseQuizManagerImplRequestListClosure2)

    // 缓存起的信息
    internal val quizRecordMap: MutableMap<String, QuizRecord> by lazy(BaseQuizManagerImplQuizRecordMapClosure2)
    internal val userQuizRecordMap: MutableMap<String, UserQuizRecord> by lazy(BaseQuizManagerImplUserQuizRecordMapClosure2)

    /**
     * Also serves as the previous status in resolveQuizStatus: QuizOff ends a quiz only when this
     * is QuizBegin.
     */
    private val quizStatusLiveData = MutableLiveData<QuizStatus>()
    private val quizOnLiveData = MutableLiveData<Boolean>()
    private val currentQuizLiveData = MutableLiveData<QuizInfo>()
    override fun getQuizInfo(): LiveData<QuizInfo> = currentQuizLiveData

    private val questionIdLiveData = MutableLiveData<String>()
    private val quizJumpLiveData = MutableLiveData<QuizInfo>()
    private val toggleLiveData = MutableLiveData<Boolean>()

    /**
     * The last fsm status that handleFsm accepted; it stays null until the first one, which keeps
     * checkQuizReady waiting.
     */
    private var fieldStatus: FsmField.FieldStatus? = null
    private var currentPage: Page? = null

    /**
     * A one-shot latch for checkQuizReady. It is also set by load errors, an empty list and
     * non-quiz pages, so no jump happens after any of these.
     */
    internal var done = false

    /**
     * -1 means no version has been seen yet, so the first PageData only records its version and
     * triggers no reload.
     */
    internal var pageVersion = -1
    internal val pageVersionLiveData = MutableLiveData<Int>()

    // The last submit's server error number, -1 when the submit failed.
    internal val submitStatus = MutableLiveData<Int>()

    init {
        // 创建后即丢弃, 无引用
        CopyOnWriteArrayList<Any>()
        CopyOnWriteArrayList<Any>()
    }

    // Called by the factory once every field is injected: list loads, shown pages, the fsm quiz field and page versions.
    fun init() {
        // runCatching turns a failed fetch into a failure Result, which the callback ignores.
        // Errors on the subject itself go to the second handler.
        disposables.add(requestSubject.subscribe({
            launch { BaseQuizManagerImplInitClosure3(this@BaseQuizManagerImpl)(runCatching { quizRepo.getFullQuizRecord().await() }) }
        }, BaseQuizManagerImplInitClosure4(this)))
        disposables.add(coursewareManager.observeSelectedPage().subscribe(BaseQuizManagerImplInitClosure5(this)))
        disposables.add(fsmManager.observe<CommonFieldData<QuizData>>("BaseQuizManager", "quiz", BaseQuizManagerImplInitClosure6(this)))
        initPageDataObserver()
    }

    // Once the room is entered, the room's quizzes and the user's record are loaded.
    override fun handleMessage(info: RoomModuleInfo): Completable = Completable.fromAction {
        // Emitted with forced=false; this only loads anything if init() has already subscribed.
        requestSubject.onNext(Request(roomId, false))
    }

    override fun flush(): Completable = Completable.complete()

    private fun initPageDataObserver() {
        disposables.add(pageApi.observePageData().subscribe(BaseQuizManagerImplInitPageDataObserverClosure(this), BaseQuizManagerImplInitPageDataObserverClosure2))
    }

    // Submits the user's answer; the result goes to submitStatus.
    fun submitQuiz(quizId: String, answer: UserQuizAnswer, submitType: SubmitQuizType, costTimeMs: Long) {
        // runCatching turns exceptions from the repository call into a failure Result for the
        // callback, so a failed submit does not crash the coroutine.
        val callback = SubmitQuizResultCallback(this)
        launch { callback(runCatching { quizRepo.submitQuiz(roomId, quizId, answer, submitType, costTimeMs).await() }) }
    }

    // 根据fsm的答题状态更新当前答题状态
    internal fun handleFsm(quizData: CommonFieldData<QuizData>) {
        // A null or empty quiz_id drops the whole update, and fieldStatus keeps its old value.
        quizData.data.quiz_id?.apply {
            if (isEmpty()) {
                return
            }
        } ?: return
        // Emits only on a change. For example, QuizOn arriving after QuizOff emits true.
        if (quizData.status != fieldStatus) {
            quizOnLiveData.setValue(
                quizData.status == FsmField.FieldStatus.QuizOn
            )
        }
        // The status is resolved only when the fsm quiz is the one currently shown. If the fsm
        // names quiz "A" while the page shows "B", the status becomes QuizUnInit.
        when (quizData.data.quiz_id == getQuizInfo().value?.quizId) {
            true -> {// 答题的状态
                val uiStatus = resolveQuizStatus(quizData.data.quiz_id, quizData.status)
                // Updates the shown QuizInfo object in place; currentQuizLiveData does not emit
                // again.
                currentQuizLiveData.value?.setQuizStatus(
                    uiStatus
                )
                if (uiStatus != quizStatusLiveData.value) {
                    QuizEvents.reportStatus(uiStatus)
                    quizStatusLiveData.setValue(uiStatus)

                    // The page's question is reopened only on the transition into QuizEnded, not
                    // on repeated QuizOff updates.
                    if (uiStatus == QuizStatus.QuizEnded) {
                        currentPage?.let {
                            Logger.d("BaseQuizManager", "handle page handleFsm QuizEnded")
                            navigateToQuestion(it.quiz.quiz_id, it.quiz.question_id)
                        }
                    }
                }
            }
            false -> {
                quizStatusLiveData.setValue(QuizStatus.QuizUnInit)
            }
        }
        // Stored after the comparison above, so the next call compares against this update.
        fieldStatus = quizData.status
        checkQuizReady()
    }

    internal fun handlePage(page: Page?) {
        val quizId = page?.quiz?.quiz_id
        // A missing page, a missing quiz id or a non-quiz page clears the current quiz and sets
        // done, so checkQuizReady will never jump after this.
        if (page == null || quizId == null || page.page_type != PageType.PageTypeQuiz) {
            currentQuizLiveData.setValue(null)
            currentPage = null
            done = true
            return
        }
        // Set before checkQuizReady, which needs a non-null currentPage to proceed.
        currentPage = page
        checkQuizReady()

        // While a quiz is running, returning to the same quiz's page changes nothing. A different
        // quiz takes its status from the cached record.
        when (isQuizBegun()) {
            true -> {
                if (currentQuizLiveData.value != null && page.quiz.quiz_id == currentQuizLiveData.value?.quizId) {
                    return
                }

                val quizId = page.quiz.quiz_id
                // When the list is empty, findQuiz requests a load and returns null, so the
                // previous quiz and status stay in place. The load result does not re-run
                // handlePage.
                val quiz = findQuiz(quizId) ?: return
                // Set before navigateToQuestion runs, so that its quiz id check matches this quiz.
                currentQuizLiveData.setValue(quiz)

                var quizStatus = QuizStatus.QuizUnInit
                quizRecordMap[(page.quiz.quiz_id)]?.let {
                    if (it.quiz_state == QuizState.QuizStateEnded) {
                        quizStatus = QuizStatus.QuizEnded
                        Logger.d(
                            "BaseQuizManager",
                            "handle page isInQuizing:$page quizStatus:$quizStatus"
                        )
                        if (quizStatus == QuizStatus.QuizEnded) {
                            navigateToQuestion(page.quiz.quiz_id, page.quiz.question_id)
                        }
                    }
                }

                quizStatusLiveData.setValue(quizStatus)
            }
            false -> {
                // A page showing another quiz replaces the current quiz. The same quiz only
                // reopens its question when its status is past QuizUnInit.
                if (page.quiz.quiz_id != currentQuizLiveData.value?.quizId) {
                    val quizId = page.quiz.quiz_id
                    val quiz = findQuiz(quizId) ?: return

                    var quizStatus = QuizStatus.QuizUnInit
                    quizRecordMap[(page.quiz.quiz_id)]?.let {
                        if (it.quiz_state == QuizState.QuizStateEnded) {
                            quizStatus = QuizStatus.QuizEnded
                        }
                    }
                    quiz.setQuizStatus(quizStatus)
                    currentQuizLiveData.setValue(quiz)
                    quizStatusLiveData.setValue(quizStatus)
                    Logger.d(
                        "BaseQuizManager",
                        "handle page !isInQuizing not equals:$page quizStatus:$quizStatus")
                    if (quizStatus == QuizStatus.QuizEnded) {
                        navigateToQuestion(page.quiz.quiz_id, page.quiz.question_id)
                    }
                } else {
                    if (quizStatusLiveData.value != QuizStatus.QuizUnInit) {
                        navigateToQuestion(page.quiz.quiz_id, page.quiz.question_id)
                    }
                }
            }
        }
    }

    // 根据状态的变化去推进状态的变化
    private fun resolveQuizStatus(
        id: String,
        status: FsmField.FieldStatus
    ): QuizStatus = when (status) {
        // QuizOn always yields QuizBegin. The start event and toggle fire only on the first
        // QuizOn, when the previous status was not QuizBegin.
        FsmField.FieldStatus.QuizOn -> {
            val quizStatus = QuizStatus.QuizBegin
            quizRecordMap[id]?.let { record ->
                if (record.quiz_state != QuizState.QuizStateBegun) {
                    quizRecordMap[id] = record.newBuilder().quiz_state(
                        QuizState.QuizStateBegun
                    ).build()
                }
            }
            if (quizStatusLiveData.value != quizStatus) {
                QuizEvents.send("quiz_start", Bundle().apply {
                    putString("quiz_id", id)
                })
                // The toggle is changed only for quizzes that the list marks as interactive;
                // quizzes missing from the list count as not interactive.
                if (isQuizEnabled(id)) {
                    toggleLiveData.setValue(true)
                }
            }
            quizStatus
        }
        // Ending happens only from QuizBegin. Otherwise the cached record decides: a user joining
        // after the end gets QuizEnded with no quiz_end event, and one with no record gets
        // QuizDefault.
        FsmField.FieldStatus.QuizOff -> {
            if (quizStatusLiveData.value == QuizStatus.QuizBegin) {
                val quizStatus = QuizStatus.QuizEnded
                quizRecordMap[id]?.let { record ->
                    if (record.quiz_state != QuizState.QuizStateEnded) {
                        quizRecordMap[id] = record.newBuilder().quiz_state(
                            QuizState.QuizStateEnded
                        ).build()
                    }
                }
                QuizEvents.send("quiz_end", Bundle().apply {
                    putString("quiz_id", id)
                })
                if (isQuizEnabled(id)) {
                    toggleLiveData.setValue(false)
                }
                quizStatus
            } else {
                var uiStatus = QuizStatus.QuizDefault
                quizRecordMap[id]?.let { record ->
                    if (record.quiz_state == QuizState.QuizStateEnded) {
                        uiStatus = QuizStatus.QuizEnded
                    }
                }
                uiStatus
            }
        }
        else -> {
            // Any fsm status other than QuizOn or QuizOff maps to QuizDefault.
            QuizStatus.QuizDefault
        }
    }

    private fun isQuizEnabled(quizId: String): Boolean {
        return quizList.firstOrNull { it.quizId == quizId }?.isInteractive() ?: false
    }

    /**
     * As a data class, two Requests are equal when both roomId and forced match.
     */
    internal data class Request(private val roomId: String, val forced: Boolean) {
        fun getRoomId() = roomId
    }

    private fun hasPendingRequest(roomId: String): Boolean {
        return requestList.any { it.getRoomId() == roomId }
    }

    // 列表为空时发起拉取请求并返回null
    open fun findQuiz(quizId: String): QuizInfo? {
        if (quizList.isNullOrEmpty()) {
            return if (hasPendingRequest(roomId).not()) {
                requestSubject.onNext(Request(roomId, true))
                QuizEvents.send("request quiz list by start quiz action")
                null
            } else {
                null
            }
        }
        return quizList.firstOrNull { it.quizId == quizId } ?: null.also {
            return null
        }
    }

    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    open fun isQuizBegun(): Boolean {
        return quizStatusLiveData.value == QuizStatus.QuizBegin
    }

    // fsm、页面和列表都就绪后只检查一次
    internal fun checkQuizReady() {
        if (done) return
        if (fieldStatus == null) return
        if (currentPage == null) return
        if (quizList.isEmpty()) return
        if (fieldStatus != FsmField.FieldStatus.QuizOn) {
            done = true
            return
        }
        val quizId = currentPage?.quiz?.quiz_id?.takeIf { it.isNotEmpty() }
        if (quizId == null) {
            done = true
            return
        }
        val quizInfo = quizList.firstOrNull { it.quizId == quizId }
        if (quizInfo == null) {
            done = true
            return
        }
        if (!quizInfo.isFinished()) {
            done = true
            return
        }
        // postValue delivers the jump on the main thread later, not within this call.
        quizJumpLiveData.postValue(quizInfo)
        done = true
    }

    /**
     * Acts only when quizId matches the current quiz and the question differs from the one already
     * set, so repeated calls with the same question do nothing.
     */
    open fun navigateToQuestion(quizId: String?, questionId: String?) {
        currentQuizLiveData.value?.let {
            if (it.takeIf { quiz -> quiz.quizId == quizId } != null && questionIdLiveData.value != questionId) {
                QuizEvents.send("go question page $quizId $questionId")
                questionIdLiveData.setValue(questionId)
            }
        }
    }
}
