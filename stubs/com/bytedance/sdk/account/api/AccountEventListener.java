// Stand-in for the passport (sign-in) SDK (outside code): hears changes of the session.
package com.bytedance.sdk.account.api;

public interface AccountEventListener {
    void onAccountEvent(AccountEvent event);
}
