// Stand-in for the passport (sign-in) SDK (outside code): the session listener as the account service's interface names it.
package com.bytedance.sdk.account.api;

public interface c extends AccountEventListener {
}
