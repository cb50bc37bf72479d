/*
 * Holds a lag value read through getLag; created by constructor injection.
 */
package com.edu.classroom.core.lag;

import javax.inject.Inject;

public final class LagData {

    @Inject
    public LagData() {
    }

    private long lag;

    public final long getLag() {
        return lag;
    }
}
