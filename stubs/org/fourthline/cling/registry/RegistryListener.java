// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// told when a device joins or leaves the registry.
package org.fourthline.cling.registry;

import org.fourthline.cling.model.meta.Device;

/**
 * Cling's listener has separate remote and local device callbacks plus discovery and shutdown
 * ones; this stub has two.
 */
public interface RegistryListener {
    void deviceAdded(Registry registry, Device device);

    void deviceRemoved(Registry registry, Device device);
}
