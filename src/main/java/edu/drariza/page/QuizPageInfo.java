/*
 * Immutable protobuf message naming a quiz, a question within it and a QuestionSection, plus
 * unrecognised wire bytes. The Builder starts from the DEFAULT_ values (empty strings and
 * QuestionSectionUnknown); ProtoAdapter_QuizPageInfo.decode fills one and builds it, while encode
 * and encodedSize walk tags 1 to 3 in the same order. The public constructor stores its arguments
 * as given, so fields may be null, and equals, hashCode and toString each handle null.
 */
package edu.drariza.page;

import android.os.Parcelable;

import com.squareup.wire.AndroidMessage;
import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class QuizPageInfo extends AndroidMessage<QuizPageInfo, QuizPageInfo.Builder> {
  public static final ProtoAdapter<QuizPageInfo> ADAPTER = new ProtoAdapter_QuizPageInfo();

  public static final Parcelable.Creator<QuizPageInfo> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_QUIZ_ID = "";

  public static final String DEFAULT_QUESTION_ID = "";

  public static final QuestionSection DEFAULT_QUESTION_SECTION = QuestionSection.QuestionSectionUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.page.QuestionSection#ADAPTER"
  )
  public final QuestionSection question_section;

  public QuizPageInfo(String quiz_id, String question_id, QuestionSection question_section) {
    this(quiz_id, question_id, question_section, ByteString.EMPTY);
  }

  public QuizPageInfo(String quiz_id, String question_id, QuestionSection question_section,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // No null check or default is applied here; defaults come only from the Builder.
    this.quiz_id = quiz_id;
    this.question_id = question_id;
    this.question_section = question_section;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.question_id = question_id;
    builder.question_section = question_section;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizPageInfo)) return false;
    QuizPageInfo o = (QuizPageInfo) other;
    // Internal.equals treats two nulls as equal, so null fields match each other.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(question_section, o.question_section);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // A null field contributes 0; for example, a null quiz_id leaves result as the unknown-field
      // hash times 37.
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (question_section != null ? question_section.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (question_section != null) builder.append(", question_section=").append(question_section);
    // Null fields are omitted; with all three null the output is QuizPageInfo{}.
    return builder.replace(0, 2, "QuizPageInfo{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<QuizPageInfo, Builder> {
    public String quiz_id;

    public String question_id;

    public QuestionSection question_section;

    /**
     * Defaults match the DEFAULT_ constants, so an unset field builds as empty text or
     * QuestionSectionUnknown rather than null.
     */
    public Builder() {
      quiz_id = "";
      question_id = "";
      question_section = QuestionSection.QuestionSectionUnknown;
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder question_section(QuestionSection question_section) {
      this.question_section = question_section;
      return this;
    }

    @Override
    public QuizPageInfo build() {
      return new QuizPageInfo(quiz_id, question_id, question_section, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_QuizPageInfo extends ProtoAdapter<QuizPageInfo> {
    public ProtoAdapter_QuizPageInfo() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizPageInfo.class);
    }

    @Override
    public QuizPageInfo decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A field seen more than once keeps its last value, since each setter overwrites the
      // previous one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.question_section(QuestionSection.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              // An enum number with no constant, such as 7, is stored as an unknown varint field
              // under tag 3, so re-encoding writes it back while question_section keeps its
              // previous value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Merges the skipped fields collected by the reader with any unknown enum values added
      // above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, QuizPageInfo value) throws IOException {
      // encodeWithTag writes nothing for a null value, so a null field is absent from the output.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.question_id);
      QuestionSection.ADAPTER.encodeWithTag(writer, 3, value.question_section);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(QuizPageInfo value) {
      // Must sum exactly what encode writes, field by field, plus the raw unknown bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.question_id)
          + QuestionSection.ADAPTER.encodedSizeWithTag(3, value.question_section)
          + value.unknownFields().size();
    }

    @Override
    public QuizPageInfo redact(QuizPageInfo value) {
      Builder builder = value.newBuilder();
      // No field is marked redacted, so only the unknown bytes are removed.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
