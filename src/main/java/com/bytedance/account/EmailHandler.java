/*
 * Bridges Flutter method-channel calls for email login, registration, code sending, code checks
 * and ticket-based password reset onto the account API held by an AccountApiDelegate. Each method
 * reads named arguments from the MethodCall, calls one method on delegate.getAccountApi() with an
 * anonymous callback, and returns at once. The Flutter reply is sent later, from that callback.
 * Every callback turns success into ResultHelper.sendSuccess, and turns error, captcha-needed and
 * secure-captcha-needed into ResultHelper.sendError, so the Dart side sees a captcha demand as an
 * ordinary error. The handler keeps no state besides the delegate.
 */
package com.bytedance.account;

import com.bytedance.r.a.v.b.p.h_2;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Handles the email related account method calls.
 */
class EmailHandler {


  /**
   * Source of the account API. getAccountApi() is called again on every request rather than
   * cached, so each call uses whatever it returns at that moment.
   */
  AccountApiDelegate delegate;

  EmailHandler(BDAccountPlugin plugin, AccountApiDelegate delegate) {
    this.delegate = delegate;
  }

  /**
   * Reads "email", "emailCode" and "codeType" and passes them to the API along with two nulls. A
   * key missing from the call yields null from call.argument, and that null is passed on
   * unchanged.
   */
  void loginWithEmailCode(MethodCall call, final MethodChannel.Result result) {
    String email = call.argument("email");
    String code = call.argument("emailCode");
    Integer inputType = call.argument("codeType");
    // Each override below sends exactly one reply. This matches the MethodChannel.Result rule that
    // a call is answered only once.
    delegate.getAccountApi().y(email, code, inputType, null, null, new com.bytedance.sdk.account.api.m.b() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.o.b response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.o.b response) {
        // super runs first, so the base class's handling of this case happens before the reply.
        // Dart then receives an error, not a success.
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.o.b response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.o.b resp, String captcha) {
        // The captcha string passed to this override is not forwarded separately; only resp goes
        // to ResultHelper.sendError.
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }

  /**
   * Only "email" is read from the call; the two nulls fill the API's other parameters. Replies
   * carry an api.l.d response wrapping v.a.d.
   */
  void sendEmailCaptcha(MethodCall call, final MethodChannel.Result result) {
    String email = call.argument("email");
    // Outcomes are routed the same way as in loginWithEmailCode, but this callback type wraps its
    // responses in api.l.d.
    delegate.getAccountApi().B(email, null, null, new com.bytedance.r.a.v.b.p.d() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.d> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.d> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.d> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.d> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }

  /**
   * Reads "email", "password" and "captcha" and passes them in that order. Any missing key reaches
   * the API as null.
   */
  void loginWithEmailPassword(MethodCall call, final MethodChannel.Result result) {
    String email = call.argument("email");
    String password = call.argument("password");
    String captcha = call.argument("captcha");
    delegate.getAccountApi().v(email, password, captcha, new com.bytedance.r.a.v.b.p.e() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.e> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.e> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.e> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      // Inside this override, the parameter named captcha shadows the outer captcha local of the
      // same name.
      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.e> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }

  /**
   * Reads the same keys as loginWithEmailCode but calls a different API method, with a callback
   * typed on g_2.
   */
  void registerWithEmailCode(MethodCall call, final MethodChannel.Result result) {
    String email = call.argument("email");
    String code = call.argument("emailCode");
    Integer inputType = call.argument("codeType");

    delegate.getAccountApi().e(email, code, inputType, null, null, new com.bytedance.r.a.v.b.p.g_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }

  void verifyEmailCode(MethodCall call, final MethodChannel.Result result) {
    String email = call.argument("email");
    String code = call.argument("emailCode");
    Integer inputType = call.argument("codeType");
    // Uses the same g_2 callback type and the same three arguments as registerWithEmailCode; only
    // the API method differs.
    delegate.getAccountApi().l(email, code, inputType, null, null, new com.bytedance.r.a.v.b.p.g_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.g_2> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }


  /**
   * The Dart key "recaptchaToken" is read into captchaTicket and passed fourth, after the email
   * code.
   */
  void registerWithEmail(MethodCall call, final MethodChannel.Result result) {
    String email = call.argument("email");
    String password = call.argument("password");
    String code = call.argument("emailCode");
    String captchaTicket = call.argument("recaptchaToken");
    delegate.getAccountApi().j(email, password, code, captchaTicket, new com.bytedance.r.a.v.b.p.f() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.f> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.f> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.f> response, int errorCode) {
        if (response.b()) {
          response.l.f.optString("captcha");
        }
        // Every error outcome, whatever the branch above finds, ends in sendError with the
        // unchanged response.
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.f> resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }


  /**
   * The reset needs no email. Only "password" and "ticket" are read, and the password goes first
   * in the API call, followed by two nulls.
   */
  void resetPasswordByTicket(MethodCall call, final MethodChannel.Result result) {
    String password = call.argument("password");
    String ticket = call.argument("ticket");
    // This callback comes from the sdk.account.api.m package, like loginWithEmailCode's, and its
    // responses are of type o.f rather than wrapped in api.l.d.
    delegate.getAccountApi().p(password, ticket, null, null, new com.bytedance.sdk.account.api.m.e() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.o.f response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.o.f response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.o.f response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.o.f resp, String captcha) {
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }


  /**
   * Reads five arguments; the value under "jumpUrl" is stored as EmailTicket1 and passed fifth.
   */
  void loginWithEmailRedirect(MethodCall call, final MethodChannel.Result result) {
    String email = call.argument("email");
    String password = call.argument("password");
    String captcha = call.argument("captcha");
    Integer codeType = call.argument("codeType");
    String EmailTicket1 = call.argument("jumpUrl");
    // The argument order here is email, captcha, password. loginWithEmailPassword instead passes
    // the password before the captcha, so keep the two straight when editing either call.
    delegate.getAccountApi().q(email, captcha, password, codeType, EmailTicket1, null, null, new h_2() {
      @Override
      public void onSuccess(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.h_2> response) {
        ResultHelper.sendSuccess(result, response);
      }

      @Override
      public void onNeedSecureCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.h_2> response) {
        super.onNeedSecureCaptcha(response);
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onError(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.h_2> response, int errorCode) {
        ResultHelper.sendError(result, response);
      }

      @Override
      public void onNeedCaptcha(com.bytedance.sdk.account.api.l.d<com.bytedance.r.a.v.a.h_2> resp, String captcha) {
        // The captcha parameter shadows the outer captcha local here, so that local cannot be
        // reached by name inside this override.
        super.onNeedCaptcha(resp, captcha);
        ResultHelper.sendError(result, resp);
      }
    });
  }

}
