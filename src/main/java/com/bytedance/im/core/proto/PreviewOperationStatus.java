/*
 * Enum with one known status number, 0, and the Wire adapter that writes a constant as its number
 * and resolves numbers through fromValue.
 */
package com.bytedance.im.core.proto;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum PreviewOperationStatus implements WireEnum {
  PREVIEW_OP_SUCCEED(0);

  public static final ProtoAdapter<PreviewOperationStatus> ADAPTER = new ProtoAdapter_PreviewOperationStatus();

  private final int value;

  PreviewOperationStatus(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static PreviewOperationStatus fromValue(int value) {
    switch (value) {
      case 0: return PREVIEW_OP_SUCCEED;
      // Only 0 resolves; fromValue(1) or any other number returns null, meaning no constant
      // matches.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_PreviewOperationStatus extends EnumAdapter<PreviewOperationStatus> {
    ProtoAdapter_PreviewOperationStatus() {
      super(PreviewOperationStatus.class);
    }

    @Override
    protected PreviewOperationStatus fromValue(int value) {
      // Delegates to the static lookup, so a constant added above also needs a case there.
      return PreviewOperationStatus.fromValue(value);
    }
  }
}
