/*
 * Single-method callback that receives one PrivateChatMessage to process.
 */
package com.edu.classroom.private_chat;

import org.jetbrains.annotations.NotNull;

public abstract interface PrivateChatHandler
{
  public abstract void handle(@NotNull PrivateChatMessage message);
}
