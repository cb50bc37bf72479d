// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// the devices found so far, by type, and the listeners told of each one; a paused registry takes no new device.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;
import org.fourthline.cling.model.types.DeviceType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Registry {
    private final List<Device> devices = new CopyOnWriteArrayList<>();
    private final List<RegistryListener> listeners = new CopyOnWriteArrayList<>();
    private volatile boolean paused;

    public Collection<Device> getDevices(DeviceType type) {
        List<Device> found = new ArrayList<>();
        for (Device device : devices) {
            if (device.getType().equals(type)) {
                found.add(device);
            }
        }
        return found;
    }

    public void addDevice(Device device) {
        if (paused || devices.contains(device)) {
            return;
        }
        devices.add(device);
        for (RegistryListener listener : listeners) {
            listener.deviceAdded(this, device);
        }
    }

    public void removeDevice(Device device) {
        if (devices.remove(device)) {
            for (RegistryListener listener : listeners) {
                listener.deviceRemoved(this, device);
            }
        }
    }

    public void addListener(RegistryListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(RegistryListener listener) {
        listeners.remove(listener);
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public boolean isPaused() {
        return paused;
    }

    public void shutdown() {
        // Clears without telling listeners, unlike Cling, whose registry shutdown calls each
        // listener's beforeShutdown and afterShutdown.
        listeners.clear();
        devices.clear();
    }
}
