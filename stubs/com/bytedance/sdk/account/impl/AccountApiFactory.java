// Stand-in for the passport (sign-in) SDK (outside code): where the account plugin gets the passport's APIs.
package com.bytedance.sdk.account.impl;

import android.content.Context;

import com.bytedance.sdk.account.api.AccountApi;
import com.bytedance.user.info.api.InformationApi;

public final class AccountApiFactory {
    private AccountApiFactory() {
    }

    public static AccountApi createAccountApi(Context context) {
        return new com.bytedance.sdk.account.api.a(context.getApplicationContext());
    }

    public static InformationApi createInformationApi(Context context) {
        return new InformationApi();
    }
}
