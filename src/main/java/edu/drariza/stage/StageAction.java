/*
 * Defines the stage actions as a protobuf enum with fixed wire numbers 0 to 11. Encoding writes
 * each constant's getValue; decoding maps numbers back through fromValue.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StageAction implements WireEnum {
  /**
   * 未知
   */
  StageActionUnknown(0),

  /**
   * 学生上台
   */
  StageActionOnTopStage(1),

  StageActionOnBottomDefaultStage(2),

  /**
   * 根据执行的position来进行上台
   */
  StageActionOnBottomPositionStage(3),

  StageActionBackTopStage(4),

  StageActionOffStage(5),

  StageActionAllBackTopStage(6),

  StageActionOffStageWithoutOnTop(7),

  StageActionPause(8),

  StageActionActivate(9),

  //指定上台
  StageActionOnTopStageByInvite(10),

  //更新座位的位置
  StageActionUpdatePosition(11),
  ;

  public static final ProtoAdapter<StageAction> ADAPTER = new ProtoAdapter_StageAction();

  private final int value;

  StageAction(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StageAction fromValue(int value) {
    // Any number with no constant, including negatives and anything above 11, gives null, and
    // callers must handle that. The decoding adapter reports it as an unknown constant.
    switch (value) {
      case 0: return StageActionUnknown;
      case 1: return StageActionOnTopStage;
      case 2: return StageActionOnBottomDefaultStage;
      case 3: return StageActionOnBottomPositionStage;
      case 4: return StageActionBackTopStage;
      case 5: return StageActionOffStage;
      case 6: return StageActionAllBackTopStage;
      case 7: return StageActionOffStageWithoutOnTop;
      case 8: return StageActionPause;
      case 9: return StageActionActivate;
      case 10: return StageActionOnTopStageByInvite;
      case 11: return StageActionUpdatePosition;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    // This number, not ordinal(), is what goes on the wire. Reordering the constants changes
    // nothing sent, but changing a number breaks data already stored or sent.
    return value;
  }

  /**
   * Decoding delegates to the static fromValue, so both lookups share one table.
   */
  private static final class ProtoAdapter_StageAction extends EnumAdapter<StageAction> {
    ProtoAdapter_StageAction() {
      super(StageAction.class);
    }

    @Override
    protected StageAction fromValue(int value) {
      return StageAction.fromValue(value);
    }
  }
}
