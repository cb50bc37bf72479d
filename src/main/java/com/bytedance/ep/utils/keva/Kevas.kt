/*
 * Declares shared Keva-backed values: a Boolean switch that defaults to true, and two Long values
 * defaulting to 0L that share one repo.
 */
package com.bytedance.ep.utils.keva

val personalRecommend = KevaValue(PERSONAL_RECOMMEND_REPO, KEVA_KEY_PERSONAL_RECOMMEND, "个性化推荐开关", true)

val courseGivingFirst = KevaValue("course_giving_dialog_const", "course_giving_dialog_show_time", "赠课弹窗上一次展示时间", 0L)

val courseGivingSecond = KevaValue("course_giving_dialog_const", "course_giving_suspension_last_show_time", "赠课浮窗上一次展示时间", 0L)
