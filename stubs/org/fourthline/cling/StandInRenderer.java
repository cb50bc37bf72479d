// Stand-in for a DLNA TV (a media renderer, outside hardware) that the Cling stand-in finds and drives: it keeps
// the url set on it, its transport state, the position sought to and its volume, and lists the actions it received.
package org.fourthline.cling;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.meta.Service;
import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class StandInRenderer extends Device {
    public final List<String> received = new CopyOnWriteArrayList<>();
    public volatile String uri;
    public volatile String state = "NO_MEDIA_PRESENT";
    public volatile String position = "00:00:00";
    public volatile int volume = 30;

    public StandInRenderer(String udn, String name) {
        super(udn, name, new DeviceType("MediaRenderer"));
        services.add(new Service(new ServiceType("AVTransport"), this::execute, "SetAVTransportURI", "Play", "Pause",
                "Stop", "Seek", "GetPositionInfo"));
        services.add(new Service(new ServiceType("RenderingControl"), this::execute, "GetVolume", "SetVolume"));
    }

    private void execute(ActionInvocation invocation) {
        String name = invocation.getAction().getName();
        received.add(name);
        switch (name) {
            case "SetAVTransportURI":
                uri = (String) invocation.getInput("CurrentURI");
                state = "STOPPED";
                position = "00:00:00";
                break;
            case "Play":
                if (uri == null) {
                    throw new IllegalStateException("no media");
                }
                state = "PLAYING";
                break;
            case "Pause":
                state = "PAUSED_PLAYBACK";
                break;
            case "Stop":
                state = "STOPPED";
                break;
            case "Seek":
                position = (String) invocation.getInput("Target");
                break;
            case "GetPositionInfo":
                invocation.setOutput("RelTime", position);
                invocation.setOutput("TrackDuration", "00:00:00");
                break;
            case "GetVolume":
                invocation.setOutput("CurrentVolume", volume);
                break;
            default:
                volume = ((Number) invocation.getInput("DesiredVolume")).intValue();
        }
    }
}
