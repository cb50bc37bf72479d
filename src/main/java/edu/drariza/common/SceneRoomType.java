/*
 * Enumerates four scene room kinds numbered 0 to 3 on the wire and provides the Wire adapter that
 * converts numbers back to constants through fromValue.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum SceneRoomType implements WireEnum {
  SceneRoomTypeUnknown(0),

  SceneRoomTypeCommonOldRoom(1),

  SceneRoomTypeSceneRollbackRoom(2),

  SceneRoomTypeSceneNewRoom(3);

  public static final ProtoAdapter<SceneRoomType> ADAPTER = new ProtoAdapter_SceneRoomType();

  private final int value;

  SceneRoomType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Numbers outside 0 to 3 return null, which the Wire enum adapter treats as an unrecognized
   * constant rather than a valid value.
   */
  public static SceneRoomType fromValue(int value) {
    switch (value) {
      case 0: return SceneRoomTypeUnknown;
      case 1: return SceneRoomTypeCommonOldRoom;
      case 2: return SceneRoomTypeSceneRollbackRoom;
      case 3: return SceneRoomTypeSceneNewRoom;
      default: return null;
    }
  }

  private static final class ProtoAdapter_SceneRoomType extends EnumAdapter<SceneRoomType> {
    ProtoAdapter_SceneRoomType() {
      super(SceneRoomType.class);
    }

    @Override
    protected SceneRoomType fromValue(int value) {
      return SceneRoomType.fromValue(value);
    }
  }
}
