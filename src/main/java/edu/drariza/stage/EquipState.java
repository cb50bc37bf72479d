/*
 * Four equipment states, each bound to a fixed wire number from 0 to 3, plus the Wire enum codec
 * that messages use to read and write them.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum EquipState implements WireEnum {
  /**
   * 未知
   */
  EquipStateUnknown(0),

  /**
   * 正常
   */
  EquipStateNormal(1),

  /**
   * 没有权限
   */
  EquipStateNoPermission(2),

  /**
   * 设备不支持
   */
  EquipStateNotSupported(3);

  public static final ProtoAdapter<EquipState> ADAPTER = new ProtoAdapter_EquipState();

  private final int value;

  EquipState(int value) {
    this.value = value;
  }

  /**
   * Any number outside 0 to 3 gives null, which the EnumAdapter base turns into
   * EnumConstantNotFoundException for callers such as EquipInfo's decode.
   */
  public static EquipState fromValue(int value) {
    switch (value) {
      case 0: return EquipStateUnknown;
      case 1: return EquipStateNormal;
      case 2: return EquipStateNoPermission;
      case 3: return EquipStateNotSupported;
      default: return null;
    }
  }

  /**
   * The number given in each constant's declaration; this, not the constant's name, is what goes
   * on the wire.
   */
  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_EquipState extends EnumAdapter<EquipState> {
    ProtoAdapter_EquipState() {
      super(EquipState.class);
    }

    @Override
    protected EquipState fromValue(int value) {
      return EquipState.fromValue(value);
    }
  }
}
