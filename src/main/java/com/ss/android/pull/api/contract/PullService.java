/*
 * Contract for the pull service lifecycle and queries. PullServiceKt holds default bodies for
 * requestAndShowContent and enableSdkPull that only log a warning.
 */
package com.ss.android.pull.api.contract;

import android.content.Context;

import com.bytedance.android.service.manager.pull.PullConfiguration;

public interface PullService {
    void start(PullConfiguration pullConfiguration);

    long getLastPullTime();

    PullConfiguration getPullConfiguration();

    void stop();

    void requestAndShowContent(String scene);

    void initOnApplication();

    boolean enableSdkPull(Context context);
}
