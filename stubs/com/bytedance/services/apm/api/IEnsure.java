// Stand-in for the APM service API (outside code): reports states the code should never reach.
package com.bytedance.services.apm.api;

import com.bytedance.news.common.service.manager.IService;

public interface IEnsure extends IService {
    void ensureNotReachHere(String message);

    void ensureNotReachHere(Throwable throwable);

    void ensureNotReachHere(Throwable throwable, String message);
}
