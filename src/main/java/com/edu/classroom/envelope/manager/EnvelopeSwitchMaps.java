/*
 * Holds lookup arrays, indexed by enum ordinal, that turn FsmField.FieldStatus and EnvelopeResult
 * constants into small case numbers for switch statements. Each array is sized to its full enum,
 * so any ordinal is a valid index, and constants not set in the static block read as 0.
 */
package com.edu.classroom.envelope.manager;

import edu.drariza.common.FsmField;

/**
 * Ordinal lookup tables for switches over envelope field states and envelope results.
 */
public final class EnvelopeSwitchMaps {
  public static final int[] $SwitchMap$edu$classroom$common$FsmField$FieldStatus = new int[FsmField.FieldStatus.values().length];

  public static final int[] $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult;

  public static final int[] $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult$;

  static {
    // EnvelopeOn maps to case 1 and EnvelopeOff to case 2. For example, a switch on EnvelopeOff
    // looks up its ordinal and gets 2.
    $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.EnvelopeOn.ordinal()] = 1;
    $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.EnvelopeOff.ordinal()] = 2;
    $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult = new int[EnvelopeResult.values().length];
    EnvelopeResult result = EnvelopeResult.RECEIVED;
    $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult[result.ordinal()] = 1;
    EnvelopeResult result1 = EnvelopeResult.UNRECEIVED;
    $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult[result1.ordinal()] = 2;
    $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult$ = new int[EnvelopeResult.values().length];
    $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult$[result.ordinal()] = 1;
    $SwitchMap$com$edu$classroom$envelope$manager$EnvelopeResult$[result1.ordinal()] = 2;
  }
}
