package com.bytedance.bridge.api;

import java.util.Map;

/**
 * Provide common Headers as needed.
 */
public interface HeaderProvider {

    /*
     * 提供通用的Header信息
     *
     * @return : Header Map
     */
    Map<String, String> getHeaders();

    /*
     * 对传入的Header进行补充
     *
     *  @return : Header Map
     */
    Map<String, String> mergeHeaders(Map<String, String> originHeader);
}
