/*
 * Lists the stage positions a user can be in, each tied to a fixed integer used as its protobuf
 * wire value. fromValue turns a wire integer back into a constant, and the nested adapter
 * delegates to it, so encoding and decoding share one mapping.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum UserStageStatus implements WireEnum {
  UserStageStatusUnknown(0),

  UserStageStatusOnTopStage(1),

  UserStageStatusOnBottomDefaultStage(2),

  UserStageStatusOnBottomPositionStage(3),

  UserStageStatusOffStage(4);

  public static final ProtoAdapter<UserStageStatus> ADAPTER = new ProtoAdapter_UserStageStatus();

  private final int value;

  UserStageStatus(int value) {
    this.value = value;
  }

  public static UserStageStatus fromValue(int value) {
    switch (value) {
      case 0: return UserStageStatusUnknown;
      case 1: return UserStageStatusOnTopStage;
      case 2: return UserStageStatusOnBottomDefaultStage;
      case 3: return UserStageStatusOnBottomPositionStage;
      case 4: return UserStageStatusOffStage;
      // Any value outside 0 to 4 gives null rather than throwing, so callers of fromValue must
      // handle null for numbers this enum does not define.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_UserStageStatus extends EnumAdapter<UserStageStatus> {
    ProtoAdapter_UserStageStatus() {
      super(UserStageStatus.class);
    }

    @Override
    protected UserStageStatus fromValue(int value) {
      return UserStageStatus.fromValue(value);
    }
  }
}
