// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// a service of a device: its type, its actions and the device side that carries them out.
package org.fourthline.cling.model.meta;

import org.fourthline.cling.model.action.ActionInvocation;
import org.fourthline.cling.model.types.ServiceType;

import java.util.HashMap;
import java.util.Map;

public class Service {
    /** The device side of the service: carries out one invocation, setting its outputs, or throws. */
    public interface Executor {
        void execute(ActionInvocation invocation) throws Exception;
    }

    private final ServiceType serviceType;
    private final Executor executor;
    private final Map<String, Action> actions = new HashMap<>();

    public Service(ServiceType serviceType, Executor executor, String... actionNames) {
        this.serviceType = serviceType;
        this.executor = executor;
        for (String name : actionNames) {
            actions.put(name, new Action(name, this));
        }
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public Action getAction(String name) {
        return actions.get(name);
    }

    public void execute(ActionInvocation invocation) throws Exception {
        executor.execute(invocation);
    }
}
