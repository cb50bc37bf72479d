// Stand-in for the Npth crash-reporting SDK (outside code): the app's common parameters sent with each report.
package com.bytedance.crash;

import java.util.Map;

public interface ICommonParams {
    Map<String, Object> getCommonParams();
}
