/*
 * Supplies AccountInfo by asking BaseModule afresh on every call, with no caching; if the module
 * returns null, Preconditions.checkNotNull throws a NullPointerException instead of passing null
 * on.
 */
package com.edu.classroom.base.di;

import com.edu.classroom.base.account.AccountInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountInfoFactory implements Factory<AccountInfo> {
    public static AccountInfo provideAccountInfo() {
        AccountInfo provideAccountInfo = BaseModule.INSTANCE.provideAccountInfo();
        Preconditions.checkNotNull(provideAccountInfo, "Cannot return null from a non-@Nullable @Provides method");
        return provideAccountInfo;
    }

    @Override
    public AccountInfo get() {
        return provideAccountInfo();
    }
}
