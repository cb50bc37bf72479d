/*
 * Pairs a payload with a numeric code, and only code 0 counts as success. errorServer and
 * errorUnknown give distinct nonzero codes with a null payload. The message argument is accepted
 * but not stored.
 */
package com.bytedance.ep.captcha;

public class CaptchaResult<T> {
    private T data;
    private int code;

    public CaptchaResult(int code, String message, T data) {
        this.data = data;
        this.code = code;
    }

    public static <T> CaptchaResult<T> errorServer() {
        return new CaptchaResult<>(10000002, "", null);
    }

    public static <T> CaptchaResult<T> of(int code, String message, T data) {
        return new CaptchaResult<>(code, message, data);
    }

    public static <T> CaptchaResult<T> errorUnknown() {
        return new CaptchaResult<>(10000000, "", null);
    }

    public static <T> CaptchaResult<T> success(String message, T data) {
        return new CaptchaResult<>(0, message, data);
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    public void recordError(Throwable e) {

    }
}
