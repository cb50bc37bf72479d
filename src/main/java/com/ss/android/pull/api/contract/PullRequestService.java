/*
 * Contract for sending a pull request for a pull id, with an optional scene and branch scene, and
 * delivering the PullResponse through a ResultCallback.
 */
package com.ss.android.pull.api.contract;

import com.bytedance.core.base.callback.ResultCallback;
import com.ss.android.pull.model.PullResponse;

public interface PullRequestService {

    void requestPull(long pullId, boolean isForeground, int triggerType, ResultCallback<PullResponse> callback);

    void requestPullWithScene(long pullId, boolean isForeground, int triggerType, String scene, String branchScene, ResultCallback<PullResponse> callback);
}
