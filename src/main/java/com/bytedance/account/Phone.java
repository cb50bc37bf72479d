/*
 * Bridges Flutter method-channel calls for phone-number login, SMS code sending and checking, bind
 * codes, ticket login and SMS registration onto the account API from an AccountApiDelegate. Each
 * method reads named arguments from the MethodCall, calls one API method with an anonymous
 * callback, and answers the MethodChannel.Result only from that callback. Most callbacks forward
 * the response to ResultHelper. verifySmsCode and loginWithSmsTicket instead reply with a fixed
 * {"success": true} map or a raw result.error. loginWithTicket chains a second request: its
 * success calls fetchPlatformProfile, whose own callback then answers the original result.
 */
package com.bytedance.account;

import android.content.Context;

import com.bytedance.r.a.v.a.n;
import com.bytedance.r.a.v.a.p;
import com.bytedance.r.a.v.b.p.i_2;
import com.bytedance.r.a.v.b.p.m_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles the phone related account method calls.
 */
class Phone {
  /**
   * Used only to reach the application context in fetchPlatformProfile.
   */
  private final Context context;
  AccountApiDelegate delegate;

  Phone(Context context, BDAccountPlugin plugin, AccountApiDelegate delegate) {
    this.context = context;
    this.delegate = delegate;
  }

  /**
   * Sends a request through a provider obtained from the application context. It passes a null,
   * two empty strings, 0L and an extras map whose only entry is "profile_key". The reply comes
   * from this request's callback. loginWithTicket depends on this, because on success it hands its
   * result here and sends nothing itself.
   */
  void fetchPlatformProfile(final String profileKey, String platform, final MethodChannel.Result result) {
    com.bytedance.sdk.account.api.j_2 messageProvider =
        com.bytedance.sdk.account.impl.e.c(context.getApplicationContext());
    Map<String, Object> extMap = new HashMap<>();
    // A null profileKey is still stored, because HashMap accepts null values.
    extMap.put("profile_key", profileKey);
    // Unlike most callbacks in this file, this one overrides only onError and onSuccess.
    messageProvider.f(null, "", "", 0L, extMap, new com.bytedance.r.a.d<com.bytedance.sdk.account.api.l.f>() {
      @Override
      public void onError(com.bytedance.sdk.account.api.l.f response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.f response) {
        ResultHelper.sendSuccess(result, response);
      }
    });
  }

