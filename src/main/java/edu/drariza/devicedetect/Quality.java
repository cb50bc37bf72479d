/*
 * Enumerates quality levels with fixed protobuf numbers 0 through 5, and supplies an EnumAdapter
 * that maps wire numbers back through fromValue.
 */
package edu.drariza.devicedetect;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum Quality implements WireEnum {
  QualityUnknown(0),

  QualityExcellent(1),

  QualityGood(2),

  QualityPoor(3),

  QualityBad(4),

  QualityDown(5);

  public static final ProtoAdapter<Quality> ADAPTER = new ProtoAdapter_Quality();

  private final int value;

  private Quality(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Numbers outside 0 to 5 yield null, which the adapter's decode reports as
   * EnumConstantNotFoundException so message decoders can keep the raw number.
   */
  public static Quality fromValue(int value) {
    switch (value) {
      case 0: return QualityUnknown;
      case 1: return QualityExcellent;
      case 2: return QualityGood;
      case 3: return QualityPoor;
      case 4: return QualityBad;
      case 5: return QualityDown;
      default: return null;
    }
  }

  private static final class ProtoAdapter_Quality extends EnumAdapter<Quality> {
    ProtoAdapter_Quality() {
      super(Quality.class);
    }

    @Override
    protected Quality fromValue(int value) {
      return Quality.fromValue(value);
    }
  }
}
