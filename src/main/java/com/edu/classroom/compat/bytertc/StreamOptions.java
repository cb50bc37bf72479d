/*
 * Public mutable stream settings; by default the client is a silent audience that subscribes to
 * audio and video but publishes neither.
 */
package com.edu.classroom.compat.bytertc;

import com.edu.classroom.compat.oner.ClassroomOnerDefines;

public class StreamOptions {
    public ClassroomOnerDefines.ClientRole clientRole = ClassroomOnerDefines.ClientRole.CLIENT_ROLE_AUDIENCE_SILENT;
    public boolean publishAudio = false;
    public boolean subscribeAudio = true;
    public boolean publishVideo = false;
    public boolean subscribeVideo = true;
}
