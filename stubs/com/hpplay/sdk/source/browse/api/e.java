// Stand-in for the Lelink cast SDK (outside code): the browse listener, told the receivers a browse found.
package com.hpplay.sdk.source.browse.api;

import java.util.List;

public interface e {
    int BROWSE_SUCCESS = 1;
    int BROWSE_FAILED = -1;

    void onBrowse(int resultCode, List<LelinkServiceInfo> services);
}
