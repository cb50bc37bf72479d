/*
 * Numbers seven business kinds, 0 through 6, for use as an enum field in Wire protobuf messages.
 * getValue gives the number written on encode. Decoding reads a varint and passes it through
 * fromValue, which returns null for numbers outside 0 to 6. The Wire adapter then treats such a
 * number as not found rather than mapping it to a constant.
 */
package edu.drariza.common;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum StimulateBizType implements WireEnum {
  StimulateBizTypeUnknown(0),

  StimulateBizTypeTeacherSend(1),

  StimulateBizTypeCompleteRoom(2),

  StimulateBizTypeSign(3),

  StimulateBizTypeQuiz(4),

  StimulateBizTypeFollow(5),

  StimulateBizTypeVote(6);

  public static final ProtoAdapter<StimulateBizType> ADAPTER = new ProtoAdapter_StimulateBizType();

  private final int value;

  StimulateBizType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static StimulateBizType fromValue(int value) {
    // Each constant needs a matching case here, or its number decodes as not found.
    switch (value) {
      case 0: return StimulateBizTypeUnknown;
      case 1: return StimulateBizTypeTeacherSend;
      case 2: return StimulateBizTypeCompleteRoom;
      case 3: return StimulateBizTypeSign;
      case 4: return StimulateBizTypeQuiz;
      case 5: return StimulateBizTypeFollow;
      case 6: return StimulateBizTypeVote;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_StimulateBizType extends EnumAdapter<StimulateBizType> {
    ProtoAdapter_StimulateBizType() {
      super(StimulateBizType.class);
    }

    @Override
    protected StimulateBizType fromValue(int value) {
      return StimulateBizType.fromValue(value);
    }
  }
}
