// Stand-in for the third-party platform sign-in SDK (outside code): hears the one-key sign-in's events.
package com.bytedance.sdk.account.platform.onekey;

public interface IOnekeyMonitor {
}
