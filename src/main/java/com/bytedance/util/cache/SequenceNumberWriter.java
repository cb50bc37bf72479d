/*
 * Stamps monitor JSON with a per-process sequence number kept in an 8-byte memory-mapped file, so
 * the count survives restarts. Each call reads the stored long, writes it and the process name
 * into the JSON, and stores the value plus one. Failures are swallowed, which can leave the JSON
 * without these fields or only partly filled.
 */
package com.bytedance.util.cache;

import com.bytedance.framwork.core.sdkmonitor.MonitorReporter;
import com.bytedance.monitor.sdk.core.common.AppContext;
import com.ss.android.common.util.ProcessUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import org.json.JSONObject;

public class SequenceNumberWriter {
    private static MappedByteBuffer sequenceNumber;

    public static synchronized void appendSeqInfo(JSONObject monitorData) {
        try {
            synchronized (MonitorReporter.class) {
                String processName = ProcessUtils.getProcessName(AppContext.getContext());
                if (sequenceNumber == null) {
                    File file = new File(
                            AppContext.getContext().getFilesDir(),
                            String.format("sdk_%s_seq_num.txt", processName));
                    boolean exists = file.exists();
                    if (!exists) {
                        file.createNewFile();
                    }
                    RandomAccessFile raf = new RandomAccessFile(file, "rws");
                    // Mapping 8 bytes grows a new, empty file to that size.
                    sequenceNumber = raf.getChannel().map(
                            FileChannel.MapMode.READ_WRITE, 0, 8);
                    if (!exists) {
                        sequenceNumber.putLong(0, 0);
                    }
                }
                long seq = sequenceNumber.getLong(0);
                monitorData.put("seq_no", seq);
                monitorData.put("process_name", processName);
                // A stored 41 is reported as seq_no 41 and becomes 42 for the next call.
                sequenceNumber.putLong(0, seq + 1);
            }
        } catch (Throwable ignore) {}
    }
}
