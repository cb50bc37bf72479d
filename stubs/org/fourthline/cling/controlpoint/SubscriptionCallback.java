// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// a subscription to a service's events; the stand-in sends none, ending it only marks it ended.
package org.fourthline.cling.controlpoint;

public abstract class SubscriptionCallback {
    private volatile boolean ended;

    public void end() {
        ended = true;
    }

    public boolean isEnded() {
        return ended;
    }
}
