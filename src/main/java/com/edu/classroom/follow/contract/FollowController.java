/*
 * Contract for reacting to follow events. Separate callbacks take a StopState, a TextState and a
 * ContentState, while stop and release are called without arguments.
 */
package com.edu.classroom.follow.contract;

import com.edu.classroom.follow.control.state.ContentState;
import com.edu.classroom.follow.control.state.StopState;
import com.edu.classroom.follow.control.state.TextState;

import org.jetbrains.annotations.NotNull;

public interface FollowController {

  void onFollowEvent(@NotNull StopState followStop);

  void onStateChange(@NotNull TextState followText);

  void onUpdate(@NotNull ContentState followContent);

  void stop();

  void release();
}
