/*
 * Holds the current buzzer id, read through getBuzzerId and replaced through setBuzzerId; the id
 * may be null.
 */
package com.edu.classroom.buzzer.manager;

import org.jetbrains.annotations.Nullable;

public final class BuzzerState {

  /**
   * 进入麦状态
   *
   * @param buzzerId 此时麦id
   */
  public final void onBuzzerOn(@Nullable String buzzerId) {

  }

  /**
   * 麦结束
   */
  public final void onBuzzerEnd(@Nullable String buzzerId) {

  }

  /**
   * 退出麦状态
   */
  public final void onBuzzerOff(@Nullable String buzzerId) {

  }

  /**
   * Null until setBuzzerId is called; the three on* callbacks do not change it.
   */
  @Nullable
  private String buzzerId;

  /**
   * 得到当前麦 id
   */
  @Nullable
  public final String getBuzzerId() {
    return this.buzzerId;
  }

  /**
   * 设置当前麦id
   */
  public final void setBuzzerId(@Nullable String buzzerId) {
    this.buzzerId = buzzerId;
  }
}
