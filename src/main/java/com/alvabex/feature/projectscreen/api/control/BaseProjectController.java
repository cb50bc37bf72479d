/*
 * Commands reach executors through execute: one with a delay goes through ProjectScreenCmds and
 * later runs on the main thread, one without runs at once on the caller's thread. init() puts the
 * base executors into the shared map, and outside code adds more through
 * ProjectScreenControl.registerExecutor. State is touched from several threads, hence the volatile
 * fields, the copy-on-write listener list and the lock on this around the device list.
 */
package com.alvabex.feature.projectscreen.api.control;

import android.os.Bundle;

import com.alvabex.feature.projectscreen.api.Logger;
import com.alvabex.feature.projectscreen.api.ProjectScreenListener;
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmd;
import com.alvabex.feature.projectscreen.api.cmd.ProjectScreenCmds;
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice;
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The part every cast controller shares: the devices found, the chosen one, the source, the play status and
 * the listeners, and the commands ({@link #execute}) that the controller's executors answer. The base
 * executors tell the listeners: 1 devices changed, 2 loading, 3 play, 4 pause, 5 exit, 6 error, 7 position,
 * 9 complete.
 */
public abstract class BaseProjectController implements ProjectScreenController {
    /**
     * Guarded by the lock on this in updateSelectedDevice, getDevices and release; getDeviceList
     * hands out the list itself.
     */
    private final List<ProjectScreenDevice<?>> deviceList = new ArrayList<>();
    /**
     * Iteration sees a snapshot, so a listener added or removed during a callback doesn't disturb
     * the loop.
     */
    private final List<ProjectScreenListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Keyed by command number; a later put under the same number replaces the executor.
     */
    private final Map<Integer, Function1<ProjectScreenCmd, Unit>> executors = new ConcurrentHashMap<>();
    private volatile ProjectScreenDevice<?> currentDevice;
    private volatile ProjectScreenSource dataSource;
    private volatile int currentStatus;

    public abstract String getTag();

    public void init() {
        // Puts the base executors, replacing any already under 1 to 9; other numbers are kept.
        registerExecutors();
    }

    protected void registerExecutors() {
        executors.put(1, new BaseProjectScreenControllerDeviceChangeExecutorClosure(this));
        executors.put(2, new BaseProjectScreenControllerNotifyLoadingExecutorClosure(this));
        executors.put(3, new BaseProjectScreenControllerNotifyPlayExecutorClosure(this));
        executors.put(4, new BaseProjectScreenControllerNotifyPauseExecutorClosure(this));
        executors.put(5, new BaseProjectScreenControllerNotifyExitExecutorClosure(this));
        executors.put(6, new BaseProjectScreenControllerNotifyErrorExecutorClosure(this));
        executors.put(7, new BaseProjectScreenControllerNotifyPositionChangeClosure(this));
        executors.put(9, new BaseProjectScreenControllerNotifyCompleteExecutorClosure(this));
    }

    public Map<Integer, Function1<ProjectScreenCmd, Unit>> getExecutors() {
        return executors;
    }

    /** Runs the command's executor now, or after the command's time. */
    public void execute(final ProjectScreenCmd cmd) {
        // A time of 0 or less runs at once on the calling thread; above 0 it waits in
        // ProjectScreenCmds and runs on the main thread.
        if (cmd.getTime() > 0) {
            ProjectScreenCmds.schedule(cmd, () -> run(cmd));
        } else {
            run(cmd);
        }
    }

    private void run(ProjectScreenCmd cmd) {
        Function1<ProjectScreenCmd, Unit> executor = executors.get(cmd.getWhat());
        // A number with no executor is only logged, and the command is dropped.
        if (executor == null) {
            log("no executor for " + cmd);
        } else {
            executor.invoke(cmd);
        }
    }

    public void log(String message) {
        Logger.log(getTag(), message);
    }

    public List<ProjectScreenDevice<?>> getDeviceList() {
        // The live list, not a copy; getDevices returns a copy.
        return deviceList;
    }

    public List<ProjectScreenListener> getListeners() {
        return listeners;
    }

    public int getCurrentStatus() {
        return currentStatus;
    }

    public void setCurrentStatus(int currentStatus) {
        this.currentStatus = currentStatus;
    }

    public ProjectScreenDevice<?> getCurrentDevice() {
        return currentDevice;
    }

    public void setCurrentDevice(ProjectScreenDevice<?> currentDevice) {
        this.currentDevice = currentDevice;
    }

    public ProjectScreenSource getDataSource() {
        return dataSource;
    }

    @Override
    public void setDataSource(ProjectScreenSource source) {
        dataSource = source;
    }

    public boolean isLegalDataSource() {
        ProjectScreenSource source = dataSource;
        return source != null && (source.getUrl().startsWith("http://") || source.getUrl().startsWith("https://"));
    }

    public synchronized void updateSelectedDevice() {
        for (ProjectScreenDevice<?> device : deviceList) {
            // Marks the devices matching currentDevice as selected and clears the mark on the
            // rest.
            device.setSelected(device.matches(currentDevice));
        }
    }

    public void onError(int code, String message) {
        // The extra is an empty Bundle.
        onError(code, message, new Bundle());
    }

    public void onError(int code, String message, Bundle extra) {
        // Logged first, then every listener hears it.
        log("error " + code + ": " + message);
        for (ProjectScreenListener listener : listeners) {
            listener.onError(code, message, extra);
        }
    }

    public void onInfo(int what, String message) {
        for (ProjectScreenListener listener : listeners) {
            listener.onInfo(what, message);
        }
    }

    @Override
    public void scanDevices() {
        log("scan devices");
    }

    @Override
    public void stopScanDevices() {
        log("stop scan devices");
    }

    @Override
    public synchronized List<ProjectScreenDevice<?>> getDevices() {
        // A copy made under the lock, so callers can iterate while the list changes.
        return new ArrayList<>(deviceList);
    }

    @Override
    public ProjectScreenDevice<?> getSelectedDevice() {
        return currentDevice;
    }

    @Override
    public void play(ProjectScreenDevice<?> device) {
        log("play " + dataSource + " on " + device);
        // A null device keeps the one chosen before.
        if (device != null) {
            currentDevice = device;
        }
        // The selection marks are refreshed either way.
        updateSelectedDevice();
    }

    @Override
    public void pause() {
        log("pause");
    }

    @Override
    public void resume() {
        log("resume");
    }

    @Override
    public void seekTo(long position) {
        log("seek to " + position);
    }

    @Override
    public void addVolume(int volume) {
        log("add volume " + volume);
    }

    @Override
    public void subVolume(int volume) {
        log("sub volume " + volume);
    }

    @Override
    public void exit() {
        log("exit");
    }

    @Override
    public void release() {
        // Clears listeners, devices and the chosen device; executors, data source and status are
        // kept.
        log("release");
        listeners.clear();
        synchronized (this) {
            deviceList.clear();
        }
        currentDevice = null;
    }

    @Override
    public int getStatus() {
        // The same value as getCurrentStatus.
        return currentStatus;
    }

    @Override
    public void addListener(ProjectScreenListener listener) {
        // A listener already present isn't added twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(ProjectScreenListener listener) {
        listeners.remove(listener);
    }
}
