/*
 * Turns a login response into a LoginInfo record and stores, lists or patches such records in
 * SaveDatabase. setPending keeps the login type and account in two static fields. buildEntity
 * reads those fields and then clears them, so each build needs its own setPending call, and
 * without one it returns null. Database work is wrapped in BackgroundTask, which runs it on a
 * shared worker thread and hands the result to the callback on the main thread. saveEntity trims
 * the table to the CacheSettings limit and updates a record with the same type and account instead
 * of adding one.
 */
package com.bytedance.account.save;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.account.core.model.LoginResponse;
import com.bytedance.account.save.callback.CompletionCallback;
import com.bytedance.account.save.callback.ListCallback;
import com.bytedance.account.save.callback.SimpleCallback;
import com.bytedance.account.core.save.database.SaveDatabase;
import com.bytedance.account.core.save.database.TransactionBody;
import com.bytedance.account.save.task.BackgroundTask;
import com.bytedance.sdk.account.impl.AccountSaveManager;
import com.bytedance.sdk.account.save.entity.LoginInfo;
import com.ss.android.AccountLogger;
import com.ss.android.account.AccountConfig;
import com.ss.android.account.platform.PlatformAccount;

import java.util.Date;
import java.util.List;
import java.util.Map;

public class LoginSaveHelper {

    /**
     * 暂时设定一个全局变量登录时的类型
     */
    private static Integer loginType;

    /**
     * 这里记录下登录的类型和一些有的没的参数
     */
    public static void setPending(Integer type, String account) {
        // Both values are held until the next buildEntity call consumes and clears them; a later
        // setPending before then overwrites them.
        loginType = type;
        pendingAccount = account;
    }

    private static String pendingAccount;

    /**
     * 构建登录数据的实体类
     */
    public static LoginInfo buildEntity(LoginResponse loginResponse) {
        // Stays null when no type is pending or when building throws.
        LoginInfo saveEntity = null;

        try {
            if (loginType != null) {
                LoginInfo.Builder builder = new LoginInfo.Builder();

                builder.setTime(new Date().getTime());

                // A null response or user info still yields a record, but with only time, type and
                // the pending account.
                if (loginResponse != null) {
                    if (loginResponse.getUserInfo() != null) {
                        builder.setUserId(loginResponse.getUserId());
                        builder.setSecUid(loginResponse.getSecUid());

                        // optString returns an empty string when a key is absent.
                        String nickname = loginResponse.getUserInfo().optString("screen_name");
                        String avatarUrl = loginResponse.getUserInfo().optString("avatar_url");

                        builder.setScreenName(nickname);
                        builder.setAvatarUrl(avatarUrl);

                        // Type 6 copies the open id and platform nickname from the platform
                        // account whose key contains the pending account, and that key then
                        // replaces the pending account.
                        if (loginType == 6) {
                            /**
                             * 三方登录时的信息
                             */
                            Map<String, PlatformAccount> platformAccounts = loginResponse.getPlatformAccounts();

                            /*
                              记录三方登录的数据
                             */
                            String openId, nickName = "", accountName;

                            if (platformAccounts != null) {
                                for (String key : platformAccounts.keySet()) {
                                    // After a match the pending account becomes the whole key, so
                                    // later keys must contain that key; with pending "ab" and keys
                                    // "ab_1" then "ab_2", only "ab_1" matches. A null pending
                                    // account makes contains throw, and the catch then yields
                                    // null.
                                    if (key.contains(pendingAccount)) {
                                        accountName = key;
                                        /**
                                         * 保存起来accountName
                                         */
                                        pendingAccount = accountName;

                                        PlatformAccount platformAccount = platformAccounts.get(accountName);
                                        if (platformAccount != null) {
                                            nickName = platformAccount.nickName;
                                            openId = platformAccount.openId;

                                            builder.setOpenId(openId);
                                            builder.setPlatformNickName(nickName);
                                        }

                                    }
                                }
                            }
                        } else if (loginType == 1) {
                            // Type 1 takes the stored account from the response's mobile field,
                            // replacing the value given to setPending.
                            pendingAccount = loginResponse.mobile;
                            builder.setCountryCode(loginResponse.getCountryCode());
                        } else if (loginType == 2 || loginType == 3) {
                            /*
                             * 去掉账号前面的 "+区号"
                             */
                            int mobileCode = loginResponse.getCountryCode();


                            if (!TextUtils.isEmpty(pendingAccount)) {
                                // Example: pending "+44123" with country code 44 becomes "123"; if
                                // the prefix does not match the code, as in "+1123", the text is
                                // kept.
                                if (pendingAccount.startsWith("+")) {
                                    String truePhone = pendingAccount.replace("+" + mobileCode, "");
                                    pendingAccount = truePhone;
                                }
                            }

                            builder.setCountryCode(mobileCode);
                        }
                    }
                }

                // Type and account are set outside the response checks, so they are present
                // whatever the response held.
                builder.setType(loginType);
                builder.setAccount(pendingAccount);
                saveEntity = builder.build();
            }
        } catch (Exception e) {
            // Failures are only printed; null is returned, and the pending values are still
            // cleared.
            e.printStackTrace();
        }

        // Cleared on every call, so one pending login feeds at most one record.
        loginType = null;
        pendingAccount = null;
        return saveEntity;
    }

    public static void loadAll(ListCallback listCallback) {
        // Type 0 with null data is the same query saveEntity uses when searching stored records
        // for a match.
        queryList(0, null, listCallback);
    }


