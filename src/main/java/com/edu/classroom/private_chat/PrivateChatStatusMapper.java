/*
 * Maps the three private-chat FsmField.FieldStatus values to switch case numbers 1 to 3, indexed
 * by ordinal. Every other status keeps 0 and matches no case.
 */
package com.edu.classroom.private_chat;

import edu.drariza.common.FsmField;

public final class PrivateChatStatusMapper
{
  public static final int[] $SwitchMap$edu$classroom$common$FsmField$FieldStatus = new int[FsmField.FieldStatus.values().length];
  
  static
  {
    $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.PrivateChatClose.ordinal()] = 1;
    $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.PrivateChatInProcess.ordinal()] = 2;
    $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.PrivateChatOpen.ordinal()] = 3;
  }
}
