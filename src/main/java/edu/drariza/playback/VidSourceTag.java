/*
 * Maps each video source kind to a fixed protobuf number from 0 to 6, in both directions, for use
 * as the repeated tag 6 of VideoInfo.
 */
package edu.drariza.playback;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum VidSourceTag implements WireEnum {
  VidSourceTagUnknown(0),
  VidSourceTagTeacher(1),
  VidSourceTagStudent(2),
  VidSourceTagStage(3),
  VidSourceTagLinkMic(4),
  VidSourceTagCollectiveSpeech(5),
  VidSourceTagPrivateLinkMic(6);

  public static final ProtoAdapter<VidSourceTag> ADAPTER = new ProtoAdapter_VidSourceTag();

  /**
   * The number written on the wire; getValue returns it to the adapter.
   */
  private final int value;

  VidSourceTag(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static VidSourceTag fromValue(int value) {
    switch (value) {
      case 0: return VidSourceTagUnknown;
      case 1: return VidSourceTagTeacher;
      case 2: return VidSourceTagStudent;
      case 3: return VidSourceTagStage;
      case 4: return VidSourceTagLinkMic;
      case 5: return VidSourceTagCollectiveSpeech;
      case 6: return VidSourceTagPrivateLinkMic;
      // Any number outside 0 to 6 gives null, which the adapter treats as a constant it cannot
      // name.
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_VidSourceTag extends EnumAdapter<VidSourceTag> {
    ProtoAdapter_VidSourceTag() {
      super(VidSourceTag.class);
    }

    @Override
    protected VidSourceTag fromValue(int value) {
      // Lets EnumAdapter turn a decoded varint back into a constant through the same switch.
      return VidSourceTag.fromValue(value);
    }
  }
}
