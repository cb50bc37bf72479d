/*
 * Empty class with no fields, built by Dagger through the @Inject constructor.
 */
package com.edu.classroom.tools.session;

import javax.inject.Inject;

public final class SessionConfig {
  @Inject
  public SessionConfig() {
  }
}
