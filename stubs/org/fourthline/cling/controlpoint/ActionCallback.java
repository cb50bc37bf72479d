// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// one action to run through ControlPoint.execute, and what to do with its outcome.
package org.fourthline.cling.controlpoint;

import org.fourthline.cling.model.action.ActionInvocation;

public abstract class ActionCallback {
    private final ActionInvocation invocation;

    protected ActionCallback(ActionInvocation invocation) {
        this.invocation = invocation;
    }

    public ActionInvocation getActionInvocation() {
        return invocation;
    }

    public abstract void success(ActionInvocation invocation);

    /**
     * Cling's failure callback also receives the UpnpResponse; this stub passes only the message.
     */
    public abstract void failure(ActionInvocation invocation, String message);
}
