/*
 * Assigns BallotManager's monitor field directly after construction; the annotation records that
 * field's fully qualified name.
 */
package com.edu.classroom.tools.ballot;

import com.edu.classroom.di.PlaybackListener;

import dagger.internal.InjectedFieldSignature;

public final class BallotManagerInjector {
  @InjectedFieldSignature("com.edu.classroom.tools.ballot.BallotManager.monitor")
  public static void injectMonitor(BallotManager instance, PlaybackListener monitor) {
    instance.monitor = monitor;
  }
}
