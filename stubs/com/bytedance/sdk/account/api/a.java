// Stand-in for the passport (sign-in) SDK (outside code): the passport's phone, e-mail and session requests.
// Each sign-in, code and account request is refused (PassportStandIn); signing out clears this device's session.
package com.bytedance.sdk.account.api;

import android.content.Context;

import com.bytedance.core.common.security.callback.captcha.LogUtils;
import com.bytedance.sdk.account.api.callback.AccountCallback;
import com.bytedance.sdk.account.api.callback.UserProfileCallback;
import com.bytedance.sdk.account.api.net.LogoutResponse;
import com.bytedance.sdk.account.api.net.ResponseCallback;
import com.bytedance.sdk.account.api.net.UserQueryResponse;
import com.bytedance.sdk.account.api.response.AccountResponse;
import com.bytedance.sdk.account.api.response.UserProfileResponse;
import com.bytedance.sdk.account.impl.AccountSession;
import com.bytedance.sdk.account.impl.PassportStandIn;

public class a implements AccountApi, g_2 {
    private final Context context;

    public a() {
        this(null);
    }

    public a(Context context) {
        this.context = context;
    }

    @Override
    public void a(String mobile, String code, String profileKey, String captcha, com.bytedance.r.a.v.b.p.a callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void b(String mobile, String code, String captcha, com.bytedance.r.a.v.b.p.j_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void c(String mobile, String code, String captcha, String ticket, com.bytedance.r.a.v.b.p.c callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void d(String mobile, String code, String captcha, int scene, String notLoginTicket, com.bytedance.r.a.v.b.p.b callback) {
        refuseTicket(callback);
    }

    @Override
    public void e(String email, String code, Integer codeType, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.g_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void f(String mobile, String captcha, Integer codeType, int unbindExist, com.bytedance.r.a.v.b.p.m_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void g(String mobile, int codeType, int unbindExist, String ticket, int checkTicket, int shareTicket, com.bytedance.r.a.v.b.p.m_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void h(String mobile, int scene, int unbindExist, String captcha, int checkRegister, int isOneKey, String ticket, String sharkTicket, java.util.Map<String, String> extra, com.bytedance.r.a.v.b.p.m_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void j(String email, String password, String code, String captchaTicket, com.bytedance.r.a.v.b.p.f callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void k(String mobile, String code, String captcha, int scene, String notLoginTicket, String verifyTicket, java.util.Map<String, String> extra, com.bytedance.r.a.v.b.p.b callback) {
        refuseTicket(callback);
    }

    @Override
    public void l(String email, String code, Integer codeType, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.g_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void m(String code, Integer codeType, boolean autoLogin, int scene, java.util.Map<String, String> extra, com.bytedance.r.a.v.b.p.n callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.g_2());
    }

    @Override
    public void n(String mobile, String captcha, Integer codeType, com.bytedance.r.a.v.b.p.m_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void o(String mobile, String captcha, Integer codeType, com.bytedance.sdk.account.api.m.b callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.o.b());
    }

    @Override
    public void p(String password, String ticket, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.sdk.account.api.m.e callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.o.f());
    }

    @Override
    public void q(String email, String captcha, String password, Integer codeType, String jumpUrl, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.h_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void s(String mobile, String code, String password, String captcha, com.bytedance.r.a.v.b.p.b callback) {
        refuseTicket(callback);
    }

    @Override
    public void v(String email, String password, String captcha, com.bytedance.r.a.v.b.p.e callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void w(String mobile, String password, String captcha, com.bytedance.r.a.v.b.p.i_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void y(String email, String code, Integer codeType, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.sdk.account.api.m.b callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.o.b());
    }

    @Override
    public void A(String mobile, String code, String captcha, com.bytedance.r.a.v.b.p.k_2 callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    @Override
    public void B(String email, java.util.Map<String, String> extra, java.util.Map<String, String> params, com.bytedance.r.a.v.b.p.d callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.l.d<>());
    }

    private static void refuseTicket(final com.bytedance.r.a.v.b.p.b callback) {
        final com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.b> response = new com.bytedance.sdk.account.api.l.d<>();
        response.refuse(PassportStandIn.ERROR_CODE, PassportStandIn.ERROR_MESSAGE);
        PassportStandIn.post(() -> callback.onError(response, PassportStandIn.ERROR_CODE));
    }

    @Override
    public void getUserInfo(String scene, UserProfileCallback callback) {
        PassportStandIn.refuse(callback, new UserProfileResponse(false, 0));
    }

    /** Signing out needs no check: the session on this device is cleared and the answer is a success. */
    @Override
    public void logout(String scene, java.util.Map<String, String> extra, final ResponseCallback<LogoutResponse> callback) {
        AccountSession session = context != null ? AccountSession.getInstance(context) : AccountSession.current();
        if (session != null) {
            session.clear(AccountEvent.TYPE_LOGOUT);
        }
        final LogoutResponse response = new LogoutResponse();
        response.success = true;
        if (callback != null) {
            PassportStandIn.post(() -> callback.onResponse(response));
        }
    }

    @Override
    public void refreshCaptcha(Integer codeType, LogUtils callback) {
        PassportStandIn.refuse(callback, new UserQueryResponse<>());
    }

    @Override
    public void loginByToken(String token, AccountCallback callback) {
        PassportStandIn.refuse(callback, new AccountResponse(false, 0));
    }

    @Override
    public void x(String scene, java.util.Map<String, String> extra, ResponseCallback<LogoutResponse> callback) {
        logout(scene, extra, callback);
    }

    @Override
    public void u(String scene, com.bytedance.sdk.account.api.m.c callback) {
        PassportStandIn.refuse(callback, new com.bytedance.sdk.account.api.o.d());
    }
}
