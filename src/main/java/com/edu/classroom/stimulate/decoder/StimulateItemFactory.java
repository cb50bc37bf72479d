/*
 * Stateless factory for StimulateToOneDecoder. getInstance and create return the one shared
 * factory that InstanceHolder creates on first access, while get and newInstance produce a new
 * decoder for every call.
 */
package com.edu.classroom.stimulate.decoder;

import dagger.internal.Factory;

public final class StimulateItemFactory implements Factory<StimulateToOneDecoder> {
  @Override
  public StimulateToOneDecoder get() {
    return newInstance();
  }

  public static StimulateItemFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static StimulateItemFactory create() {
    return getInstance();
  }

  public static StimulateToOneDecoder newInstance() {
    return new StimulateToOneDecoder();
  }

  private static final class InstanceHolder {
    private static final StimulateItemFactory FSM_INSTANCE = new StimulateItemFactory();
  }
}
