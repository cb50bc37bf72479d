// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// no network; a search finds the stand-in devices a run or test has put on StandInNetwork.
package org.fourthline.cling;

import org.fourthline.cling.android.AndroidUpnpServiceConfiguration;
import org.fourthline.cling.controlpoint.ControlPoint;
import org.fourthline.cling.registry.Registry;
import org.fourthline.cling.registry.RegistryListener;

public class UpnpServiceImpl {
    protected final AndroidUpnpServiceConfiguration configuration;
    private final Registry registry = new Registry();
    private final ControlPoint controlPoint = new ControlPoint(registry);

    public UpnpServiceImpl(AndroidUpnpServiceConfiguration configuration, RegistryListener... listeners) {
        // The configuration is only kept in this stub, while Cling's real service builds its
        // network router and thread pools from it.
        this.configuration = configuration;
        for (RegistryListener listener : listeners) {
            registry.addListener(listener);
        }
    }

    public ControlPoint getControlPoint() {
        return controlPoint;
    }

    public Registry getRegistry() {
        return registry;
    }

    /** Ends the service: the registry forgets its devices and listeners. */
    public void shutdown() {
        registry.shutdown();
    }
}
