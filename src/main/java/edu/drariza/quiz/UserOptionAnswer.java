/*
 * Holds one answer to an option (an option key, the user's answer text and an AnswerState) as an
 * immutable protobuf message that can also be passed through Android Parcels. Instances come from
 * the constructors or the nested Builder. The nested adapter writes the fields under tags 1 to 3,
 * and it decodes by filling a fresh Builder and then calling build(). Tags the adapter does not
 * know, and enum numbers with no AnswerState constant, are kept as unknown fields, so they are
 * written back out when the message is encoded again. The hash code is computed once and then
 * cached.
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

import okio.ByteString;

public final class UserOptionAnswer extends AndroidMessage<UserOptionAnswer, UserOptionAnswer.Builder> {
  /**
   * This one shared adapter sizes, writes, reads and redacts the message; the superclass
   * constructor and CREATOR both take it.
   */
  public static final ProtoAdapter<UserOptionAnswer> ADAPTER = new ProtoAdapter_UserOptionAnswer();

  /**
   * Parcel reads and writes go through ADAPTER, so a parcel holds the same protobuf bytes that
   * encode produces.
   */
  public static final Parcelable.Creator<UserOptionAnswer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ values match what a new Builder starts with; the constructors do not apply
   * them, so a null passed to a constructor stays null.
   */
  public static final String DEFAULT_OPTION_KEY = "";

  public static final String DEFAULT_USER_ANSWERS = "";

  public static final AnswerState DEFAULT_IMPORT_ANSWER_STATE = AnswerState.AnswerStateUnknown;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String option_key;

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

  public UserOptionAnswer(String option_key, String user_answers,
      AnswerState import_answer_state) {
    // Passes ByteString.EMPTY rather than null when no unknown fields were kept.
    this(option_key, user_answers, import_answer_state, ByteString.EMPTY);
  }

  public UserOptionAnswer(String option_key, String user_answers,
      AnswerState import_answer_state, ByteString unknownFields) {
    // No field is null-checked here; equals, hashCode and toString all allow null values.
    super(ADAPTER, unknownFields);
    this.option_key = option_key;
    this.user_answers = user_answers;
    this.import_answer_state = import_answer_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.option_key = option_key;
    builder.user_answers = user_answers;
    builder.import_answer_state = import_answer_state;
    // The kept unknown bytes are copied onto the builder too, so calling build() on an unchanged
    // builder gives an equal message.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserOptionAnswer)) return false;
    UserOptionAnswer o = (UserOptionAnswer) other;
    // Unknown fields are compared as well, so two messages with the same three values but
    // different kept bytes are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(option_key, o.option_key)
        && Internal.equals(user_answers, o.user_answers)
        && Internal.equals(import_answer_state, o.import_answer_state);
  }

  @Override
  public int hashCode() {
    // The hashCode field is inherited, and 0 means not computed yet; a hash that really is 0 is
    // simply recomputed on each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, with null adding 0. For
      // example, with unknown-field hash u and only option_key set (hash k), the steps give 37u+k,
      // then 37 times that, then 1369 times (37u+k), and int overflow wraps.
      result = result * 37 + (option_key != null ? option_key.hashCode() : 0);
      result = result * 37 + (user_answers != null ? user_answers.hashCode() : 0);
      result = result * 37 + (import_answer_state != null ? import_answer_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    // Each present field is appended with a leading ", " separator; null fields are left out.
    if (option_key != null) builder.append(", option_key=").append(option_key);
    if (user_answers != null) builder.append(", user_answers=").append(user_answers);
    if (import_answer_state != null) builder.append(", import_answer_state=").append(import_answer_state);
    // replace turns the first ", " into the class prefix: only option_key "a" gives ",
    // option_key=a", which becomes "UserOptionAnswer{option_key=a}", and an empty buffer becomes
    // "UserOptionAnswer{}".
    return builder.replace(0, 2, "UserOptionAnswer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserOptionAnswer, Builder> {
    public String option_key;

    public String user_answers;

    public AnswerState import_answer_state;

    /**
     * A new builder starts from the DEFAULT_ values, so a message built without any setters has
     * all three fields non-null.
     */
    public Builder() {
      option_key = "";
      user_answers = "";
      import_answer_state = AnswerState.AnswerStateUnknown;
    }

    public Builder option_key(String option_key) {
      this.option_key = option_key;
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

    @Override
    public UserOptionAnswer build() {
      // buildUnknownFields gathers the bytes added through addUnknownField(s) during decode or
      // newBuilder.
      return new UserOptionAnswer(option_key, user_answers, import_answer_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserOptionAnswer extends ProtoAdapter<UserOptionAnswer> {
    public ProtoAdapter_UserOptionAnswer() {
      super(FieldEncoding.LENGTH_DELIMITED, UserOptionAnswer.class);
    }

    @Override
    public int encodedSize(UserOptionAnswer value) {
      // This size must match what encode writes: a null field adds 0, and the kept unknown bytes
      // count at their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.option_key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_answers)
          + AnswerState.ADAPTER.encodedSizeWithTag(3, value.import_answer_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserOptionAnswer value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.option_key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_answers);
      AnswerState.ADAPTER.encodeWithTag(writer, 3, value.import_answer_state);
      // The kept unknown bytes go after the known fields, so fields this code did not recognise
      // survive a decode and re-encode.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserOptionAnswer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where the message ends; nextTag returns -1 there, which ends the loop.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // If a tag appears more than once, the later value overwrites the earlier one.
          case 1: builder.option_key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_answers(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.import_answer_state(AnswerState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An unrecognised enum number is not lost: it is kept as a VARINT unknown field
              // under tag 3, and the state stays at its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader records the skipped field itself and returns it from
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserOptionAnswer redact(UserOptionAnswer value) {
      Builder builder = value.newBuilder();
      // No field is marked as redacted, so redaction only drops the unknown fields and keeps all
      // three values.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
