/*
 * Declares what a screen cast controller offers: finding and listing receivers, casting a source
 * to one device, steering its playback and volume, ending the session, freeing its resources, and
 * reporting status and events to listeners. The interface holds no state and enforces no call
 * order. Each implementation decides which device getSelectedDevice returns and when the status
 * codes change.
 */
package com.alvabex.feature.projectscreen.api.control;

import com.alvabex.feature.projectscreen.api.ProjectScreenListener;
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenDevice;
import com.alvabex.feature.projectscreen.api.entity.ProjectScreenSource;

import java.util.List;

/** What the screen cast plugin asks of a controller. Status: 0 idle, 1 playing, 2 paused, 3 complete. */
public interface ProjectScreenController {
    void scanDevices();

    void stopScanDevices();

    List<ProjectScreenDevice<?>> getDevices();

    ProjectScreenDevice<?> getSelectedDevice();

    void setDataSource(ProjectScreenSource source);

    void play(ProjectScreenDevice<?> device);

    void pause();

    void resume();

    void seekTo(long position);

    void addVolume(int volume);

    void subVolume(int volume);

    void exit();

    void release();

    int getStatus();

    void addListener(ProjectScreenListener listener);

    void removeListener(ProjectScreenListener listener);
}
