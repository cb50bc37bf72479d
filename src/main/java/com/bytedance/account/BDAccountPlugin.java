/*
 * Connects Dart code to an Android account SDK over a method channel and an event channel, both
 * created by setupChannels when the engine attaches. setupChannels first runs initialize, which
 * builds the API delegate, the email, phone, platform and token handlers, and registers a session
 * listener, so every call routed by onMethodCall finds them in place. onMethodCall sends each
 * method name either to a private method here or to one of those handlers. The private methods
 * call the SDK asynchronously and turn its response into maps for result.success or into error
 * codes for result.error. Login-state changes reach Dart through the sink stored by onListen, and
 * activity results are forwarded to the platform handler.
 */
package com.bytedance.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.NonNull;

import com.bytedance.core.common.RequestCallback;
import com.bytedance.core.common.security.callback.captcha.LogUtils;
import com.bytedance.core.common.security.model.CaptchaData;
import com.bytedance.core.common.user.info.RemainUpdateTimesResponse;
import com.bytedance.core.common.user.info.avatar.UploadAvatarCallback;
import com.bytedance.core.common.user.info.avatar.UploadAvatarResponse;
import com.bytedance.core.common.user.info.check.DefaultInfoCallback;
import com.bytedance.core.common.user.info.check.DefaultInfoResponse;
import com.bytedance.core.common.user.info.update.UpdateUserInfoCallback;
import com.bytedance.core.common.user.info.update.UpdateUserInfoResponse;
import com.bytedance.core.common.user.info.update.model.AuditInfo;
import com.bytedance.core.common.user.info.update.model.BasicUserInfo;
import com.bytedance.sdk.account.api.AccountEvent;
import com.bytedance.sdk.account.api.AccountEventListener;
import com.bytedance.sdk.account.api.callback.UserProfileCallback;
import com.bytedance.sdk.account.api.net.LogoutResponse;
import com.bytedance.sdk.account.api.net.ResponseCallback;
import com.bytedance.sdk.account.api.net.UserQueryResponse;
import com.bytedance.sdk.account.api.response.CommonApiResponse;
import com.bytedance.sdk.account.api.response.UserProfileResponse;
import com.bytedance.sdk.account.impl.AccountSession;
import com.bytedance.sdk.account.impl.CommonApiImpl;
import com.ss.android.user.BDAccountUserEntity;
import com.ss.android.user.platform.PlatformAccount;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class BDAccountPlugin
        implements FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler,
        EventChannel.StreamHandler, PluginRegistry.ActivityResultListener {

    /**
     * Static and set in onAttachedToActivity. It is handed to the platform handler for the
     * authorize and install-check calls, and keeps the last activity after detaching.
     */
    static Activity activity;
    /**
     * Created in initialize and shared with the email, phone and token handlers; it supplies the
     * account and information APIs used below.
     */
    private AccountApiDelegate delegate;
    private EmailHandler emailHandler;
    private Phone phoneHandler;
    private AccountMethodHandler2 platformHandler;
    private AccountMethodHandler tokenLoginHandler;
    /**
     * Kept so that onDetachedFromActivity can remove this plugin's activity-result listener from
     * the same binding.
     */
    private ActivityPluginBinding activityBinding;

    /**
     * Static application context from the engine binding, used for every AccountSession lookup in
     * this class.
     */
    static Context context;
    private String tag = "BDAccountPlugin";

    public BDAccountPlugin() {
    }

    private void checkDefaultInfo(MethodCall call, MethodChannel.Result result) {
        // A missing userinfoScene falls back to scene 1.
        Integer userinfoScene = call.argument("userinfoScene");
        if (userinfoScene == null) {
            userinfoScene = 1;
        }
        // The SDK answers asynchronously, so result is completed inside one of the callbacks and
        // never in this method itself.
        delegate.getInformationApi().checkDefaultInfo(userinfoScene, new DefaultInfoCallback() {
            @Override
            public void onError(DefaultInfoResponse response, int errorCode) {
                // The error path passes no response, so sendDefaultInfoResult reports the error
                // code to Dart.
                sendDefaultInfoResult(null, errorCode, result);
            }

            // On success the error code is 0 and goes unused, since sendDefaultInfoResult reads it
            // only when the response is null.
            @Override
            public void onSuccess(DefaultInfoResponse response) {
                sendDefaultInfoResult(response, 0, result);
            }
        });
    }

    private void getLoginStatus(MethodCall call, MethodChannel.Result result) {
        // Read synchronously from the local session; no request is made.
        final boolean login = AccountSession.getInstance(context).isLogin();
        result.success(login);
    }

    private void getRecommendNickName(MethodCall call, MethodChannel.Result result) {
        // Calls a fixed path with no parameters; the nickname is then read from the raw response
        // JSON.
        CommonApiImpl.instance().request("/user/get/recommend_name/", null, new RequestCallback<CommonApiResponse>() {
            @Override
            public void onError(CommonApiResponse bdAccountPluginResponse, int errorCode) {
                // The error code becomes a string, and the response's message and description fill
                // the message and details sent to Dart.
                result.error(String.valueOf(errorCode), bdAccountPluginResponse.errorMessage, bdAccountPluginResponse.errorDescription);
            }

            @Override
            public void onSuccess(CommonApiResponse bdAccountPluginResponse) {
                try {
                    // A missing recommend_name throws here and reaches Dart as error code "-1".
                    final String recommend_name = bdAccountPluginResponse.rawData.getString("recommend_name");
                    result.success(recommend_name);
                } catch (Throwable e) {
                    result.error("-1", e.getMessage(), e.getMessage());
                }
            }
        });
    }

    private void getRemainUpdateTimes(MethodCall call, MethodChannel.Result result) {
        String field = call.argument("field");
        // The field name from Dart is passed along with an empty string and null for the other two
        // parameters; success returns only remainTimes.
        delegate.getInformationApi().getRemainUpdateTimes(field, "", null, new RequestCallback<RemainUpdateTimesResponse>() {
            @Override
            public void onError(RemainUpdateTimesResponse response, int errorCode) {
                result.error(String.valueOf(errorCode), response.errorMessage, response.errorDescription);
            }

            @Override
            public void onSuccess(RemainUpdateTimesResponse response) {
                result.success(response.remainTimes);
            }
        });
    }

    private void getUserProfile(MethodCall call, MethodChannel.Result result) {
        // Read as a String here, whereas checkDefaultInfo reads the same key as an Integer.
        String scene = call.argument("userinfoScene");
        // Both callbacks go through sendUserProfileResult. An error response therefore still
        // reaches Dart as success if it carries a BDAccountUserEntity, and otherwise arrives as
        // error "-2".
        delegate.getAccountApi().getUserInfo(scene, new UserProfileCallback() {
            @Override
            public void onError(UserProfileResponse response, int errorCode) {
                sendUserProfileResult(response, result);
            }

            @Override
            public void onSuccess(UserProfileResponse response) {
                sendUserProfileResult(response, result);
            }
        });
    }

    private void logout(MethodCall call, MethodChannel.Result result) {
        // Logs out with the reason "user_logout"; response.success alone picks the success or
        // error path.
        delegate.getAccountApi().logout("user_logout", null, new ResponseCallback<LogoutResponse>() {
            @Override
            public void onResponse(LogoutResponse response) {
                if (response.success) {
                    ResultHelper.sendSuccess(result, response);
                } else {
                    ResultHelper.sendError(result, response);
                }
            }
        });
    }

    /**
     * Only non-null, non-empty arguments enter the map, so an omitted field is left out of the
     * update. For example, name "Ann" with an empty description sends just {name: Ann}. No delete
     * list is passed.
     */
    private void modifyUserInfo(MethodCall call, MethodChannel.Result result) {
        final String name = call.argument("userinfoName");
        final String avatarUrl = call.argument("userinfoAvatar");
        final String description = call.argument("userinfoDesc");
        final Map<String, String> userInfo = new HashMap<>();
        if (name != null && !name.isEmpty()) {
            userInfo.put("name", name);
        }
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            userInfo.put("avatar", avatarUrl);
        }
        if (description != null && !description.isEmpty()) {
            userInfo.put("description", description);
        }
        updateUserInfo(result, userInfo, null);
    }

    private void modifyUserProfile(MethodCall call, MethodChannel.Result result) {
        final Map<String, String> userProfile = call.argument("userProfile");
        final ArrayList<String> deleteAttrs = call.argument("deleteAttrs");
        // A missing deleteAttrs list becomes an empty array, while modifyUserInfo passes null
        // instead.
        updateUserInfo(result, userProfile, deleteAttrs != null ? deleteAttrs.toArray(new String[0]) : new String[0]);
    }

    /**
     * Converts an audit record to a map; the nested auditInfo key is present only when the record
     * carries basic info.
     */
    private Map buildAuditInfoMap(AuditInfo auditInfo) {
        final Map<String, Object> info = new HashMap<>();
        info.put("lastUpdateTime", auditInfo.getLastUpdateTime());
        info.put("isAuditing", auditInfo.isAuditing());
        final BasicUserInfo basicInfo = auditInfo.getAuditInfo();
        if (basicInfo != null) {
            info.put("auditInfo", buildUserInfoMap(basicInfo));
        }
        return info;
    }

    /**
     * A non-null response becomes a five-key map, and a getter that throws becomes error "-1". A
     * null response becomes the given error code with a fixed message.
     */
    private void sendDefaultInfoResult(DefaultInfoResponse response, int errorCode, MethodChannel.Result result) {
        if (response != null) {
            final Map<String, Object> infoMap = new HashMap<>();
            try {
                infoMap.put("isNameValid", response.isNameValid());
                infoMap.put("isAvatarValid", response.isAvatarValid());
                infoMap.put("show", response.shouldShow());
                infoMap.put("name", response.getName());
                infoMap.put("avatarUrl", response.getAvatarUrl());
                result.success(infoMap);
            } catch (Throwable e) {
                Log.e(tag, "checkDefaultInfo error", e);
                result.error("-1", e.getMessage(), e.getMessage());
            }
        } else {
            result.error(String.valueOf(errorCode), "checkDefaultInfo error", "");
        }
    }

    /**
     * Set by onListen and read by accountListener. It stays null until Dart subscribes, and
     * onCancel does not clear it.
     */
    private EventChannel.EventSink eventSink;

    /**
     * Registered on the session in initialize. Only event types 0, 1 and 2 are forwarded, each as
     * a type 1 message whose status, session key and user ID are read from the session when the
     * event fires.
     */
    private final AccountEventListener accountListener = new AccountEventListener() {
        @Override
        public void onAccountEvent(AccountEvent accountEvent) {
            if (accountEvent.type == 0 || accountEvent.type == 1 || accountEvent.type == 2) {
                if (eventSink != null) {
                    eventSink.success(new HashMap<String, Object>() {
                        {
                            // Type 1 marks a live change, while onListen sends type 0 for the
                            // initial snapshot.
                            put("type", 1);
                            put("status", AccountSession.getInstance(context).isLogin());
                            put("sessionKey", AccountSession.getInstance(context).getSessionKey());
                            put("userID", AccountSession.getInstance(context).getUserId());
                            put("statusReason", getStatusReason(accountEvent));
                        }

                    });
                }
            }

        }

    };

    /**
     * Maps event type 2 to reason 9 and type 1 to reason 8; type 0 and any other type give 0.
     */
    private int getStatusReason(AccountEvent accountEvent) {
        switch (accountEvent.type) {
            case 2:
                return 9;
            case 1:
                return 8;
            case 0:
                return 0;
        }
        return 0;
    }

    /**
     * Holds only name, avatar URL and description; it is used both for the current profile and for
     * audit snapshots.
     */
    private Map buildUserInfoMap(BasicUserInfo userInfo) {
        final Map<String, Object> info = new HashMap<>();
        info.put("name", userInfo.getName());
        info.put("avatarUrl", userInfo.getAvatarUrl());
        info.put("description", userInfo.getDescription());
        return info;
    }

    /**
     * Session key, user ID and secUserId come from AccountSession rather than from the response,
     * so they reflect the session at the moment of sending.
     */
    private void sendUserProfileResult(UserProfileResponse response, MethodChannel.Result result) {
        if (response.getUserInfo() instanceof BDAccountUserEntity) {
            final BDAccountUserEntity userEntity = (BDAccountUserEntity) response.getUserInfo();
            final Map<String, Object> userProfile = new HashMap<>();
            try {
                userProfile.put("sessionKey", AccountSession.getInstance(context).getSessionKey());
                userProfile.put("userID", AccountSession.getInstance(context).getUserId());
                userProfile.put("secUserId", AccountSession.getInstance(context).getSecUserId());
                userProfile.put("avatarURL", userEntity.avatarUrl);
                userProfile.put("gender", userEntity.gender);
                userProfile.put("mobile", userEntity.mobile);
                userProfile.put("name", userEntity.name);
                userProfile.put("screenName", userEntity.screenName);
                userProfile.put("newUser", userEntity.newUser);
                userProfile.put("description", userEntity.description);
                userProfile.put("area", userEntity.area);
                userProfile.put("birthday", userEntity.birthday);
                // The connects list is added only when there is at least one connected account.
                // Each item carries the profile's own userId, and platformScreenName falls back to
                // the platform value when it is empty.
                if (userEntity.getConnectedAccounts() != null && userEntity.getConnectedAccounts().size() > 0) {
                    final List<Object> connects = new ArrayList<>();
                    for (Map.Entry<String, PlatformAccount> item : userEntity.getConnectedAccounts().entrySet()) {
                        final PlatformAccount account = item.getValue();
                        final HashMap<String, Object> connectItem = new HashMap<>();
                        connectItem.put("platform", account.platform);
                        connectItem.put("profileImageURL", account.profileImageUrl);
                        connectItem.put("platformScreenName", !TextUtils.isEmpty(account.platformScreenName) ? account.platformScreenName : account.platform);
                        connectItem.put("userID", userEntity.userId);
                        connectItem.put("platformUID", account.platformUid);
                        connects.add(connectItem);
                    }
                    userProfile.put("connects", connects);
                }
                try {
                    // Audit info is optional; a parse failure is only logged
                    JSONObject buiAuditInfo = userEntity.getRawJson().getJSONObject("data").getJSONObject("bui_audit_info");
                    // Any missing key along the data, bui_audit_info, audit_info path throws and
                    // is caught below, leaving the rest of the profile intact.
                    final JSONObject auditInfo = buiAuditInfo.getJSONObject("audit_info");

                    Map<String, Object> auditInfoMap = new HashMap<>();
                    // Copies every audit field as a string, renaming avatar_url to avatarURL and
                    // description to userDescription. For example, {"avatar_url": "u", "nickname":
                    // "n"} becomes {avatarURL: u, nickname: n}.
                    Iterator<String> keys = auditInfo.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        String value = auditInfo.getString(key);
                        if (key.equals("avatar_url")) {
                            auditInfoMap.put("avatarURL", value);
                            continue;
                        }
                        if (key.equals("description")) {
                            auditInfoMap.put("userDescription", value);
                            continue;
                        }
                        auditInfoMap.put(key, value);
                    }
                    Map<String, Object> buiAuditEntity = new HashMap<>();
                    // is_auditing and last_update_time must both be present; if either is missing,
                    // the whole buiAuditEntity is dropped even though auditInfoMap was already
                    // built.
                    buiAuditEntity.put("isAuditing", buiAuditInfo.getBoolean("is_auditing"));
                    buiAuditEntity.put("lastUpdateTime", buiAuditInfo.getLong("last_update_time"));
                    buiAuditEntity.put("auditInfo", auditInfoMap);
                    userProfile.put("buiAuditEntity", buiAuditEntity);
                } catch (Throwable e) {
                    Log.e(tag, "getUserProfile Error", e);
                }
                // Sent even when the audit block failed, in which case buiAuditEntity is simply
                // absent.
                result.success(userProfile);
            } catch (Throwable e) {
                Log.e(tag, "getUserProfile Error", e);
                result.error("-1", e.getMessage(), e.getMessage());
            }
        } else {
            // Reached for any response whose user info is not a BDAccountUserEntity, including
            // error responses.
            result.error("-2", "result is not a instance of BDAccountUserEntity", "");
        }
    }

    private void refreshCaptcha(MethodCall call, MethodChannel.Result result) {
        // Passed to the SDK as given, so a missing argument arrives there as null.
        final Integer codeType = call.argument("codeType");
        delegate.getAccountApi().refreshCaptcha(codeType, new LogUtils() {
            @Override
            public void onError(UserQueryResponse<CaptchaData> accountSgResponse, int errorCode) {
                ResultHelper.sendError(result, accountSgResponse);
            }

            @Override
            public void onSuccess(UserQueryResponse<CaptchaData> accountSgResponse) {
                result.success(new HashMap() {
                    {
                        put("success", true);
                        // The base64 captcha image is decoded into a byte array, which the
                        // standard channel codec delivers to Dart as raw bytes.
                        put("captchaImageData", Base64.decode(accountSgResponse.data.captchaImage, Base64.NO_PADDING));
                    }
                });
            }
        });
    }

    /**
     * Creates both channels and runs initialize before attaching the handlers, so the delegate and
     * handlers exist before the first call or subscription arrives. A registrar, when given, also
     * receives activity results; onAttachedToEngine passes null.
     */
    private static void setupChannels(@NonNull BDAccountPlugin accountPlugin, Context context, BinaryMessenger messenger, PluginRegistry.Registrar registrar) {
        final MethodChannel channel = new MethodChannel(
                messenger, "plugins.bytedance.io/account_method");
        final EventChannel eventChannel = new EventChannel(
                messenger, "plugins.bytedance.io/account_event");
        accountPlugin.initialize(context);
        eventChannel.setStreamHandler(accountPlugin);
        channel.setMethodCallHandler(accountPlugin);
        if (registrar != null) {
            registrar.addActivityResultListener(accountPlugin);
        }
    }

    /**
     * Shared by modifyUserInfo and modifyUserProfile; on failure the error code is turned into a
     * string for Dart.
     */
    private void updateUserInfo(MethodChannel.Result result, Map<String, String> userInfo, String[] deleteAttrs) {
        delegate.getInformationApi().updateUserInfo(userInfo, null, deleteAttrs, new UpdateUserInfoCallback() {
            @Override
            public void onError(UpdateUserInfoResponse response, int errorCode) {
                result.error(String.valueOf(errorCode), response.errorMessage, response.errorDescription);
            }

            @Override
            public void onSuccess(UpdateUserInfoResponse response) {
                // Each part is added only when present. The raw data object is sent as a JSON
                // string, so Dart must decode it itself.
                final Map<String, Object> infoMap = new HashMap<>();
                final BasicUserInfo currentInfo = response.currentInfo;
                if (currentInfo != null) {
                    infoMap.put("currentInfo", buildUserInfoMap(currentInfo));
                }
                final AuditInfo pgcAuditInfo = response.pgcAuditInfo;
                if (pgcAuditInfo != null) {
                    infoMap.put("pgcAuditInfo", buildAuditInfoMap(pgcAuditInfo));
                }
                final AuditInfo verifiedAuditInfo = response.verifiedAuditInfo;
                if (verifiedAuditInfo != null) {
                    infoMap.put("verifiedAuditInfo", buildAuditInfoMap(verifiedAuditInfo));
                }
                final JSONObject data = response.data;
                if (data != null) {
                    infoMap.put("data", data.toString());
                }
                result.success(infoMap);
            }
        });
    }

    /**
     * Replaces the static context and registers the session listener each time it runs.
     */
    private void initialize(Context mContext) {
        context = mContext;
        delegate = new AccountApiDelegate(context);
        emailHandler = new EmailHandler(this, delegate);
        phoneHandler = new Phone(mContext, this, delegate);
        platformHandler = new AccountMethodHandler2(context);
        tokenLoginHandler = new AccountMethodHandler(delegate);
        AccountSession.getInstance(context).addListener(accountListener);
    }

    private void uploadAvatar(MethodCall call, MethodChannel.Result result) {
        // Here userinfoAvatar names the file to upload, whereas modifyUserInfo sends the same key
        // as the avatar value; success returns only webUri.
        String file = call.argument("userinfoAvatar");
        delegate.getInformationApi().uploadAvatar(file, new UploadAvatarCallback() {
            @Override
            public void onError(UploadAvatarResponse response, int errorCode) {
                result.error(String.valueOf(errorCode), response.errorMessage, response.errorDescription);
            }

            @Override
            public void onSuccess(UploadAvatarResponse response) {
                final Map infoMap = new HashMap<>();
                infoMap.put("webUri", response.webUri);
                result.success(infoMap);
            }
        });
    }

    /**
     * Sends a type 0 snapshot of the current session at once, without a statusReason, so Dart
     * learns the state without waiting for an event.
     */
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        eventSink = events;
        if (eventSink != null) {
            eventSink.success(new HashMap<String, Object>() {
                {
                    put("type", 0);
                    put("status", AccountSession.getInstance(context).isLogin());
                    put("sessionKey", AccountSession.getInstance(context).getSessionKey());
                    put("userID", AccountSession.getInstance(context).getUserId());
                }
            });
        }
    }

    @Override
    public void onCancel(Object arguments) {

    }

    /**
     * Every result is forwarded to the platform handler, and returning false lets other listeners
     * receive it too.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        platformHandler.onActivityResult(requestCode, resultCode, data);
        return false;
    }

    @Override
    public void onAttachedToActivity(@NonNull ActivityPluginBinding binding) {
        activityBinding = binding;
        activity = binding.getActivity();
        // Registers for activity results through the binding on each attach, including a reattach
        // after a configuration change.
        binding.addActivityResultListener(this);
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
        // A configuration change is handled as a full detach, followed later by
        // onReattachedToActivityForConfigChanges.
        onDetachedFromActivity();
    }

    @Override
    public void onReattachedToActivityForConfigChanges(@NonNull ActivityPluginBinding binding) {
        onAttachedToActivity(binding);
    }

    @Override
    public void onDetachedFromActivity() {
        // Only the result listener is removed; the static activity keeps its last value.
        if (activityBinding != null) {
            activityBinding.removeActivityResultListener(this);
        }
    }

    @Override
    public void onAttachedToEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {
        // Passes no registrar, so setupChannels skips its registrar branch and activity results
        // arrive only through onAttachedToActivity.
        setupChannels(this, binding.getApplicationContext(), binding.getBinaryMessenger(), null);
    }

    @Override
    public void onDetachedFromEngine(@NonNull FlutterPlugin.FlutterPluginBinding binding) {

    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // Each Dart method name maps to exactly one handler method. loginByFB, loginByGoogle and
        // any unknown name return notImplemented.
        switch (call.method) {
            case "getLoginStatus":
                getLoginStatus(call, result);
                break;
            case "bindMobileNoPassword":
                phoneHandler.loginWithTicket(call, result);
                break;
            case "emailCheckCode":
                emailHandler.loginWithEmailCode(call, result);
                break;
            case "checkDefaultInfo":
                checkDefaultInfo(call, result);
                break;
            case "sendSMSCodeForNewPhone":
                phoneHandler.sendTicketCode(call, result);
                break;
            case "checkCode":
                phoneHandler.sendSmsCode(call, result);
                break;
            case "emailRegisterVerifyLogin":
                emailHandler.verifyEmailCode(call, result);
                break;
            case "emailRegisterVerify":
                emailHandler.registerWithEmailCode(call, result);
                break;
            case "emailTicketResetPassword":
                emailHandler.resetPasswordByTicket(call, result);
                break;
            case "emailSendCode":
                emailHandler.loginWithEmailRedirect(call, result);
                break;
            case "bindLoginMobile":
                phoneHandler.loginWithSmsCode(call, result);
                break;
            case "getAuthCodePlatform":
                platformHandler.handleAwemeAuthorize(activity, call, result);
                break;
            case "appInstalledPlatform":
                platformHandler.handleAwemeStatus(activity, call, result);
                break;
            case "checkEmailAvailable":
                emailHandler.sendEmailCaptcha(call, result);
                break;
            case "validateSMSCode":
                phoneHandler.registerWithSmsCode(call, result);
                break;
            case "loginPlatform":
                platformHandler.handleAuthorize(activity, call, result);
                break;
            case "modifyUserInfo":
                modifyUserInfo(call, result);
                break;
            case "modifyUserProfile":
                modifyUserProfile(call, result);
                break;
            case "loginWithEmail":
                emailHandler.loginWithEmailPassword(call, result);
                break;
            case "registerWithEmail":
                emailHandler.registerWithEmail(call, result);
                break;
            case "loginWithPhoneAndSMSCode":
                phoneHandler.loginBySmsCode(call, result);
                break;
            case "loginWithPhoneAndPassword":
                phoneHandler.loginWithPassword(call, result);
                break;
            case "bindPhoneWithPhone":
                phoneHandler.verifySmsCode(call, result);
                break;
            case "sendSMSCode":
                phoneHandler.sendBindCode(call, result);
                break;
            case "sendSMSCode2":
                phoneHandler.sendMobileCode(call, result);
                break;
            case "changePhoneNumber":
                phoneHandler.loginWithSmsTicket(call, result);
                break;
            case "bindPlatform":
                platformHandler.handleWeixinLogin(call, result);
                break;
            case "cancelCloseAccountAndLogin":
                tokenLoginHandler.loginByToken(call, result);
                break;
            case "checkOneKeyLoginAvailable":
                platformHandler.getOnekeyPhone(call, result);
                break;
            case "loginByOnekey":
                platformHandler.loginOnekey(call, result);
                break;
            case "loginByFB":
            case "loginByGoogle":
                result.notImplemented();
                break;
            case "getUserProfile":
                getUserProfile(call, result);
                break;
            case "uploadAvatar":
                uploadAvatar(call, result);
                break;
            case "unbindPlatform":
                platformHandler.handleWeixinUnbind(call, result);
                break;
            case "logout":
                logout(call, result);
                break;
            case "getRemainUpdateTimes":
                getRemainUpdateTimes(call, result);
                break;
            case "refreshCaptcha":
                refreshCaptcha(call, result);
                break;
            case "getRecommendNickName":
                getRecommendNickName(call, result);
                break;
            default:
                result.notImplemented();
                break;
        }

    }

}
