/*
 * Fetches the current user's room group and publishes it through a PublishSubject. When room info
 * says the user has a group, handleMessage schedules a fetch after 500 ms. If that fetch fails or
 * returns no group, one more fetch runs 1000 ms later, and that one does not retry. Every request
 * and timer goes into one CompositeDisposable, which flush clears to cancel pending work.
 */
package com.edu.classroom.tools.group

import io.reactivex.disposables.CompositeDisposable
import com.edu.classroom.base.rx.applySchedulers
import com.edu.classroom.base.rx.subscribeBy
import com.edu.classroom.room.module.RoomModuleInfo
import edu.drariza.common.UserGroupInfo
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class GroupManagerImpl @Inject constructor(
        private val repo: GroupRepository,
        private val roomId: String
) : GroupRoomListener {
    private val TAG: String = "GroupManagerImpl"
    private val disposables = CompositeDisposable()

    /**
     * 记录分组情况
     */
    private val groupInfoSubject: PublishSubject<UserGroupInfo> = PublishSubject.create<UserGroupInfo>()

    /**
     * needRetry limits the chain: each handleMessage call causes at most two fetches, for example
     * at 500 ms and again about 1000 ms after the first one fails.
     */
    private fun getGroupInfo(needRetry: Boolean) {
        repo.fetchUserRoomGroup(roomId = roomId)
                .applySchedulers()
                .subscribeBy(
                        disposables,
                        { response ->
                            if (response.group_info == null) {
                                // A response without group_info is handled like an error: it is
                                // logged and retried once.
                                if (needRetry) {
                                    getGroupInfoDelay(delay = 1000, needRetry = false)
                                }
                                GroupLog.INSTANCE.d("$TAG#getGroupInfo fail, need retry : $needRetry , error tips : ${response.err_tips}")
                            } else {
                                groupInfoSubject.onNext(response.group_info)
                                GroupLog.INSTANCE.d("$TAG#getGroupInfo success, current group info : ${response.group_info}")
                            }
                        },
                        { error ->
                            if (needRetry) {
                                getGroupInfoDelay(delay = 1000, needRetry = false)
                            }
                            GroupLog.INSTANCE.e("$TAG#getGroupInfo fail, need retry : $needRetry", error)
                        }
                )
    }

    /**
     * Observable.timer runs on RxJava's computation scheduler by default, so the follow-up fetch
     * is started from that thread.
     */
    private fun getGroupInfoDelay(delay: Long, needRetry: Boolean) {
        val disposable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .subscribe(
                        Consumer<Long> {
                            GroupLog.INSTANCE.d("$TAG#getGroupInfoDelay, get group info after delay $delay ms.")
                            getGroupInfo(needRetry)
                        },
                        Consumer<Throwable> { error -> GroupLog.INSTANCE.e("$TAG#getGroupInfoDelay, start delay timer error", error) }
                )
        // Registering the timer lets flush cancel it before it fires.
        disposables.add(disposable)
    }

    private fun release() {
        // clear() disposes current work but leaves the container usable, so later handleMessage
        // calls can still add new timers.
        disposables.clear()
    }

    override fun flush(): Completable {
        // release runs only when the returned Completable is subscribed.
        return Completable.fromAction {
            release()
        }
    }

    override fun handleMessage(result: RoomModuleInfo): Completable {
        // 用户存在分组时，延迟拉取分组信息
        return Completable.fromAction {
            val mUserInfo = result.getUserInfo()
            // A null user info or an exist_group that is false or null schedules nothing.
            if (mUserInfo?.exist_group == true) {
                getGroupInfoDelay(delay = 500, needRetry = true)
            }
        }
    }

    /**
     * Returns the subject itself, so holders could also push values into it.
     */
    fun getGroupInfoSubject(): PublishSubject<UserGroupInfo> {
        return groupInfoSubject
    }

    override fun onAppBackground() {
        super.onAppBackground()
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }
}
