/*
 * A single parsing step: an implementation turns the raw response text into a CaptchaResult and
 * may throw on text it cannot parse.
 */
package com.bytedance.ep.common.network;

import com.bytedance.ep.captcha.CaptchaResult;

/**
 * Turns the text an API request answered into a result; the result's code is the API's status
 * code, so a captcha demand (17001, 17002) can be told apart from success (0).
 */
public interface NetworkCall<T> {
    CaptchaResult<T> parse(String response) throws Exception;
}
