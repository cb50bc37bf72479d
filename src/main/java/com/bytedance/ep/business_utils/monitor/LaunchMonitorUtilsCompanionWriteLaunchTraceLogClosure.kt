/*
 * Writes a launch trace file. It reads a span map out of static state in com.bytedance.apm classes
 * by reflection. It keeps the main-thread spans whose two times are positive, sorts them by end
 * time and adds two rows built from the LaunchTimings timestamps. Every early return and the
 * normal end call MonitorHelper.startApm, so that call happens whether or not anything is written.
 */
package com.bytedance.ep.business_utils.monitor

import android.os.Looper
import android.util.Log
import com.bytedance.apm.e0.f
import com.bytedance.ep.utils.ContextSupplier
import com.bytedance.ep.utils.FileUtils
import java.io.File
import java.util.concurrent.ConcurrentHashMap

/**
 * Implements Function0<Unit>, so an instance can be passed wherever a no-argument Kotlin function
 * is expected; launchMode affects only the file name.
 */
internal class LaunchMonitorUtilsCompanionWriteLaunchTraceLogClosure(private val launchMode: Int) : Function0<Unit> {
    override fun invoke() {
        writeTrace()
    }

    @Suppress("UNCHECKED_CAST")
    private fun writeTrace() {
        // Reads the APM trace stats and their span map through reflection
        val timeSpanMap = try {
            // Field a of com.bytedance.apm.e0.c is static, which is why it is read with a null
            // receiver. The return on the null branch leaves writeTrace itself, not just the try
            // expression, so nothing after it runs.
            val statsField = com.bytedance.apm.e0.c::class.java.getDeclaredField("a")
            statsField.isAccessible = true
            val stats = statsField[null]
            if (stats == null) {
                Log.e("LaunchMonitorUtils", "Write launch trace log failed! sTraceStats is null.")
                MonitorHelper.startApm()
                return
            }
            // Field c is looked up on f and read from the object found above. Generics are erased,
            // so the cast checks only for ConcurrentHashMap. Any reflection or cast exception
            // lands in the catch below.
            val spanField = f::class.java.getDeclaredField("c")
            spanField.isAccessible = true
            spanField[stats] as ConcurrentHashMap<String, com.bytedance.apm.t.b>
        } catch (e: Exception) {
            e.printStackTrace()
            Log.e(
                "LaunchMonitorUtils",
                "Write launch trace log failed! timeSpanMap cannot be obtained."
            )
            MonitorHelper.startApm()
            return
        }
        val traceDir =
            ContextSupplier.application.getExternalFilesDir("launch_trace")
        if (traceDir == null) {
            Log.e(
                "LaunchMonitorUtils",
                "Write launch trace log failed! The launch_trace folder could not be opened."
            )
            MonitorHelper.startApm()
            return
        }
        if (!traceDir.exists()) {
            traceDir.mkdirs()
        }
        // Mode 1 adds the first_ prefix, so a wall time of 1234567 gives first_1234567; any other
        // mode gives the bare 1234567.
        val fileName = if (launchMode == 1) {
            "first_" + System.currentTimeMillis()
        } else {
            System.currentTimeMillis().toString()
        }
        val traceFile = File(traceDir, fileName)

        val traceEntryList: ArrayList<LaunchTraceEntry> = ArrayList()
        val iterator = timeSpanMap.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Keeps only spans whose c equals the main looper thread's name and whose a and b are
            // both above zero; a and b become the entry's start and end times.
            if (entry.value.c == Looper.getMainLooper().thread.name) {
                if (entry.value.a > 0 && entry.value.b > 0) {
                    traceEntryList.add(
                        LaunchTraceEntry(
                            entry.key,
                            entry.value.a,
                            entry.value.b,
                            entry.value.c
                        )
                    )
                }
            }
        }
        // Orders entries ascending by end time, so rows appear in the order the spans finished;
        // null entries would sort last.
        traceEntryList.sortWith(Comparator { s1: LaunchTraceEntry?, s2: LaunchTraceEntry? ->
            if (s1 == null) {
                return@Comparator 1
            }
            if (s2 == null) {
                return@Comparator -1
            }
            (s1.endTime - s2.endTime).toInt()
        })

        val traceInfoBuilder = StringBuilder()
        for (traceEntry in traceEntryList) {
            // Each row is key:start:end:duration, so a span named x running from 100 to 250 gives
            // x:100:250:150.
            traceInfoBuilder.append(traceEntry.key)
                .append(":")
                .append(traceEntry.startTime)
                .append(":")
                .append(traceEntry.endTime)
                .append(":")
                .append(traceEntry.endTime - traceEntry.startTime)
                .append("\n")
        }
        //添加application#onCreate的信息上去
        traceInfoBuilder.append("application#onCreate")
            .append(":")
            .append(LaunchTimings.applicationCreateTime)
            .append(":")
            .append(LaunchTimings.applicationOnEndTime)
            .append(":")
            .append(LaunchTimings.applicationOnEndTime - LaunchTimings.applicationCreateTime)
            .append("\n")
        //添加application_to_main的信息上去
        traceInfoBuilder.append("application_to_main")
            .append(":")
            .append(LaunchTimings.applicationStartTime)
            .append(":")
            .append(LaunchTimings.mainResumeTime)
            .append(":")
            .append(LaunchTimings.mainResumeTime - LaunchTimings.applicationStartTime)
            .append("\n")

        // The whole text goes out in one call; it is logged under launch_trace_result whatever the
        // result, and startApm follows both outcomes.
        val result = FileUtils.writeFile(traceFile, traceInfoBuilder.toString(), false)
        if (result) {
            Log.d("LaunchMonitorUtils", "Write launch trace log success.")
        } else {
            Log.d("LaunchMonitorUtils", "Write launch trace log failed!")
        }
        Log.d("launch_trace_result", traceInfoBuilder.toString())
        MonitorHelper.startApm()
    }

}
