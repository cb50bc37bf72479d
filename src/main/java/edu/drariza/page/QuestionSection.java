/*
 * Protobuf enum naming which part of a question is meant, mapping each constant to its wire number
 * 0, 1 or 2 and back through getValue and fromValue.
 */
package edu.drariza.page;

import com.squareup.wire.EnumAdapter;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireEnum;

public enum QuestionSection implements WireEnum {
  QuestionSectionUnknown(0),

  QuestionSectionContent(1),

  QuestionSectionAnswer(2);

  public static final ProtoAdapter<QuestionSection> ADAPTER = new ProtoAdapter_QuestionSection();

  private final int value;

  QuestionSection(int value) {
    this.value = value;
  }

  @Override
  public int getValue() {
    return value;
  }

  public static QuestionSection fromValue(int value) {
    switch (value) {
      case 0: return QuestionSectionUnknown;
      case 1: return QuestionSectionContent;
      case 2: return QuestionSectionAnswer;
      // Unrecognised numbers return null, which EnumAdapter turns into
      // EnumConstantNotFoundException; QuizPageInfo.decode catches that and keeps the raw number
      // as an unknown field.
      default: return null;
    }
  }

  private static final class ProtoAdapter_QuestionSection extends EnumAdapter<QuestionSection> {
    ProtoAdapter_QuestionSection() {
      super(QuestionSection.class);
    }

    @Override
    protected QuestionSection fromValue(int value) {
      return QuestionSection.fromValue(value);
    }
  }
}
