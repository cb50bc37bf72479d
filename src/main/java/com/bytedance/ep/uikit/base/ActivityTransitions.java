/*
 * Maps a transition type code to a pair of enter and exit animation ids, one table for opening and
 * one for closing, and applies the pair. ActivityHost activities get the pair through
 * applyPendingTransition, because BaseActivity turns overridePendingTransition into a no-op.
 */
package com.bytedance.ep.uikit.base;

import android.app.Activity;

import com.bytedance.ep.res.AnimIds;

public class ActivityTransitions {
  public static void applyEnterTransition(Activity activity, int transitionType) {
    if (activity == null) {
      return;
    }

    int enterAnim = 0;
    int exitAnim = 0;
    // Codes without a case, such as 3 or 5, leave both ids 0, which Android treats as no
    // animation. Code 4 sets only the enter animation.
    switch (transitionType) {
      case 1:
        enterAnim = AnimIds.openEnterSecondary;
        exitAnim = AnimIds.openExit;
        break;
      case 2:
        enterAnim = AnimIds.defaultEnter;
        exitAnim = AnimIds.stay;
        break;
      case 4:
        enterAnim = AnimIds.defaultEnter;
        break;
      case 0:
        enterAnim = AnimIds.openEnter;
        exitAnim = AnimIds.openExit;
        break;
    }

    // For a BaseActivity, calling overridePendingTransition would do nothing, so the pair must go
    // through applyPendingTransition.
    if(activity instanceof ActivityHost) {
      ((ActivityHost)activity).applyPendingTransition(enterAnim, exitAnim);
    } else {
      activity.overridePendingTransition(enterAnim, exitAnim);
    }

  }

  public static void applyExitTransition(Activity activity, int transitionType) {
    if (activity == null) {
      return;
    }

    int enterAnim = 0;
    int exitAnim = 0;
    // On close, code 5 uses the same pair as code 1, and code 4 again sets only the enter
    // animation.
    switch (transitionType) {
      case 0:
        enterAnim = AnimIds.closeEnter;
        exitAnim = AnimIds.closeExit;
        break;
      case 1:
        enterAnim = AnimIds.closeEnter;
        exitAnim = AnimIds.closeExitSecondary;
        break;
      case 4:
        enterAnim = AnimIds.defaultEnter;
        break;
      case 2:
        enterAnim = AnimIds.stay;
        exitAnim = AnimIds.defaultExit;
        break;
      case 5:
        enterAnim = AnimIds.closeEnter;
        exitAnim = AnimIds.closeExitSecondary;
        break;
    }

    if(activity instanceof ActivityHost) {
      ((ActivityHost)activity).applyPendingTransition(enterAnim, exitAnim);
    } else {
      activity.overridePendingTransition(enterAnim, exitAnim);
    }
  }
}
