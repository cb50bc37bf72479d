/*
 * Formats millisecond durations as clock strings and compares or truncates dates using Calendar in
 * the default time zone. isToday builds on isOnSameDay. The nullable Long overload of
 * timestampOfDay wraps the value in a Calendar and delegates to the Calendar overload.
 */
package com.bytedance.ep.utils

import java.util.Calendar
import java.util.Locale
import kotlin.jvm.JvmStatic

class TimeUtil {

    companion object {


        @JvmStatic
        fun formatTime(duration: Long): String {
            // Integer division drops leftover milliseconds, so 3,725,999 ms becomes 3725 s and
            // then "01:02:05". Hours do not wrap at 24, so 90,000,000 ms gives "25:00:00".
            val totalSeconds = duration / 1000
            val seconds = totalSeconds % 60
            val minutes = (totalSeconds / 60) % 60
            val hours = (totalSeconds / 60) / 60

            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
        }

        fun formatTimeSimply(duration: Long): String {
            val totalSeconds = duration / 1000
            val seconds = totalSeconds % 60
            val minutes = (totalSeconds / 60) % 60
            val hours = (totalSeconds / 60) / 60
            // Under one hour the hours field is dropped: 125,000 ms gives "02:05", while 3,725,000
            // ms gives "01:02:05".
            val strTimestamp = if (0L == hours) {
                String.format(Locale.CHINA, "%02d:%02d", minutes, seconds)
            } else {
                String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds)
            }
            return strTimestamp
        }


        /**
         * 判断两个日期是否处于同一天
         */
        fun isOnSameDay(day1: Calendar, day2: Calendar): Boolean {
            // Fields are read in each calendar's own time zone, so two calendars in different
            // zones compare their local dates.
            val sameYear = day1[Calendar.YEAR] == day2[Calendar.YEAR]
            val sameMonth = day1[Calendar.MONTH] == day2[Calendar.MONTH]
            val sameDay = day1[Calendar.DAY_OF_MONTH] == day2[Calendar.DAY_OF_MONTH]
            return sameYear && sameMonth && sameDay
        }

        fun isToday(timeMillis: Long): Boolean {
            val time = Calendar.getInstance()
            time.timeInMillis = timeMillis
            val now = Calendar.getInstance()
            now.timeInMillis = System.currentTimeMillis()
            return isOnSameDay(time, now)
        }

        /**
         * This mutates the passed calendar and returns the local midnight of its day. HOUR_OF_DAY
         * is set last, so the result is midnight whatever the AM/PM field holds.
         */
        fun timestampOfDay(calendar: Calendar): Long {
            calendar[Calendar.MILLISECOND] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.HOUR] = 0
            calendar[Calendar.HOUR_OF_DAY] = 0
            return calendar.timeInMillis
        }

        fun timestampOfDay(date: Long?): Long {
            // A null date returns 0 instead of a day start.
            if (null == date) {
                return 0L
            }
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = date
            return timestampOfDay(calendar)
        }

    }
}
