// Stand-in for the passport (sign-in) SDK (outside code): a captcha image (Base64).
package com.bytedance.core.common.security.model;

public class CaptchaData {
    public String captchaImage;
}
