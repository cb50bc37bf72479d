/*
 * Gives each View a process-unique integer id, stored in the view's tag under a fixed key, so
 * Bridges can index modules by view without using the view as a map key. Ids come from a shared
 * atomic counter, and the first one is 1. ensureBridgeId creates the tag on first use while
 * getBridgeId only reads it, and both return NO_ID for a null or untagged view.
 */
package com.bytedance.transbridgefluimpl;

import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

class ViewIDMarker {
  public static final int NO_ID = -1;
  private static final int BRIDGE_TAG_KEY = R.id.__bridge_tag__;
  private static AtomicInteger sLastId = new AtomicInteger(0);

  /**
   * ensure view has a unique ID for bridge
   */
  static int ensureBridgeId(View view) {
    BridgeTag bridgeTag = ensureBridgeTag(view);
    if (bridgeTag != null) {
      return bridgeTag.id;
    }
    return NO_ID;
  }

  private static BridgeTag ensureBridgeTag(View view) {
    if (view == null) {
      return null;
    }
    BridgeTag result = getBridgeTag(view);
    if (result == null) {
      result = new BridgeTag();
      view.setTag(BRIDGE_TAG_KEY, result);
    }
    return result;
  }

  static int getBridgeId(View view) {
    BridgeTag result = getBridgeTag(view);
    if (result != null) {
      return result.id;
    }
    return NO_ID;
  }

  private static BridgeTag getBridgeTag(View view) {
    if (view == null) {
      return null;
    }
    Object raw = view.getTag(BRIDGE_TAG_KEY);
    if (raw != null && raw instanceof BridgeTag) {
      return (BridgeTag) raw;
    }
    return null;
  }

  private static class BridgeTag {
    int id = sLastId.incrementAndGet();
  }
}
