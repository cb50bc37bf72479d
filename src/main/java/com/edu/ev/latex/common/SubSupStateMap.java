/*
 * Holds three ordinal-indexed case tables for SubSupCom.State, each giving SUB_WAIT 1, SUB_OK 2,
 * SUP_WAIT 3 and SUP_OK 4, built once in the static initializer. The arrays are separate, so
 * editing one does not reach the others. A new State reads 0 in each table until it is added
 * there.
 */
package com.edu.ev.latex.common;

public final class SubSupStateMap {
    public static final int[] $SwitchMap$com$edu$ev$latex$common$SubSupCom$State = new int[SubSupCom.State.values().length];
    /**
     * A final field with no initializer, so the static block must assign it exactly once.
     */
    public static final int[] $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$;
    public static final int[] $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$$;

    static {
        // The four constants are fetched once into locals and reused for all three tables, so the
        // tables agree slot for slot.
        SubSupCom.State state = SubSupCom.State.SUB_WAIT;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State[state.ordinal()] = 1;
        SubSupCom.State state1 = SubSupCom.State.SUB_OK;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State[state1.ordinal()] = 2;
        SubSupCom.State state2 = SubSupCom.State.SUP_WAIT;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State[state2.ordinal()] = 3;
        SubSupCom.State state3 = SubSupCom.State.SUP_OK;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State[state3.ordinal()] = 4;
        // Sized from values() like the first table, so every State ordinal has a slot.
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$ = new int[SubSupCom.State.values().length];
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$[state.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$[state1.ordinal()] = 2;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$[state2.ordinal()] = 3;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$[state3.ordinal()] = 4;
        // Example: all three tables hold 3 at SUP_WAIT.ordinal(), so each switch reading them
        // sends SUP_WAIT to its case 3.
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$$ = new int[SubSupCom.State.values().length];
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$$[state.ordinal()] = 1;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$$[state1.ordinal()] = 2;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$$[state2.ordinal()] = 3;
        $SwitchMap$com$edu$ev$latex$common$SubSupCom$State$$[state3.ordinal()] = 4;
    }
}
