/*
 * Collects launch timestamps from SystemClock.uptimeMillis in one companion object, fed by
 * application and activity lifecycle hooks, and turns them into duration metrics sent through
 * MonitorHelper. The application hooks record construction, onCreate start and onCreate end.
 * onSplashActivityCreate arms one-shot flags that reportMainActivityStart and
 * reportMainActivityResume each consume. onMainActivityResume sends one APM value for the first
 * resume. Each report measures from applicationCreateTime, or from splashCreateTime once a second
 * splash has been seen. It drops intervals outside its window and picks a metric key by launch
 * kind. Three timestamps are internal because the trace-file writer reads them.
 */
package com.bytedance.ep.business_utils.monitor

import android.os.SystemClock
import android.util.Log
import com.bytedance.ep.appconfig.AppConfig
import com.bytedance.ep.utils.ChannelUtil
import com.bytedance.ep.utils.data.sp.SharedPreferencesUtil
import com.bytedance.ep.utils.log.Logger

/**
 * Has no instance state; all data and behaviour live in the companion LaunchReporter, so callers
 * use LaunchTimings.method() directly.
 */
class LaunchTimings {

    companion object LaunchReporter {
        /**
         * Uptime at recordApplicationStart; start point of the MainActivity onCreate log and of
         * the application_to_main row in the trace file.
         */
        internal var applicationStartTime: Long = 0
        /**
         * Uptime at recordApplicationCreate; base of every application-based interval reported
         * here and start of the application#onCreate trace row.
         */
        internal var applicationCreateTime: Long = 0
        /**
         * Uptime at recordApplicationOnEnd; isApplicationToSplashValid measures the first splash
         * against this value.
         */
        internal var applicationOnEndTime: Long = 0

        /**
         * Set only on the first onSplashActivityCreate, while still zero, whereas splashCreateTime
         * is refreshed on every call; hasFirstSplashDuration compares the two.
         */
        private var firstSplashTime: Long = 0
        private var splashCreateTime: Long = 0
        /**
         * When true, the next reportMainActivityResume clears it and sends a feed report once;
         * onSplashActivityCreate resets it to false.
         */
        private var needsLaunchRecord = false
        private var mainActivityCreateTime: Long = 0
        /**
         * Refreshed on every onMainActivityResume; end point of the application_to_main trace row.
         */
        internal var mainResumeTime: Long = 0
        /**
         * Starts true and is cleared by the first onMainActivityResume, so the APM steps there and
         * the setApmInfo in reportMainActivityResume only happen before that first resume
         * finishes.
         */
        private var isMainResumePending: Boolean = true
        /**
         * Picks the _ad variant of each key. A hot start also makes reportMainActivityStart return
         * without reporting and makes onMainActivityResume skip reportApmValue.
         */
        private var isHotStart: Boolean = false

        /**
         * Armed by onSplashActivityCreate and cleared by reportMainActivityStart, so that report
         * runs at most once per splash.
         */
        private var isSplashLaunch: Boolean = false

        /**
         * Armed by onSplashActivityCreate and cleared by reportMainActivityResume, so that report
         * runs at most once per splash.
         */
        private var isUpdateLaunch: Boolean = false

        private fun setMainResumeReported(value: Boolean) {}

        private fun setImageReportPending(value: Boolean) {}

        private fun setFeedReportPending(value: Boolean) {}

        private fun setFeedAdReportPending(value: Boolean) {}

        private fun setImageAdReportPending(value: Boolean) {}

        /**
         * Metric names: the hot_ prefix is chosen by hasFirstSplashDuration, not by isHotStart.
         * isHotStart only picks the _ad suffix, and first_ or update_ depend on the version-change
         * getters.
         */
        private val applicationToFeedKey = "application_to_feed"
        private val hotApplicationToFeedKey = "hot_application_to_feed"
        private val firstApplicationToFeedKey = "first_application_to_feed"
        private val updateApplicationToFeedKey = "update_application_to_feed"
        private val firstOrUpdateApplicationToFeedKey =
            "first_or_update_application_to_feed"
        private val applicationToFeedAdKey = "application_to_feed_ad"
        private val hotApplicationToFeedAdKey = "hot_application_to_feed_ad"
        private val firstApplicationToFeedAdKey =
            "first_application_to_feed_ad"
        private val updateApplicationToFeedAdKey =
            "update_application_to_feed_ad"
        private val firstOrUpdateApplicationToFeedAdKey =
            "first_or_update_application_to_feed_ad"
        private val applicationToMainKey = "application_to_main"
        private val hotApplicationToMainKey = "hot_application_to_main"
        private val firstApplicationToMainKey = "first_application_to_main"
        private val updateApplicationToMainKey = "update_application_to_main"
        private val firstOrUpdateApplicationToMainKey =
            "first_or_update_application_to_main"
        private val applicationToMainAdKey = "application_to_main_ad"
        private val hotApplicationToMainAdKey = "hot_application_to_main_ad"
        private val firstApplicationToMainAdKey = "first_application_to_main_ad"
        private val updateApplicationToMainAdKey = "update_application_to_main_ad"
        private val firstOrUpdateApplicationToMainAdKey =
            "first_or_update_application_to_main_ad"
        private val applicationToImageKey = "application_to_image"
        private val hotApplicationToImageKey = "hot_application_to_image"
        private val firstApplicationToImageKey = "first_application_to_image"

        /**
         * True on any version change, the case that isFirstLaunchTrace and isNonFirstLaunchTrace
         * then split by the recorded update version code.
         */
        private val isTraceEnabled: Boolean
            get() = AppConfig.isVersionChanged()

        /**
         * A version change with lastUpdateVersionCodeRecord equal to 0; combined with
         * isNonFirstLaunchTrace, which tests a nonzero record, one of the two holds whenever
         * isTraceEnabled does.
         */
        private val isFirstLaunchTrace: Boolean
            get() = AppConfig.isVersionChanged() && AppConfig.lastUpdateVersionCodeRecord == 0

        /**
         * True only after a later splash has moved splashCreateTime: a first splash at 1000 sets
         * both times to 1000 (false), and a second at 5000 makes them differ (true).
         */
        fun hasFirstSplashDuration(): Boolean {
            return firstSplashTime > 0 && splashCreateTime > 0 && firstSplashTime != splashCreateTime
        }

        /**
         * Requires a recorded application onCreate and a first splash that began under 200 ms
         * after applicationOnEndTime: an end of 1200 with a splash at 1350 passes (150), and a
         * splash at 1450 fails (250).
         */
        fun isApplicationToSplashValid(): Boolean {
            Logger.d(
                "LaunchMonitorUtils",
                "firstSplashOnCreateTime = " + firstSplashTime + "| applicationOnEndTime =" + applicationOnEndTime + " application_to_ time = " + (firstSplashTime - applicationOnEndTime)
            )
            return applicationCreateTime > 0 && firstSplashTime > 0 && firstSplashTime - applicationOnEndTime < 200
        }

        private val isNonFirstLaunchTrace: Boolean
            get() = AppConfig.isVersionChanged() && AppConfig.lastUpdateVersionCodeRecord != 0

        /**
         * Records uptime; only on the local_test or pref channel does it log the time since
         * recordApplicationStart, e.g. a start at 1000 and a create at 2800 log 1800.
         */
        fun onMainActivityCreate() {
            MonitorHelper.setApmInfo("MainActivity", "onCreate")
            mainActivityCreateTime = SystemClock.uptimeMillis()
            when (ChannelUtil.getChannel()) {
                "local_test", "pref" -> {
                    Log.i(
                        "application_construct_to_MainActivity_onCreate",
                        (mainActivityCreateTime - applicationStartTime).toString()
                    )
                }
            }
        }

        fun logMainActivityCreate() {
            MonitorHelper.setApmParam("MainActivity", "onCreate")
        }

        /**
         * mainResumeTime moves on every call, but the APM steps run only on the first. A non-hot
         * launch sends 1 for a first launch after a version change and 2 otherwise, and startApm
         * is called in both the hot and non-hot cases.
         */
        fun onMainActivityResume() {
            mainResumeTime = SystemClock.uptimeMillis()
            if (isMainResumePending) {
                MonitorHelper.setApmParam("MainActivity", "onResume")
                if (isHotStart) {
                    MonitorHelper.startApm()
                } else {
                    MonitorHelper.reportApmValue(
                        if (isFirstLaunchTrace) 1 else 2,
                        "com.bytedance.ep.host.home.MainActivity",
                        60 * 1000L
                    )
                    MonitorHelper.startApm()
                }
            }
            isMainResumePending = false
        }

        /**
         * Clears isSplashLaunch before any other check, so the report is tried once per splash.
         * After a second splash it reports the time since splashCreateTime under
         * hot_application_to_image. Otherwise it needs isApplicationToSplashValid and measures
         * from applicationCreateTime: a create at 1000 and a call at 3500 report 2500 under the
         * first_ or plain image key. Results of 0 or below, or above 20000 ms, are dropped.
         */
        fun reportMainActivityStart() {
            if (!isSplashLaunch) {
                return
            }
            isSplashLaunch = false
            if (isHotStart) {
                return
            }
            if (hasFirstSplashDuration()) {
                var completeInterval = SystemClock.uptimeMillis() - splashCreateTime
                if (completeInterval > 0 && completeInterval <= 20000L) {
                    MonitorHelper.reportDurationValue(
                        hotApplicationToImageKey,
                        completeInterval,
                        null
                    )
                }
                return
            }
            if (!isApplicationToSplashValid()) {
                return
            }
            var completeInterval = SystemClock.uptimeMillis() - applicationCreateTime
            if (completeInterval > 0 && completeInterval <= 20000L) {
                if (isFirstLaunchTrace) {
                    MonitorHelper.reportDurationValue(
                        firstApplicationToImageKey,
                        completeInterval,
                        null
                    )
                } else {
                    MonitorHelper.reportDurationValue(
                        applicationToImageKey,
                        completeInterval,
                        null
                    )
                }
            }
        }

        /**
         * setApmInfo depends on isMainResumePending, so it only fires if this runs before
         * onMainActivityResume. The rest runs once per splash and caps intervals at 10000 ms,
         * while the feed helpers allow 20000. A second splash uses hot_ keys measured from
         * splashCreateTime. A version change uses first_ or update_ keys plus first_or_update_.
         * Any other launch uses the plain keys.
         */
        fun reportMainActivityResume() {
            if (isMainResumePending) {
                MonitorHelper.setApmInfo("MainActivity", "onResume")
            }
            if (!isUpdateLaunch) {
                return
            }
            isUpdateLaunch = false
            setMainResumeReported(true)
            // The feed report is checked before the main interval is taken, so both intervals end
            // at nearly the same uptime.
            if (hasFirstSplashDuration()) {
                if (needsLaunchRecord) {
                    needsLaunchRecord = false
                    reportFirstSplashTrace()
                }
                var completeInterval = SystemClock.uptimeMillis() - splashCreateTime
                if (completeInterval > 0 && completeInterval <= 10000L) {
                    if (isHotStart) {
                        MonitorHelper.reportDurationValue(
                            hotApplicationToMainAdKey,
                            completeInterval,
                            null
                        )
                    } else {
                        MonitorHelper.reportDurationValue(
                            hotApplicationToMainKey,
                            completeInterval,
                            null
                        )
                    }
                }
                return
            }
            if (!isApplicationToSplashValid()) {
                return
            }
            if (isTraceEnabled) {
                if (needsLaunchRecord) {
                    needsLaunchRecord = false
                    reportFirstLaunchTraces()
                }
                val completeInterval = SystemClock.uptimeMillis() - applicationCreateTime
                if (completeInterval > 0 && completeInterval <= 10000L) {
                    if (isFirstLaunchTrace) {
                        if (isHotStart) {
                            MonitorHelper.reportDurationValue(
                                firstApplicationToMainAdKey,
                                completeInterval,
                                null
                            )
                        } else {
                            MonitorHelper.reportDurationValue(
                                firstApplicationToMainKey,
                                completeInterval,
                                null
                            )
                        }
                    } else if (isNonFirstLaunchTrace) {
                        if (isHotStart) {
                            MonitorHelper.reportDurationValue(
                                updateApplicationToMainAdKey,
                                completeInterval,
                                null
                            )
                        } else {
                            MonitorHelper.reportDurationValue(
                                updateApplicationToMainKey,
                                completeInterval,
                                null
                            )
                        }
                    }
                    // Sent in addition to the first_ or update_ key, so one launch after a version
                    // change produces two values with the same interval.
                    if (isHotStart) {
                        MonitorHelper.reportDurationValue(
                            firstOrUpdateApplicationToMainAdKey,
                            completeInterval,
                            null
                        )
                    } else {
                        MonitorHelper.reportDurationValue(
                            firstOrUpdateApplicationToMainKey,
                            completeInterval,
                            null
                        )
                    }
                    // Stores wall-clock time rather than uptime, and only when the interval fell
                    // inside the window; the plain and second-splash paths never write it.
                    SharedPreferencesUtil.putLong(
                        "app_config",
                        "launch_time",
                        System.currentTimeMillis()
                    )
                }
            } else {
                if (needsLaunchRecord) {
                    needsLaunchRecord = false
                    reportApplicationTrace()
                }
                val completeInterval = SystemClock.uptimeMillis() - applicationCreateTime
                if (completeInterval > 0 && completeInterval <= 10000L) {
                    if (isHotStart) {
                        MonitorHelper.reportDurationValue(
                            applicationToMainAdKey,
                            completeInterval,
                            null
                        )
                    } else {
                        MonitorHelper.reportDurationValue(
                            applicationToMainKey,
                            completeInterval,
                            null
                        )
                    }
                }
            }
        }

        /**
         * Arms the one-shot flags for reportMainActivityStart and reportMainActivityResume and
         * clears needsLaunchRecord. Timing: a first call at 1000 sets both splash times to 1000,
         * and a second at 5000 moves only splashCreateTime, which turns hasFirstSplashDuration
         * true.
         */
        fun onSplashActivityCreate() {
            MonitorHelper.setApmInfo("SplashActivity", "onCreate")
            setFeedReportPending(true)
            setFeedAdReportPending(true)
            isUpdateLaunch = true
            setImageReportPending(true)
            isSplashLaunch = true
            setImageAdReportPending(true)
            setMainResumeReported(false)
            needsLaunchRecord = false
            if (firstSplashTime <= 0) {
                firstSplashTime = SystemClock.uptimeMillis()
                splashCreateTime = firstSplashTime
            } else {
                splashCreateTime = SystemClock.uptimeMillis()
            }
        }

        fun logSplashActivityCreate() {
            MonitorHelper.setApmParam("SplashActivity", "onCreate")
        }

        /**
         * stopApm runs before the timestamp is taken; startApm is called again from
         * onMainActivityResume and from each exit of the trace-file writer.
         */
        fun recordApplicationStart() {
            MonitorHelper.stopApm()
            applicationStartTime = SystemClock.uptimeMillis()
        }

        fun recordApplicationCreate() {
            applicationCreateTime = SystemClock.uptimeMillis()
        }

        fun recordApplicationOnEnd() {
            applicationOnEndTime = SystemClock.uptimeMillis()
        }

        /**
         * These getters expose the key strings so other callers can report under the same names.
         * The feed keys are sent in this object only by the private helpers below.
         */
        fun getApplicationToFeedKey(): String {
            return LaunchTimings.applicationToFeedKey
        }

        fun getApplicationToFeedAdKey(): String {
            return LaunchTimings.applicationToFeedAdKey
        }

        fun getApplicationToImageKey(): String {
            return LaunchTimings.applicationToImageKey
        }

        fun getApplicationToMainKey(): String {
            return LaunchTimings.applicationToMainKey
        }

        fun getApplicationToMainAdKey(): String {
            return LaunchTimings.applicationToMainAdKey
        }

        fun getFirstOrUpdateApplicationToFeedKey(): String {
            return LaunchTimings.firstOrUpdateApplicationToFeedKey
        }

        fun getFirstOrUpdateApplicationToFeedAdKey(): String {
            return LaunchTimings.firstOrUpdateApplicationToFeedAdKey
        }

        fun getFirstOrUpdateApplicationToMainKey(): String {
            return LaunchTimings.firstOrUpdateApplicationToMainKey
        }

        fun getFirstOrUpdateApplicationToMainAdKey(): String {
            return LaunchTimings.firstOrUpdateApplicationToMainAdKey
        }

        fun getFirstApplicationToFeedKey(): String {
            return LaunchTimings.firstApplicationToFeedKey
        }

        fun getFirstApplicationToFeedAdKey(): String {
            return LaunchTimings.firstApplicationToFeedAdKey
        }

        fun getFirstApplicationToImageKey(): String {
            return LaunchTimings.firstApplicationToImageKey
        }

        fun getFirstApplicationToMainKey(): String {
            return LaunchTimings.firstApplicationToMainKey
        }

        fun getFirstApplicationToMainAdKey(): String {
            return LaunchTimings.firstApplicationToMainAdKey
        }

        fun getHotApplicationToFeedKey(): String {
            return LaunchTimings.hotApplicationToFeedKey
        }

        fun getHotApplicationToFeedAdKey(): String {
            return LaunchTimings.hotApplicationToFeedAdKey
        }

        fun getHotApplicationToImageKey(): String {
            return LaunchTimings.hotApplicationToImageKey
        }

        fun getHotApplicationToMainKey(): String {
            return LaunchTimings.hotApplicationToMainKey
        }

        fun getHotApplicationToMainAdKey(): String {
            return LaunchTimings.hotApplicationToMainAdKey
        }

        fun getUpdateApplicationToFeedKey(): String {
            return LaunchTimings.updateApplicationToFeedKey
        }

        fun getUpdateApplicationToFeedAdKey(): String {
            return LaunchTimings.updateApplicationToFeedAdKey
        }

        fun getUpdateApplicationToMainKey(): String {
            return LaunchTimings.updateApplicationToMainKey
        }

        fun getUpdateApplicationToMainAdKey(): String {
            return LaunchTimings.updateApplicationToMainAdKey
        }

        /**
         * 上报APM指标
         */
        private fun reportApplicationTrace() {
            // Measures from applicationCreateTime with a 20000 ms window and picks the _ad or
            // plain feed key; reached from reportMainActivityResume when no version change is
            // reported.
            var completeInterval = SystemClock.uptimeMillis() - applicationCreateTime
            if (completeInterval > 0 && completeInterval <= 20000L) {
                if (isHotStart) {
                    MonitorHelper.reportDurationValue(
                        applicationToFeedAdKey,
                        completeInterval,
                        null
                    )
                } else {
                    MonitorHelper.reportDurationValue(
                        applicationToFeedKey,
                        completeInterval,
                        null
                    )
                }
            }
        }

        /**
         * Feed counterpart of the version-change path in reportMainActivityResume: a first_ or
         * update_ key, then first_or_update_ as well, with a 20000 ms window.
         */
        private fun reportFirstLaunchTraces() {
            var completeInterval = SystemClock.uptimeMillis() - applicationCreateTime
            if (completeInterval > 0 && completeInterval <= 20000L) {
                if (isFirstLaunchTrace) {
                    if (isHotStart) {
                        MonitorHelper.reportDurationValue(
                            firstApplicationToFeedAdKey,
                            completeInterval,
                            null
                        )
                    } else {
                        MonitorHelper.reportDurationValue(
                            firstApplicationToFeedKey,
                            completeInterval,
                            null
                        )
                    }
                } else if (isNonFirstLaunchTrace) {
                    if (isHotStart) {
                        MonitorHelper.reportDurationValue(
                            updateApplicationToFeedAdKey,
                            completeInterval,
                            null
                        )
                    } else {
                        MonitorHelper.reportDurationValue(
                            updateApplicationToFeedKey,
                            completeInterval,
                            null
                        )
                    }
                }
                if (isHotStart) {
                    MonitorHelper.reportDurationValue(
                        firstOrUpdateApplicationToFeedAdKey,
                        completeInterval,
                        null
                    )
                } else {
                    MonitorHelper.reportDurationValue(
                        firstOrUpdateApplicationToFeedKey,
                        completeInterval,
                        null
                    )
                }
            }
        }

        private fun reportFirstSplashTrace() {
            // Measures from the latest splash rather than the application, matching the
            // second-splash path that calls it: a splash at 5000 and a call at 7000 report 2000
            // under hot_application_to_feed.
            var completeInterval = SystemClock.uptimeMillis() - splashCreateTime
            if (completeInterval > 0 && completeInterval <= 20000L) {
                if (isHotStart) {
                    MonitorHelper.reportDurationValue(
                        hotApplicationToFeedAdKey,
                        completeInterval,
                        null
                    )
                } else {
                    MonitorHelper.reportDurationValue(
                        hotApplicationToFeedKey,
                        completeInterval,
                        null
                    )
                }
            }
        }
    }
}
