// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// a device: its unique name, the name it shows, its type and its services.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.types.DeviceType;
import org.fourthline.cling.model.types.ServiceType;

import java.util.ArrayList;
import java.util.List;

public class Device {
    private final String udn;
    private final String displayString;
    private final DeviceType type;
    protected final List<Service> services = new ArrayList<>();

    public Device(String udn, String displayString, DeviceType type) {
        this.udn = udn;
        this.displayString = displayString;
        this.type = type;
    }

    public String getUdn() {
        return udn;
    }

    public String getDisplayString() {
        return displayString;
    }

    public DeviceType getType() {
        return type;
    }

    public Service findService(ServiceType serviceType) {
        for (Service service : services) {
            if (service.getServiceType().equals(serviceType)) {
                return service;
            }
        }
        return null;
    }
}
