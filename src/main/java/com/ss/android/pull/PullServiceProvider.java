/*
 * Exposes the pull feature through the external service interface by forwarding every call to the
 * PullSupportImpl singleton. The start-up and content calls (enableSdkPull, initOnApplication,
 * start and requestAndShowContent) go to its pull service. The API-choice flags go to its settings
 * service, and isUseV2Pull is answered by the singleton itself. The class holds no state and
 * fetches the singleton again on each call, so every result reflects what the singleton holds at
 * that moment.
 */
package com.ss.android.pull;

import android.content.Context;

import com.bytedance.android.push.service.manager.annotation.ServiceProvider;
import com.bytedance.android.service.manager.pull.PullConfiguration;
import com.bytedance.android.service.manager.pull.PullExternalService;
import com.ss.android.pull.api.PullSupportImpl;

/**
 * Has only the implicit no-argument constructor and no fields.
 */
@ServiceProvider
public class PullServiceProvider implements PullExternalService {
    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean enableSdkPull(Context context) {
        return PullSupportImpl.getInstance().getPullService().enableSdkPull(context);
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public void initOnApplication() {
        PullSupportImpl.getInstance().getPullService().initOnApplication();
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isNeedRequestOldComposeApi(int i) {
        return PullSupportImpl.getInstance().getPullSettingsService().isNeedRequestOldComposeApi(i);
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isUseNewAllianceLocalPushApi() {
        return PullSupportImpl.getInstance().getPullSettingsService().isUseNewAllianceLocalPushApi();
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isUseNewAllianceRedBadgeApi() {
        return PullSupportImpl.getInstance().getPullSettingsService().isUseNewAllianceRedBadgeApi();
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isUseNewApi() {
        return PullSupportImpl.getInstance().getPullSettingsService().isUseNewApi();
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isUseNewOnlineLocalPushApi() {
        return PullSupportImpl.getInstance().getPullSettingsService().isUseNewOnlineLocalPushApi();
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isUseNewOnlineRedBadgeApi() {
        return PullSupportImpl.getInstance().getPullSettingsService().isUseNewOnlineRedBadgeApi();
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isUseV2Pull() {
        return PullSupportImpl.getInstance().isUseV2Pull();
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public void requestAndShowContent(String str) {
        PullSupportImpl.getInstance().getPullService().requestAndShowContent(str);
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public void start(PullConfiguration pullConfiguration) {
        PullSupportImpl.getInstance().getPullService().start(pullConfiguration);
    }

    @Override // com.bytedance.android.service.manager.pull.PullExternalService
    public boolean isUseNewApi(int i) {
        return PullSupportImpl.getInstance().getPullSettingsService().isUseNewApi(i);
    }
}