  /**
   * Passes phone, SMS code, profileKey and then captcha, so profileKey sits before captcha in this
   * call. Only success and error are overridden.
   */
  void loginWithSmsCode(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String smsCodeText = call.argument("SMSCode");
    String captcha = call.argument("captcha");
    String profileKey = call.argument("profileKey");
    delegate.getAccountApi().a(mobile, smsCodeText, profileKey, captcha, new com.bytedance.r.a.v.b.p.a() {
      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.a> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.a> response) {
        ResultHelper.sendSuccess(result, response);
      }
    });
  }

  void loginWithTicket(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String smsCodeText = call.argument("SMSCode");
    String captcha = call.argument("captcha");
    // These locals are final because the anonymous callback below captures them. profileKey and
    // platform are used only after the login succeeds.
    final String profileKey = call.argument("profileKey");
    String verifyTicket = call.argument("verifyTicket");
    final String ticket = call.argument("notLoginTicket");
    final String platform = call.argument("platform");
    // Passes 0 and null as fixed values, and passes the "notLoginTicket" value before
    // "verifyTicket".
    delegate.getAccountApi().k(mobile, smsCodeText, captcha, 0, ticket, verifyTicket, null, new com.bytedance.r.a.v.b.p.b() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.b> resp) {
        // The login response itself is never sent to Dart; the reply comes from the profile
        // request instead. As a result, a profile failure reaches Dart as an error even though the
        // login succeeded.
        fetchPlatformProfile(profileKey, platform, result);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.b> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }
    });
  }

  void verifySmsCode(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String smsCodeText = call.argument("SMSCode");
    String captcha = call.argument("captcha");
    // An empty string fills the third API argument, between the SMS code and the captcha.
    delegate.getAccountApi().s(mobile, smsCodeText, "", captcha, new com.bytedance.r.a.v.b.p.b() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.b> response) {
        // Replies with a map holding only success=true, built by an anonymous HashMap subclass
        // whose instance initializer does the put. No response fields reach Dart.
        result.success(new HashMap() {
          {
            put("success", true);
          }
        });
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.b> response, int errorCode) {
        // Bypasses ResultHelper. The error code is String.valueOf(response.e), the message is
        // response.g, and no details object is attached.
        result.error(String.valueOf(response.e), response.g, null);
      }
    });
  }

  /**
   * Gives Dart the same reply shape as verifySmsCode, and also passes the "ticket" argument to the
   * API.
   */
  void loginWithSmsTicket(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String smsCodeText = call.argument("SMSCode");
    String captcha = call.argument("captcha");
    String ticket = call.argument("ticket");
    delegate.getAccountApi().c(mobile, smsCodeText, captcha, ticket, new com.bytedance.r.a.v.b.p.c() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.c> response) {
        result.success(new HashMap() {
          {
            put("success", true);
          }
        });
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.c> response, int errorCode) {
        result.error(String.valueOf(response.e), response.g, null);
      }
    });
  }

  /**
   * The value under the "SMSCode" key is read into captcha and passed as the second API argument.
   */
  void sendSmsCode(MethodCall call, final MethodChannel.Result result) {
    final String mobile = call.argument("phone");
    String captcha = call.argument("SMSCode");
    Integer codeType = call.argument("codeType");
    Boolean needTicket = call.argument("needTicket");
    // Uses the same sdk.account.api.m.b callback type as loginWithEmailCode, so its responses are
    // of type o.b.
    delegate.getAccountApi().o(mobile, captcha, codeType, new com.bytedance.sdk.account.api.m.b() {
      @Override
      public void onError(com.bytedance.sdk.account.api.o.b response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onSuccess(com.bytedance.sdk.account.api.o.b response) {
        ResultHelper.sendSuccess(result, response);
      }
    });
  }

  void loginWithPassword(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String password = call.argument("password");
    String captcha = call.argument("captcha");
    delegate.getAccountApi().w(mobile, password, captcha, new i_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.j_2> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.j_2> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.j_2> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.j_2> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }
    });
  }

  /**
   * Unlike loginWithSmsCode, no profileKey is read. Phone, code and captcha go to a different API
   * method, with a j_2 callback.
   */
  void loginBySmsCode(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String smsCodeText = call.argument("SMSCode");
    String captcha = call.argument("captcha");
    delegate.getAccountApi().b(mobile, smsCodeText, captcha, new com.bytedance.r.a.v.b.p.j_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<n> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<n> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<n> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }


      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<n> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }
    });
  }

  void sendBindCode(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String captcha = call.argument("captcha");
    Integer codeType = call.argument("codeType");
    // The "bind" argument must be present. The conditional below unboxes it, and a null Boolean
    // throws NullPointerException before any request is made. true maps to 1 and false to 0.
    Boolean isMobileRet = call.argument("bind");
    delegate.getAccountApi().f(mobile, captcha, codeType, isMobileRet ? 1 : 0, new m_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<p> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<p> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<p> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<p> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }
    });
  }

  /**
   * Same as sendBindCode without the bind flag, so this method has no unboxing step that could
   * throw.
   */
  void sendMobileCode(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String captcha = call.argument("captcha");
    Integer codeType = call.argument("codeType");
    delegate.getAccountApi().n(mobile, captcha, codeType, new m_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<p> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<p> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<p> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }


      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<p> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }
    });
  }

  void sendTicketCode(MethodCall call, final MethodChannel.Result result) {
    String mobile = call.argument("phone");
    String ticket = call.argument("ticket");
    // Only phone and ticket come from Dart; the values 20, 0, 1 and 0 are fixed in the call.
    delegate.getAccountApi().g(mobile, 20, 0, ticket, 1, 0, new m_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<p> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<p> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<p> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }


      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<p> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }
    });
  }


  /**
   * No phone is read. Only the code, code type and auto-login flag are sent, with 0 and null
   * filling the remaining arguments.
   */
  void registerWithSmsCode(MethodCall call, final MethodChannel.Result result) {
    String smsCode = call.argument("SMSCode");
    Integer codeType = call.argument("codeType");
    Boolean autoLogin = call.argument("needTicket");
    // A missing or null "needTicket" becomes false, so this unboxing cannot throw. For example,
    // null gives false and Boolean.TRUE gives true.
    boolean isAutoLogin = autoLogin != null && autoLogin;
    delegate.getAccountApi().m(smsCode, codeType, isAutoLogin, 0, null, new com.bytedance.r.a.v.b.p.n() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.g_2 resp) {
        // Responses here are typed api.l.g_2 directly, not wrapped in api.l.d like most other
        // callbacks in this file.
        ResultHelper.sendSuccess(result, resp);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.g_2 resp, int errorCode) {
        ResultHelper.sendError(result, resp);
      }
    });
  }
}
