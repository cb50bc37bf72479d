// Stand-in for the passport (sign-in) SDK (outside code): the passport's phone, e-mail and session requests.
package com.bytedance.sdk.account.api;

import com.bytedance.core.common.security.callback.captcha.LogUtils;
import com.bytedance.sdk.account.api.callback.AccountCallback;
import com.bytedance.sdk.account.api.callback.UserProfileCallback;
import com.bytedance.sdk.account.api.net.LogoutResponse;
import com.bytedance.sdk.account.api.net.ResponseCallback;

public interface AccountApi {
    void a(String mobile, String code, String profileKey, String captcha, com.bytedance.r.a.v.b.p.a callback);
    void b(String mobile, String code, String captcha, com.bytedance.r.a.v.b.p.j_2 callback);
    void c(String mobile, String code, String captcha, String ticket, com.bytedance.r.a.v.b.p.c callback);
    void d(String mobile, String code, String captcha, int scene, String notLoginTicket, com.bytedance.r.a.v.b.p.b callback);
    void e(String email, String code, Integer codeType, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.g_2 callback);
    void f(String mobile, String captcha, Integer codeType, int unbindExist, com.bytedance.r.a.v.b.p.m_2 callback);
    void g(String mobile, int codeType, int unbindExist, String ticket, int checkTicket, int shareTicket, com.bytedance.r.a.v.b.p.m_2 callback);
    void h(String mobile, int scene, int unbindExist, String captcha, int checkRegister, int isOneKey, String ticket, String sharkTicket, java.util.Map<String, String> extra, com.bytedance.r.a.v.b.p.m_2 callback);
    void j(String email, String password, String code, String captchaTicket, com.bytedance.r.a.v.b.p.f callback);
    void k(String mobile, String code, String captcha, int scene, String notLoginTicket, String verifyTicket, java.util.Map<String, String> extra, com.bytedance.r.a.v.b.p.b callback);
    void l(String email, String code, Integer codeType, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.g_2 callback);
    void m(String code, Integer codeType, boolean autoLogin, int scene, java.util.Map<String, String> extra, com.bytedance.r.a.v.b.p.n callback);
    void n(String mobile, String captcha, Integer codeType, com.bytedance.r.a.v.b.p.m_2 callback);
    void o(String mobile, String captcha, Integer codeType, com.bytedance.sdk.account.api.m.b callback);
    void p(String password, String ticket, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.sdk.account.api.m.e callback);
    void q(String email, String captcha, String password, Integer codeType, String jumpUrl, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.h_2 callback);
    void s(String mobile, String code, String password, String captcha, com.bytedance.r.a.v.b.p.b callback);
    void v(String email, String password, String captcha, com.bytedance.r.a.v.b.p.e callback);
    void w(String mobile, String password, String captcha, com.bytedance.r.a.v.b.p.i_2 callback);
    void y(String email, String code, Integer codeType, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.sdk.account.api.m.b callback);
    void A(String mobile, String code, String captcha, com.bytedance.r.a.v.b.p.k_2 callback);
    void B(String email, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.d callback);

    void getUserInfo(String scene, UserProfileCallback callback);

    void logout(String scene, java.util.Map<String, String> extra, ResponseCallback<LogoutResponse> callback);

    void refreshCaptcha(Integer codeType, LogUtils callback);

    void loginByToken(String token, AccountCallback callback);
}
