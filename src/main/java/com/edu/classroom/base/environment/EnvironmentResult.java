/*
 * Value object of four error flags with a getter each. All start false, Java's boolean default,
 * and the class offers only getters.
 */
package com.edu.classroom.base.environment;

/**
 * The errors an environment check found, one flag per kind; a new result has none.
 */
public final class EnvironmentResult {
    private boolean deviceError;
    private boolean networkError;
    private boolean permissionError;
    private boolean resourceError;

    public boolean hasDeviceError() {
        return deviceError;
    }

    public boolean hasNetworkError() {
        return networkError;
    }

    public boolean hasPermissionError() {
        return permissionError;
    }

    public boolean hasResourceError() {
        return resourceError;
    }
}
