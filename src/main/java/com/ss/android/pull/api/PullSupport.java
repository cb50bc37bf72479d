/*
 * Defines the one access point through which pull code gets its service, settings, request, event
 * and local-push strategy objects, and learns whether the v2 pull path is active.
 */
package com.ss.android.pull.api;

import com.ss.android.pull.api.contract.LocalPushStrategy;
import com.ss.android.pull.api.contract.PullEventService;
import com.ss.android.pull.api.contract.PullRequestService;
import com.ss.android.pull.api.contract.PullService;
import com.ss.android.pull.api.contract.PullSettingsService;

public interface PullSupport {
    PullService getPullService();
    PullSettingsService getPullSettingsService();
    PullRequestService getPullRequestService();
    PullEventService getPullEventService();
    LocalPushStrategy getLocalPushStrategy();

    boolean isUseV2Pull();
}
