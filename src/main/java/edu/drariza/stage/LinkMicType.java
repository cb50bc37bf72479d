/*
 * Lists four link-mic kinds under wire numbers 0 to 3, and its adapter maps numbers read from the
 * wire to these constants.
 */
package edu.drariza.stage;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum LinkMicType implements WireEnum {
  LinkMicTypeUnknown(0),

  LinkMicTypeVideo(1),

  LinkMicTypeAudio(2),

  LinkMicTypeCollectiveSpeech(3);

  public static final ProtoAdapter<LinkMicType> ADAPTER = new ProtoAdapter_LinkMicType();

  private final int value;

  LinkMicType(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  /**
   * Any number outside 0 to 3 yields null, which the adapter turns into the exception that
   * LinkMicData's decoder catches.
   */
  public static LinkMicType fromValue(int value) {
    switch (value) {
      case 0: return LinkMicTypeUnknown;
      case 1: return LinkMicTypeVideo;
      case 2: return LinkMicTypeAudio;
      case 3: return LinkMicTypeCollectiveSpeech;
      default: return null;
    }
  }

  private static final class ProtoAdapter_LinkMicType extends EnumAdapter<LinkMicType> {
    ProtoAdapter_LinkMicType() {
      super(LinkMicType.class);
    }

    @Override
    protected LinkMicType fromValue(int value) {
      return LinkMicType.fromValue(value);
    }
  }
}
