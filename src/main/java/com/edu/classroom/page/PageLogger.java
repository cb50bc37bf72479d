/*
 * Single shared logger for the page package, created by passing "page" to the Logger2 constructor.
 */
package com.edu.classroom.page;

import com.edu.classroom.base.log.Logger2;

import org.jetbrains.annotations.NotNull;

public final class PageLogger extends Logger2 {
  @NotNull
  public static final PageLogger INSTANCE = new PageLogger();

  private PageLogger() {
    super("page");
  }
}
