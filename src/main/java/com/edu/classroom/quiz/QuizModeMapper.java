/*
 * Holds three lookup arrays for switch statements, each indexed by ordinal. QuizOn and QuizOff map
 * to cases 1 and 2, and LEGO_V1, LEGO_V2 and COCOS map to 1, 2 and 3 in two separate arrays with
 * identical contents. Constants that are not listed keep 0, which matches no case.
 */
package com.edu.classroom.quiz;

import com.edu.classroom.courseware.api.provider.keynote.lego.quiz.LegoQuizMode;

import edu.drariza.common.FsmField;

public final class QuizModeMapper
{
  /**
   * Sized to FieldStatus.values().length when the class loads, so every status has a slot; only
   * QuizOn and QuizOff get nonzero values.
   */
  public static final int[] $SwitchMap$edu$classroom$common$FsmField$FieldStatus = new int[FsmField.FieldStatus.values().length];
  public static final int[] $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode;
  public static final int[] $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode$;
  
  static
  {
    $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.QuizOn.ordinal()] = 1;
    $SwitchMap$edu$classroom$common$FsmField$FieldStatus[FsmField.FieldStatus.QuizOff.ordinal()] = 2;
    // Example: if LEGO_V2 sits at ordinal k, index k holds 2, so a switch on the mode jumps to its
    // second case.
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode = new int[LegoQuizMode.values().length];
    LegoQuizMode legoV1Mode = LegoQuizMode.LEGO_V1;
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode[legoV1Mode.ordinal()] = 1;
    LegoQuizMode legoV2Mode = LegoQuizMode.LEGO_V2;
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode[legoV2Mode.ordinal()] = 2;
    LegoQuizMode cocosMode = LegoQuizMode.COCOS;
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode[cocosMode.ordinal()] = 3;
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode$ = new int[LegoQuizMode.values().length];
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode$[legoV1Mode.ordinal()] = 1;
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode$[legoV2Mode.ordinal()] = 2;
    $SwitchMap$com$edu$classroom$courseware$api$provider$keynote$lego$quiz$LegoQuizMode$[cocosMode.ordinal()] = 3;
  }
}
