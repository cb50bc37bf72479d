/*
 * Lookup tables that turn enum constants into small case numbers for switch statements. Each array
 * is indexed by a constant's ordinal() and holds 1..n for the constants it lists and 0 for every
 * other constant. FsmField.FieldStatus has two independent tables, one for the quiz states and one
 * for the chat states. The other tables cover chat types, system chat events, ban error codes and
 * ban status. The tables are filled from ordinal() when the class initializes, so they stay
 * correct even if the order of an enum's constants changes.
 */
package com.edu.classroom.im;

import edu.drariza.chat.ChatBanStatus;
import edu.drariza.chat.ChatItem;
import edu.drariza.common.ErrNo;
import edu.drariza.common.FsmField;

public final class ChatEnumSwitchMap {
   /**
    * Sized by values().length so every constant has a slot; Java zero-fills new arrays, so
    * unlisted constants read 0, a number that no case here uses.
    */
   public static final int[] $SwitchMap$edu$classroom$common$FsmField$FieldStatus = new int[FsmField.FieldStatus.values().length];
   /**
    * A second table over the same enum with its own numbering: ChatOff is 1 and ChatOn is 2,
    * whatever the quiz table says.
    */
   public static final int[] $SwitchMap$edu$classroom$common$FsmField$FieldStatus$;
   public static final int[] $SwitchMap$edu$classroom$chat$ChatItem$ChatType;
   public static final int[] $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType;
   public static final int[] $SwitchMap$edu$classroom$common$ErrNo;
   public static final int[] $SwitchMap$edu$classroom$chat$ChatBanStatus;

   static {
      // For example, if QuizOn had ordinal 3, slot 3 would now hold 1, and a lookup on
      // table[status.ordinal()] would pick case 1.
      $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.QuizOn.ordinal()] = 1;
      $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.QuizOff.ordinal()] = 2;
      // Only the first table is created where it is declared; each of the others is allocated here
      // just before its slots are written, and writing a slot first would throw a
      // NullPointerException.
      $SwitchMap$edu$classroom$common$FsmField$FieldStatus$ = new int[FsmField.FieldStatus.values().length];
      $SwitchMap$edu$classroom$common$FsmField$FieldStatus$[FsmField.FieldStatus.ChatOff.ordinal()] = 1;
      $SwitchMap$edu$classroom$common$FsmField$FieldStatus$[FsmField.FieldStatus.ChatOn.ordinal()] = 2;
      $SwitchMap$edu$classroom$chat$ChatItem$ChatType = new int[ChatItem.ChatType.values().length];
      // Only ChatTypeSystem is listed, so every other chat type reads 0.
      $SwitchMap$edu$classroom$chat$ChatItem$ChatType[ChatItem.ChatType.ChatTypeSystem.ordinal()] = 1;
      $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType = new int[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.values().length];
      // The four ban and lift events get 1 through 4, so a switch can tell a user-level event from
      // a group-level one.
      $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanUser.ordinal()] = 1;
      $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftUser.ordinal()] = 2;
      $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeBanGroup.ordinal()] = 3;
      $SwitchMap$edu$classroom$chat$ChatItem$RichTextInfo$SystemEventMsg$ChatSystemEventType[ChatItem.RichTextInfo.SystemEventMsg.ChatSystemEventType.ChatSystemEventTypeLiftGroup.ordinal()] = 4;
      $SwitchMap$edu$classroom$common$ErrNo = new int[ErrNo.values().length];
      // The three ban error codes map to 1, 2 and 3; every other ErrNo reads 0.
      $SwitchMap$edu$classroom$common$ErrNo[ErrNo.CHAT_USER_BANNED.ordinal()] = 1;
      $SwitchMap$edu$classroom$common$ErrNo[ErrNo.CHAT_ROOM_BANNNED.ordinal()] = 2;
      $SwitchMap$edu$classroom$common$ErrNo[ErrNo.CHAT_GROUP_BANNED.ordinal()] = 3;
      $SwitchMap$edu$classroom$chat$ChatBanStatus = new int[ChatBanStatus.values().length];
      // Only the Banned status is listed; every other ChatBanStatus reads 0.
      $SwitchMap$edu$classroom$chat$ChatBanStatus[ChatBanStatus.ChatBanStatus_Banned.ordinal()] = 1;
   }
}
