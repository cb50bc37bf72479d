package app.callback;

import java.util.Map;

/**
 * 请求结果回调接口
 */
public interface ResultCallback {
    /**
     * 请求结果回调
     * @param result 结果数据Map
     */
    void onResult(Map result);
}