    /**
     * 查询数据库数据
     */
    private static void queryList(final int type, final Object data, final ListCallback listCallback) {
        /**
         * 开启异步操作
         */
        new BackgroundTask<List<LoginInfo>>() {
            @Override
            protected List<LoginInfo> doInBackground() {
                // Runs on the BackgroundTask worker thread, so this read stays off the main
                // thread.
                SaveDatabase saveDatabase = SaveDatabase.getInstance();
                List<LoginInfo> saveEntities = saveDatabase.query(type, data);
                return saveEntities;
            }

            @Override
            protected void onPostExecute(List<LoginInfo> saveEntities) {
                // Without a callback, the loaded list is discarded.
                if (listCallback == null) {
                    return;
                }

                // A null result and an empty result are both reported as error -3, so onListLoaded
                // only receives a list with at least one entry.
                if (saveEntities == null || saveEntities.size() == 0) {
                    listCallback.onError(-3, "获取多条数据失败或者没有数据");
                    return;
                }

                listCallback.onListLoaded(saveEntities);
            }
        }.execute();
    }


    /**
     * Carries a status code and message from the worker thread to onPostExecute; 0 means success,
     * and any other value means an error.
     */
    static class OperationResult {
        OperationResult(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int code;
        public String message;
    }

    /**
     * 往数据库里保存这条数据和数据
     */
    public static void saveEntity(final LoginInfo entity,
                                  final CompletionCallback completionCallback) {
        // When saving is off in the config, nothing is done and the callback is never called.
        if (!AccountConfig.getInstance().isSaveLoginInfoEnabled()) {
            return;
        }

        // Type 7 is skipped the same way, with no callback; a null entity passes both checks and
        // gets -6 from the worker.
        if (entity != null && entity.getType() == 7) {
            /**
             * 此登录类型不进行保存
             */
            return;
        }

        new BackgroundTask<OperationResult>() {
            @Override
            protected OperationResult doInBackground() {
                if (entity == null) {
                    return new OperationResult(-6, "登录数据为空");
                }

                final OperationResult result =
                        new OperationResult(0, null);

                final int type = entity.getType();
                final String key = entity.getAccount();
                final long time = entity.getTime();

                final SaveDatabase db = SaveDatabase.getInstance();

                // The row count read here decides which write happens, so trimming, matching and
                // writing are grouped in one transaction.
                db.runInTransaction(new TransactionBody() {
                    @Override
                    public void doInTransaction() {
                        int currentCount = db.count();
                        int maxCache = CacheSettings.getMaxCache();

                        // Example: with 35 rows and a limit of 30, the five oldest are deleted and
                        // currentCount becomes 30; a limit of 0 deletes every row.
                        if (currentCount > maxCache) {
                            int deleteCount = currentCount - maxCache;
                            for (int i = 0; i < deleteCount; i++) {
                                /*
                                 * 把数据移除
                                 */
                                db.deleteOldest();
                            }
                            currentCount = maxCache;
                        }

                        // Existing records are matched by type and account, and updated in
                        // place without counting toward the limit.
                        LoginInfo saved = null;
                        // Rows are scanned after trimming, so a record just deleted as oldest can
                        // no longer match.
                        List<LoginInfo> all = db.query(0, null);
                        if (all != null) {
                            for (LoginInfo info : all) {
                                if (info != null && info.getType() == type
                                        && TextUtils.equals(info.getAccount(), key)) {
                                    saved = info;
                                    break;
                                }
                            }
                        }

                        if (saved != null) {
                            // A match is overwritten with the new entity; nothing is deleted or
                            // inserted on this path.
                            if (!db.update(entity)) {
                                result.code = -1;
                                result.message = "数据更新失败或者没有此数据";
                            }
                        } else if (currentCount == maxCache) {
                            // At the limit, one more oldest row goes before the insert, so 30 rows
                            // with a limit of 30 stay at 30. With a limit of 0 and an empty table,
                            // this path still inserts one row.
                            db.deleteOldest();
                            if (!db.insert(entity)) {
                                result.code = -2;
                                result.message = "数据插入失败";
                            }
                        } else {
                            // Below the limit, the entity is simply added; an insert failure gives
                            // -2.
                            if (!db.insert(entity)) {
                                result.code = -2;
                                result.message = "数据插入失败";
                            }
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });

                return result;
            }

            @Override
            protected void onPostExecute(OperationResult result) {
                if (completionCallback == null) {
                    return;
                }

                // Code 0 maps to onSuccess; -1, -2 or -6 go to onError with their message.
                if (result.code == 0) {
                    completionCallback.onSuccess();
                } else {
                    completionCallback.onError(result.code, result.message);
                }

            }
        }.execute();
    }


    /**
     * 更新数据库的secUid
     */
    public static void updateSecUid(final Context context,
                                    final String userId, final String secUid,
                                    final SimpleCallback completionCallback) {
        new BackgroundTask<OperationResult>() {
            @Override
            protected OperationResult doInBackground() {
                final SaveDatabase db = SaveDatabase.getInstance();
                boolean res = db.updateSecUid(userId, secUid);
                AccountLogger.log("SaveService", "updateSecUid res = " + res);

                OperationResult result;

                if (res) {
                    // The account manager is told on the worker thread, before the callback runs
                    // on the main thread.
                    AccountSaveManager.getInstance(context).onSecUidUpdated(userId);
                    result = new OperationResult(0, null);
                } else {
                    result = new OperationResult(-1, "数据更新失败或者没有此数据");
                }

                return result;
            }

            @Override
            protected void onPostExecute(OperationResult result) {
                if (completionCallback == null) {
                    return;
                }

                if (result.code == 0) {
                    completionCallback.onSuccess();
                } else {
                    completionCallback.onError(result.code, result.message);
                }
            }
        }.execute();
    }

}
