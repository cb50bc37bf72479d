// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// the devices a search can find (there is no network to search).
package org.fourthline.cling;

import org.fourthline.cling.model.meta.Device;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class StandInNetwork {
    private static final List<Device> DEVICES = new CopyOnWriteArrayList<>();

    private StandInNetwork() {
    }

    public static void add(Device device) {
        DEVICES.add(device);
    }

    public static List<Device> devices() {
        return DEVICES;
    }
}
