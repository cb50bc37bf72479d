/*
 * Stateless factory for StimulateToGroupDecoder. create and getInstance return the single factory
 * kept in InstanceHolder, initialized on first use; get and newInstance allocate a fresh decoder
 * each time they are called.
 */
package com.edu.classroom.stimulate.decoder;

import dagger.internal.Factory;

public final class StimulateStateFactory implements Factory<StimulateToGroupDecoder> {
  @Override
  public StimulateToGroupDecoder get() {
    return newInstance();
  }

  public static StimulateStateFactory getInstance() {
    return InstanceHolder.FSM_INSTANCE;
  }

  public static StimulateStateFactory create() {
    return getInstance();
  }

  public static StimulateToGroupDecoder newInstance() {
    return new StimulateToGroupDecoder();
  }

  private static final class InstanceHolder {
    private static final StimulateStateFactory FSM_INSTANCE = new StimulateStateFactory();
  }
}
