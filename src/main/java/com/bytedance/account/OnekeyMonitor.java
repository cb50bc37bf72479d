/*
 * Singleton IOnekeyMonitor implementation with no members of its own, shared through INSTANCE.
 */
package com.bytedance.account;

import com.bytedance.sdk.account.platform.onekey.IOnekeyMonitor;

public final class OnekeyMonitor implements IOnekeyMonitor {
  public static final OnekeyMonitor INSTANCE = new OnekeyMonitor();

  private OnekeyMonitor () {

  }
}
