/*
 * Defines three CocosVersion numbers, 0 to 2, and an EnumAdapter that maps wire integers onto
 * them.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum CocosVersion implements WireEnum {
  CocosVersionUnknown(0),

  CocosVersionNPY(1),

  CocosVersionLego(2);

  public static final ProtoAdapter<CocosVersion> ADAPTER = new ProtoAdapter_CocosVersion();

  private final int value;

  CocosVersion(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Returns null for any number outside 0 to 2. EnumAdapter turns that null into an
   * EnumConstantNotFoundException during decoding.
   */
  public static CocosVersion fromValue(int value) {
    switch (value) {
      case 0: return CocosVersionUnknown;
      case 1: return CocosVersionNPY;
      case 2: return CocosVersionLego;
      default: return null;
    }
  }

  private static final class ProtoAdapter_CocosVersion extends EnumAdapter<CocosVersion> {
    ProtoAdapter_CocosVersion() {
      super(CocosVersion.class);
    }

    @Override
    protected CocosVersion fromValue(int value) {
      return CocosVersion.fromValue(value);
    }
  }
}
