package com.edu.classroom.tools.handupclient;

import com.edu.classroom.base.config.ClassroomConfig;
import com.edu.classroom.tools.handup.api.IHandUpApi;

import javax.inject.Inject;

/**
 * The API proxy is created at construction from the global ClassroomConfig, so that config must be
 * initialized before injection.
 */
public final class HandUpClient implements HandUpClientSource {
  private final IHandUpApi handUpApi =
      ClassroomConfig.requireConfig().getNetworkService().create(IHandUpApi.class);

  @Inject
  public HandUpClient() {
  }
}
