/*
 * A plain mutable holder with public fields and matching getters, handed to each Bridge method;
 * nothing here validates or defaults a field, so any of them may be null. value and extValue are
 * typed Number, so they accept integers and floating values alike.
 */
package host.bridge.core.applog;

import app.callback.ResultCallback;

/**
 * One event for the host's event log, and where its answer goes.
 */
public class AppLogParam {
    public String eventName;
    public String category;
    public String label;
    public Number value;
    public Number extValue;
    public String extJson;
    public String etVerifyUrl;
    public ResultCallback result;

    public String getEventName() {
        return eventName;
    }

    public String getCategory() {
        return category;
    }

    public String getLabel() {
        return label;
    }

    public Number getValue() {
        return value;
    }

    public Number getExtValue() {
        return extValue;
    }

    public String getExtJson() {
        return extJson;
    }

    public String getEtVerifyUrl() {
        return etVerifyUrl;
    }

    public ResultCallback getResult() {
        return result;
    }
}
