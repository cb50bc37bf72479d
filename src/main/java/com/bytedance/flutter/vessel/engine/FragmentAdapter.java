/*
 * Looks up a fragment by tag through the activity's support fragment manager, returning null when
 * none matches.
 */
package com.bytedance.flutter.vessel.engine;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

public class FragmentAdapter {

  public static Fragment getFragment(AppCompatActivity activity, String tag) {
    return activity.getSupportFragmentManager().findFragmentByTag(tag);
  }

}
