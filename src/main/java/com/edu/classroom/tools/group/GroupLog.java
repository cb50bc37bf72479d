/*
 * One shared Logger2 for group code, built with the string group; the private constructor prevents
 * other instances.
 */
package com.edu.classroom.tools.group;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class GroupLog extends Logger2 {
  @NotNull
  public static final GroupLog INSTANCE = new GroupLog();

  private GroupLog() {
    super("group");
  }
}
