/*
 * Three lookup tables, each indexed by an ActionType ordinal, that turn a board action into a
 * small case number. Any constant not given a value keeps 0. The first table covers whole-board
 * actions. The other two cover the same eleven drawing types but number them in different orders.
 */
package com.edu.classroom.doodle.controller;

import edu.drariza.board.ActionType;

public final class BoardActionSwitchMaps {

  /**
   * Visibility maps to 1, Clear to 2, Undo to 3, Redo to 4 and Scale to 5. Each array is sized by
   * values().length, so every ordinal has a slot.
   */
  public static final int[] $SwitchMap$edu$classroom$board$ActionType = new int[ActionType.values().length];
  /**
   * These have no initializer; as final fields, each is assigned exactly once in the static block
   * below.
   */
  public static final int[] $SwitchMap$edu$classroom$board$ActionType$;
  public static final int[] $SwitchMap$edu$classroom$board$ActionType$$;

  static {
    $SwitchMap$edu$classroom$board$ActionType[ActionType.ActionType_Visibility.ordinal()] = 1;
    $SwitchMap$edu$classroom$board$ActionType[ActionType.ActionType_Clear.ordinal()] = 2;
    $SwitchMap$edu$classroom$board$ActionType[ActionType.ActionType_Undo.ordinal()] = 3;
    $SwitchMap$edu$classroom$board$ActionType[ActionType.ActionType_Redo.ordinal()] = 4;
    $SwitchMap$edu$classroom$board$ActionType[ActionType.ActionType_Scale.ordinal()] = 5;
    // Drawing table: Stroke 1, Eraser_Trace 2, Circle 3, Triangle 4, Text 5, Rectangle 6, Ellipse
    // 7, Dash_Line 8, Segment 9, Arrow 10, Picture 11. A constant such as Clear reads 0 here.
    $SwitchMap$edu$classroom$board$ActionType$ = new int[ActionType.values().length];
    // The constants are held in locals so the third table can reuse them.
    ActionType stroke = ActionType.ActionType_Stroke;
    $SwitchMap$edu$classroom$board$ActionType$[stroke.ordinal()] = 1;
    ActionType eraserTrace = ActionType.ActionType_Eraser_Trace;
    $SwitchMap$edu$classroom$board$ActionType$[eraserTrace.ordinal()] = 2;
    ActionType circle = ActionType.ActionType_Circle;
    $SwitchMap$edu$classroom$board$ActionType$[circle.ordinal()] = 3;
    ActionType triangle = ActionType.ActionType_Triangle;
    $SwitchMap$edu$classroom$board$ActionType$[triangle.ordinal()] = 4;
    ActionType text = ActionType.ActionType_Text;
    $SwitchMap$edu$classroom$board$ActionType$[text.ordinal()] = 5;
    ActionType rectangle = ActionType.ActionType_Rectangle;
    $SwitchMap$edu$classroom$board$ActionType$[rectangle.ordinal()] = 6;
    ActionType ellipse = ActionType.ActionType_Ellipse;
    $SwitchMap$edu$classroom$board$ActionType$[ellipse.ordinal()] = 7;
    ActionType dashLine = ActionType.ActionType_Dash_Line;
    $SwitchMap$edu$classroom$board$ActionType$[dashLine.ordinal()] = 8;
    ActionType segment = ActionType.ActionType_Segment;
    $SwitchMap$edu$classroom$board$ActionType$[segment.ordinal()] = 9;
    ActionType arrow = ActionType.ActionType_Arrow;
    $SwitchMap$edu$classroom$board$ActionType$[arrow.ordinal()] = 10;
    ActionType picture = ActionType.ActionType_Picture;
    $SwitchMap$edu$classroom$board$ActionType$[picture.ordinal()] = 11;
    // The same eleven types are renumbered here. Triangle is 2 instead of 4, Eraser_Trace is 7
    // instead of 2, and Text, Rectangle and Ellipse each move down by one. Stroke, Circle,
    // Dash_Line, Segment, Arrow and Picture keep their numbers.
    $SwitchMap$edu$classroom$board$ActionType$$ = new int[ActionType.values().length];
    $SwitchMap$edu$classroom$board$ActionType$$[stroke.ordinal()] = 1;
    $SwitchMap$edu$classroom$board$ActionType$$[triangle.ordinal()] = 2;
    $SwitchMap$edu$classroom$board$ActionType$$[circle.ordinal()] = 3;
    $SwitchMap$edu$classroom$board$ActionType$$[text.ordinal()] = 4;
    $SwitchMap$edu$classroom$board$ActionType$$[rectangle.ordinal()] = 5;
    $SwitchMap$edu$classroom$board$ActionType$$[ellipse.ordinal()] = 6;
    $SwitchMap$edu$classroom$board$ActionType$$[eraserTrace.ordinal()] = 7;
    $SwitchMap$edu$classroom$board$ActionType$$[dashLine.ordinal()] = 8;
    $SwitchMap$edu$classroom$board$ActionType$$[segment.ordinal()] = 9;
    $SwitchMap$edu$classroom$board$ActionType$$[arrow.ordinal()] = 10;
    $SwitchMap$edu$classroom$board$ActionType$$[picture.ordinal()] = 11;
  }
}
