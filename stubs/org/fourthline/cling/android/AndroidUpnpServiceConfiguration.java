// Stand-in for the Cling UPnP/DLNA library (outside code, the TV-side cast SDK that Maven Central does not serve):
// the service's settings: only the timeout, in seconds, that the app hands in.
package org.fourthline.cling.android;

public class AndroidUpnpServiceConfiguration {
    private final int timeoutSeconds;

    public AndroidUpnpServiceConfiguration(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
    }

    public int getTimeoutSeconds() {
        return timeoutSeconds;
    }
}
