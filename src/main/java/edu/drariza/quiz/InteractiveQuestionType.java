/*
 * Lists the interactive question kinds as a Wire enum, numbered from 0 for unknown up to 4, and
 * each constant's number is what is written to and read from the wire.
 */
package edu.drariza.quiz;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum InteractiveQuestionType implements WireEnum {
  InteractiveQuestionTypeUnknown(0),

  InteractiveQuestionTypeClick(1),

  InteractiveQuestionTypeDrag(2),

  InteractiveQuestionTypeLine(3),

  InteractiveQuestionTypeFill(4);

  /**
   * Encodes a constant as its getValue() number. On decode, a number that fromValue maps to null
   * makes the adapter throw EnumConstantNotFoundException, which a message adapter can catch to
   * keep the number as an unknown field.
   */
  public static final ProtoAdapter<InteractiveQuestionType> ADAPTER = new ProtoAdapter_InteractiveQuestionType();

  private final int value;

  private InteractiveQuestionType(int value) {
    this.value = value;
  }

  /**
   * Return the constant for {@code value} or null.
   */
  public static InteractiveQuestionType fromValue(int value) {
    // For example, 2 gives InteractiveQuestionTypeDrag and 5 gives null.
    switch (value) {
      case 0: return InteractiveQuestionTypeUnknown;
      case 1: return InteractiveQuestionTypeClick;
      case 2: return InteractiveQuestionTypeDrag;
      case 3: return InteractiveQuestionTypeLine;
      case 4: return InteractiveQuestionTypeFill;
      default: return null;
    }
  }

  @Override
  public int getValue() {
    return value;
  }

  private static final class ProtoAdapter_InteractiveQuestionType extends EnumAdapter<InteractiveQuestionType> {
    ProtoAdapter_InteractiveQuestionType() {
      super(InteractiveQuestionType.class);
    }

    @Override
    protected InteractiveQuestionType fromValue(int value) {
      return InteractiveQuestionType.fromValue(value);
    }
  }
}
