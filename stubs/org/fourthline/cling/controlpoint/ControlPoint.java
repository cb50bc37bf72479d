// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// searches the stand-in network and runs actions on the found devices' services, at once, on the caller's thread.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.StandInNetwork;
import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.registry.Registry;

public class ControlPoint {
    private final Registry registry;

    public ControlPoint(Registry registry) {
        this.registry = registry;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Every device on the stand-in network joins the registry (the paused registry takes none). */
    public void search() {
        // Listeners hear deviceAdded before search returns. Cling's search only sends a multicast
        // request, and devices arrive later on other threads.
        for (Device device : StandInNetwork.devices()) {
            registry.addDevice(device);
        }
    }

    /** Runs the callback's action on its service; the callback hears success or the failure's message. */
    public void execute(ActionCallback callback) {
        ActionInvocation invocation = callback.getActionInvocation();
        try {
            invocation.getAction().getService().execute(invocation);
        } catch (Exception e) {
            callback.failure(invocation, String.valueOf(e.getMessage()));
            return;
        }
        callback.success(invocation);
    }
}
