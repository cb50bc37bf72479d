/*
 * Bridges the "bd_flutter_audio" method channel to one MediaPlayer and one MediaRecorder, sending
 * progress back on the same channel as JSON strings through the "play" and "record" methods. Only
 * one session runs at a time: every start calls cancel first, and stopWithStatus is the single
 * teardown path for stop, cancel, completion and errors. The playing and recording flags and
 * startTime are shared state, set when a session starts, cleared in teardown, and read by the
 * status senders and the timer. Playback can read from or fill an AudioCache entry, and a Timer
 * posts this Runnable to the UI thread for periodic updates.
 */
package com.bytedance.flutter.audio;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.jakewharton.disklrucache.DiskLruCache;

import com.bytedance.bd.permission.wapper.PermissionCallback;
import com.bytedance.bd.permission.wapper.PermissionRequester;
import com.ss.android.permission.PermissionUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.io.File;
import java.io.FileInputStream;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioPlugin implements MethodChannel.MethodCallHandler, PluginRegistry.RequestPermissionsResultListener, Runnable, MediaRecorder.OnErrorListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {

    private Timer timer;
    private final PluginRegistry.Registrar registrar;
    private final MethodChannel channel;

    /**
     * Path of the current recording or playback source, included in every status message except
     * updates.
     */
    private String filePath;
    private boolean playing;
    private MediaPlayer player;
    private boolean recording;
    private MediaRecorder recorder;
    /**
     * Uptime in ms at which the current session started; -1 while idle or before the player is
     * prepared.
     */
    private long startTime = -1;
    /**
     * Update interval in ms; -1 or any other value that is not positive disables periodic updates.
     */
    private long playPeriod;
    private long recordPeriod;
    /**
     * Last getMaxAmplitude reading, refreshed only while recording and sent only in record status.
     */
    private int amplitude;
    private AudioCache audioCache;

    public AudioPlugin(PluginRegistry.Registrar registrar) {
        this.registrar = registrar;
        this.channel = new MethodChannel(registrar.messenger(), "bd_flutter_audio");
        this.channel.setMethodCallHandler(this);
        registrar.addRequestPermissionsResultListener(this);
    }

    /**
     * Returns true only when permission is already granted; otherwise it starts a request and
     * returns false, so the caller has to try again after the user answers.
     */
    private boolean ensureRecordPermission() {
        Activity activity = registrar.activity();
        if (activity == null) return false;
        if (PermissionUtils.isGranted(activity, Manifest.permission.RECORD_AUDIO)) return true;
        PermissionRequester
                .with(activity)
                .request(new PermissionCallback() {
                    @Override
                    public void onGranted(@NonNull String... strings) {

                    }

                    @Override
                    public void onDenied(@NonNull String... strings) {

                    }
                }, Manifest.permission.RECORD_AUDIO);
        return false;
    }

    private boolean canPlay() {
        return true;
    }

    private void cancel() {
        // Status 2 is cancel in the code list documented on sendRecordStatus.
        stopWithStatus(2);
    }

    private void dispose() {
        // Sends a cancel status for any active session before the player and recorder are
        // released; the next start creates new ones.
        cancel();
        if (player != null) player.release();
        player = null;
        if (recorder != null) recorder.release();
        recorder = null;
    }

    private void sendPlayStatus(int status) {
        long currentTime = startTime;
        // Example: startTime 10,000 and uptime 12,500 give currentTime 2,500; when idle, -1 passes
        // through unchanged.
        if (currentTime > 0) currentTime = SystemClock.uptimeMillis() - startTime;
        try {
            // Update messages (status 1) pass a null path, and org.json's put removes a key given
            // null, so the path key is absent from them.
            channel.invokeMethod("play", new JSONObject()
                    .put("status", status)
                    .put("duration", player.getDuration())
                    .put("path", status == 1 ? null : filePath)
                    .put("currentTime", currentTime)
                    .toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * {
     * "path":"local url",
     * "status":"0:start,1:update,2:cancel,3:stop,4:error",
     * "power":"声波大小，getMaxAmplitude 返回值"，
     * "currentTime":"当前录音时长，ms",
     * }
     */
    private void sendRecordStatus(int status) {
        long currentTime = startTime;
        if (currentTime > 0) currentTime = SystemClock.uptimeMillis() - startTime;
        try {
            channel.invokeMethod("record", new JSONObject()
                    .put("power", amplitude)
                    .put("status", status)
                    .put("path", status == 1 ? null : filePath)
                    .put("currentTime", currentTime)
                    .toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The constructor registers the instance with the channel and the permission listeners, and
     * those registrations keep it reachable.
     */
    public static void register(PluginRegistry.Registrar registrar) {
        new AudioPlugin(registrar);
    }

    private void startPlaying(MethodCall call) {
        // Starting playback also ends a running recording, which sends it status 2.
        cancel();
        if (!canPlay()) return;
        filePath = call.argument("path");
        if (TextUtils.isEmpty(filePath)) return;
        Integer period = call.argument("updatePeriod");
        // Example: updatePeriod 200 gives a play update every 200 ms after preparation; without it
        // playPeriod is -1 and no updates are sent.
        if (period != null) playPeriod = period;
        else playPeriod = -1;

        Boolean useCache = call.argument("useCache");
        String cacheKey = call.argument("cacheKey");
        // The cache is created on the first call that asks for it and kept for later calls.
        if (audioCache == null) {
            if (useCache != null && useCache) {
                audioCache = new AudioCache(registrar.context());
            }
        }
        if (player == null) {
            player = new MediaPlayer();
            player.setOnPreparedListener(this);
            player.setOnCompletionListener(this);
            player.setOnErrorListener(this);
        }
        // Set before preparation so that onPrepared starts only a session not cancelled in
        // between, and so a setup failure makes stopWithStatus(4) send an error.
        playing = true;
        try {

            // The cache is bypassed unless useCache is true and a cacheKey is given; on a hit the
            // player reads the committed file through its descriptor.
            if (useCache == null || !useCache || TextUtils.isEmpty(cacheKey)) {
                player.setDataSource(filePath);
            } else {
                DiskLruCache.Snapshot snapshot = audioCache.getCacheEntry(cacheKey);
                if (snapshot != null) {
                    FileInputStream is = (FileInputStream) snapshot.getInputStream(0);
                    player.setDataSource(is.getFD());
                    is.close();
                } else {
                    // Cache miss: plays the original path directly and, for http URLs, fills the
                    // cache in the background so a later call with the same key plays from disk.
                    player.setDataSource(filePath);
                    if (filePath.startsWith("http"))
                        audioCache.startDownload(cacheKey, filePath);
                }
            }
            // Asynchronous: playback begins in onPrepared and failures arrive through onError.
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopWithStatus(4);
        }
    }

    private void startRecording(MethodCall call) {
        cancel();
        // Without permission the call ends after cancel and sends no record status.
        if (!ensureRecordPermission()) return;
        Integer period = call.argument("updatePeriod");
        if (period != null) recordPeriod = period;
        else recordPeriod = -1;
        // Recordings go in an "audio" folder under the app's private files directory; mkdir
        // creates only that last folder.
        File audioDir = new File(registrar.activeContext().getFilesDir().getAbsolutePath() + "/audio");
        if (!audioDir.exists()) audioDir.mkdir();
        String dir = audioDir.getAbsolutePath();
        String fileName = call.argument("fileName");
        // Without a fileName the file is named after the current time in ms with ".mp4"; a given
        // fileName is used as is, so it can overwrite an earlier recording.
        filePath = dir + "/" + (TextUtils.isEmpty(fileName) ? System.currentTimeMillis() + ".mp4" : fileName);
        if (recorder == null) {
            recorder = new MediaRecorder();
            recorder.setOnErrorListener(this);
        }
        // MediaRecorder needs source, then format, then encoder set before the output file and
        // prepare, so this order is required; the result is stereo AAC at 128 kbit/s and 44.1 kHz
        // in MPEG-4.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        recorder.setAudioChannels(2);
        recorder.setAudioEncodingBitRate(128000);
        recorder.setAudioSamplingRate(44100);
        recorder.setOutputFile(filePath);
        // Set before prepare so a failure in prepare or start goes through stopWithStatus(4),
        // which sends an error record status and resets the recorder.
        recording = true;
        try {
            recorder.prepare();
            recorder.start();
            amplitude = 0;
            startTime = SystemClock.uptimeMillis();
            sendRecordStatus(0);
            startMeterTimer(recordPeriod);
        } catch (Exception e) {
            e.printStackTrace();
            stopWithStatus(4);
        }
    }

    private void startMeterTimer(long period) {
        // The timer fires at once and then every period ms on its own thread; it samples the
        // amplitude there and hands the status send to the UI thread through run, skipping it when
        // no activity is attached.
        if (period > 0) {
            timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (recording) amplitude = recorder.getMaxAmplitude();
                    Activity activity = registrar.activity();
                    if (activity != null) activity.runOnUiThread(AudioPlugin.this);
                }
            }, 0, period);
        }
    }

    private void stopWithStatus(int status) {
        // The timer is cancelled first so no update follows the final status.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (playing) {
            // The status is sent before stopping, while duration and startTime still describe the
            // session; reset runs in finally so the player can be reused even when stop throws.
            sendPlayStatus(status);
            try {
                player.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                player.reset();
                playing = false;
                startTime = -1;
            }
        }
        if (recording) {
            // Handled separately from playback, so a call with both flags set sends both final
            // statuses.
            sendRecordStatus(status);
            try {
                recorder.stop();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                recorder.reset();
                recording = false;
                startTime = -1;
            }
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stopWithStatus(3);
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stopWithStatus(4);
        // Server death releases the player, and the next start makes a new one; other errors only
        // reset it. Returning true marks the error handled, so MediaPlayer does not also call
        // onCompletion.
        if (what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
            player.release();
            player = null;
        } else {
            player.reset();
        }
        return true;
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 0 with the first permission granted counts as handled; no plugin state
        // changes here.
        return requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onError(MediaRecorder mr, int what, int extra) {
        stopWithStatus(4);
        // Same recovery as the player: release on server death, otherwise reset for reuse.
        if (what == MediaRecorder.MEDIA_ERROR_SERVER_DIED) {
            recorder.release();
            recorder = null;
        } else {
            recorder.reset();
        }
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Every call answers success, unknown methods included; the start methods answer before
        // preparation ends, so the outcome arrives through status messages.
        switch (call.method) {
            case "isPlaying":
                result.success(playing);
                break;
            case "canPlay":
                result.success(canPlay());
                break;
            case "startPlaying":
                startPlaying(call);
                result.success(null);
                break;
            case "isRecording":
                result.success(recording);
                break;
            case "canRecord":
                // Can open the permission prompt as a side effect.
                result.success(ensureRecordPermission());
                break;
            case "startRecording":
                startRecording(call);
                result.success(null);
                break;
            case "cancel":
                cancel();
                result.success(null);
                break;
            case "stop":
                stopWithStatus(3);
                result.success(null);
                break;
            case "dispose":
                dispose();
                result.success(null);
                break;
            default:
                result.success(null);
                break;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // The guard drops a preparation that completes after cancel or stop; startTime is set
        // here, so reported play time leaves out preparation.
        if (playing) {
            player.start();
            startTime = SystemClock.uptimeMillis();
            sendPlayStatus(0);
            startMeterTimer(playPeriod);
        }
    }

    @Override
    public void run() {
        // Run on the UI thread by the meter timer; recording takes precedence when both flags are
        // set.
        if (recording) sendRecordStatus(1);
        else if (playing) sendPlayStatus(1);
    }
}
