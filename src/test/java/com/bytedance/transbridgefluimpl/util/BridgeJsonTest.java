/*
 * Checks how BridgeJson.fromJson types numbers when the target type is an untyped map or list.
 */
package com.bytedance.transbridgefluimpl.util;

import static org.junit.Assert.assertEquals;

import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class BridgeJsonTest {
  /** Untyped maps and lists read whole numbers as Long and fractions as Double, whatever the sign. */
  @Test
  public void wholeNumbersBecomeLongAndFractionsStayDouble() {
    // Negative fractions such as -0.5 and -1.5 make sure the sign never sends a fraction to the
    // whole-number case. -2 must come back as -2L.
    Map<String, Object> map = BridgeJson.fromJson("{\"up\":1.5,\"down\":-1.5,\"small\":-0.5,\"whole\":-2}",
        new TypeToken<Map<String, Object>>() {}.getType());
    List<Object> list = BridgeJson.fromJson("[2.5,-2.5,3,-3]", new TypeToken<List<Object>>() {}.getType());

    assertEquals(Arrays.asList(1.5, -1.5, -0.5, -2L), Arrays.asList(map.get("up"), map.get("down"), map.get("small"), map.get("whole")));
    // Long.equals never matches an Integer, so 3 and -3 pass only if they are read as Long.
    assertEquals(Arrays.asList(2.5, -2.5, 3L, -3L), list);
  }
}
