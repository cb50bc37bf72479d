/*
 * Holds one question's answer: a question id, the user's answer text, an AnswerState and a list of
 * detail strings, as an immutable protobuf message that can also be parcelled on Android. The list
 * is copied into a read-only form at construction and into a mutable one by newBuilder, so a
 * message and its builders never share a list. The adapter writes tags 1 to 3 once each and writes
 * one tag-4 field per list element. Decoding appends each tag-4 value to the builder's list in
 * order. Unknown tags and unrecognised enum numbers are kept and written back out on encode.
 */
package edu.drariza.quiz;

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
import java.util.List;

import okio.ByteString;

public final class UserQuestionAnswer extends AndroidMessage<UserQuestionAnswer, UserQuestionAnswer.Builder> {
  /**
   * This is the adapter that CREATOR, the superclass and the field annotations refer to.
   */
  public static final ProtoAdapter<UserQuestionAnswer> ADAPTER = new ProtoAdapter_UserQuestionAnswer();

  public static final Parcelable.Creator<UserQuestionAnswer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * A new Builder starts from these DEFAULT_ values; the constructors do not apply them.
   */
  public static final String DEFAULT_QUESTION_ID = "";

  public static final String DEFAULT_USER_ANSWERS = "";

  public static final AnswerState DEFAULT_IMPORT_ANSWER_STATE = AnswerState.AnswerStateUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String question_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String user_answers;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.quiz.AnswerState#ADAPTER"
  )
  public final AnswerState import_answer_state;

  /**
   * A repeated field: each element goes on the wire as its own tag-4 string.
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> import_answer_detail;

  public UserQuestionAnswer(String question_id, String user_answers,
      AnswerState import_answer_state, List<String> import_answer_detail) {
    // Supplies empty unknown fields; the list rules of the constructor below still apply.
    this(question_id, user_answers, import_answer_state, import_answer_detail, ByteString.EMPTY);
  }

  public UserQuestionAnswer(String question_id, String user_answers,
      AnswerState import_answer_state, List<String> import_answer_detail, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.question_id = question_id;
    this.user_answers = user_answers;
    this.import_answer_state = import_answer_state;
    // The message keeps a read-only copy of the list, so later changes to the caller's or a
    // builder's list do not reach it; equals, hashCode and toString call the list directly and
    // rely on it being non-null.
    this.import_answer_detail = Internal.immutableCopyOf("import_answer_detail", import_answer_detail);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.question_id = question_id;
    builder.user_answers = user_answers;
    builder.import_answer_state = import_answer_state;
    // The builder gets a mutable copy, so it can be edited or appended to without touching this
    // message.
    builder.import_answer_detail = Internal.copyOf(import_answer_detail);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserQuestionAnswer)) return false;
    UserQuestionAnswer o = (UserQuestionAnswer) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(question_id, o.question_id)
        && Internal.equals(user_answers, o.user_answers)
        && Internal.equals(import_answer_state, o.import_answer_state)
        && import_answer_detail.equals(o.import_answer_detail);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (question_id != null ? question_id.hashCode() : 0);
      result = result * 37 + (user_answers != null ? user_answers.hashCode() : 0);
      result = result * 37 + (import_answer_state != null ? import_answer_state.hashCode() : 0);
      // The list's hash depends on order, so [x, y] and [y, x] usually hash differently.
      result = result * 37 + import_answer_detail.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (question_id != null) builder.append(", question_id=").append(question_id);
    if (user_answers != null) builder.append(", user_answers=").append(user_answers);
    if (import_answer_state != null) builder.append(", import_answer_state=").append(import_answer_state);
    // Unlike the other fields, which are left out only when null, the list is left out when it is
    // empty.
    if (!import_answer_detail.isEmpty()) builder.append(", import_answer_detail=").append(import_answer_detail);
    return builder.replace(0, 2, "UserQuestionAnswer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserQuestionAnswer, Builder> {
    public String question_id;

    public String user_answers;

    public AnswerState import_answer_state;

    public List<String> import_answer_detail;

    public Builder() {
      question_id = "";
      user_answers = "";
      import_answer_state = AnswerState.AnswerStateUnknown;
      // The list must be mutable, because decode appends to it one value at a time.
      import_answer_detail = Internal.newMutableList();
    }

    public Builder question_id(String question_id) {
      this.question_id = question_id;
      return this;
    }

    public Builder user_answers(String user_answers) {
      this.user_answers = user_answers;
      return this;
    }

    public Builder import_answer_state(AnswerState import_answer_state) {
      this.import_answer_state = import_answer_state;
      return this;
    }

    public Builder import_answer_detail(List<String> import_answer_detail) {
      // Elements are checked for null, but the list itself is stored without copying, so changes
      // to it before build() still show up; build() then takes its own copy through the
      // constructor.
      Internal.checkElementsNotNull(import_answer_detail);
      this.import_answer_detail = import_answer_detail;
      return this;
    }

    @Override
    public UserQuestionAnswer build() {
      // The list is copied here, so the builder can be reused without affecting messages it
      // already built.
      return new UserQuestionAnswer(question_id, user_answers, import_answer_state, import_answer_detail, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserQuestionAnswer extends ProtoAdapter<UserQuestionAnswer> {
    public ProtoAdapter_UserQuestionAnswer() {
      super(FieldEncoding.LENGTH_DELIMITED, UserQuestionAnswer.class);
    }

    @Override
    public int encodedSize(UserQuestionAnswer value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.question_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_answers)
          + AnswerState.ADAPTER.encodedSizeWithTag(3, value.import_answer_state)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(4, value.import_answer_detail)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserQuestionAnswer value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.question_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_answers);
      AnswerState.ADAPTER.encodeWithTag(writer, 3, value.import_answer_state);
      // The strings are written in list order as separate tag-4 fields.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 4, value.import_answer_detail);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserQuestionAnswer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token bounds this message; nextTag returns -1 at its end.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.question_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_answers(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              // If the number has no AnswerState constant, the catch below keeps it under tag 3 as
              // a VARINT unknown field.
              builder.import_answer_state(AnswerState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          // Repeats add up here instead of overwriting: tag-4 values "x" then "y" decode to [x,
          // y].
          case 4: builder.import_answer_detail.add(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The reader holds skipped fields until endMessageAndGetUnknownFields hands them back.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserQuestionAnswer redact(UserQuestionAnswer value) {
      // newBuilder copies the list and the three values, so only the unknown fields are dropped by
      // redaction.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
