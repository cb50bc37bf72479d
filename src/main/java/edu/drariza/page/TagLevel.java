/*
 * Defines the tag level as a protobuf enum with constants numbered 0 to 2. An adapter converts
 * decoded numbers back to constants.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum TagLevel implements WireEnum {
  TagLevelUnknown(0),

  TagLevelTop(1),

  TagLevelSecondary(2);

  public static final ProtoAdapter<TagLevel> ADAPTER = new ProtoAdapter_TagLevel();

  private final int value;

  TagLevel(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static TagLevel fromValue(int value) {
    switch (value) {
      case 0: return TagLevelUnknown;
      case 1: return TagLevelTop;
      case 2: return TagLevelSecondary;
      default: return null;
    }
  }

  private static final class ProtoAdapter_TagLevel extends EnumAdapter<TagLevel> {
    ProtoAdapter_TagLevel() {
      super(TagLevel.class);
    }

    /**
     * Returning null for an unmatched number makes the enum adapter raise the unknown-constant
     * error that Tag's decoder catches.
     */
    @Override
    protected TagLevel fromValue(int value) {
      return TagLevel.fromValue(value);
    }
  }
}
