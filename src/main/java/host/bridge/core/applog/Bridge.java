/*
 * Every method returns void, so any answer has to go back through the param's result callback.
 */
package host.bridge.core.applog;

/**
 * The host's event log as the Flutter side's applog channel reaches it: events of the current form
 * (sendEvent), of the older category-and-label form (logEvent), and the event verify setting.
 */
public interface Bridge {
    void configureEtVerify(AppLogParam param);

    void sendEvent(AppLogParam param);

    void logEvent(AppLogParam param);
}
