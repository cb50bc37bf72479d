/*
 * Stores an option key, the user's answer text and an AnswerState as an immutable protobuf message
 * that also implements Android's Parcelable through its adapter. Values come in through the
 * constructors or the Builder. The private adapter writes them under tags 1 to 3, and it reads by
 * filling a new Builder until the message ends and then calling build(). Unrecognised tags and
 * enum numbers are carried along as unknown fields, and they count toward equality and hashing.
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

public final class UserOptionRecord extends AndroidMessage<UserOptionRecord, UserOptionRecord.Builder> {
  /**
   * CREATOR and the superclass both use this adapter, so parcels and encode share one format.
   */
  public static final ProtoAdapter<UserOptionRecord> ADAPTER = new ProtoAdapter_UserOptionRecord();

  public static final Parcelable.Creator<UserOptionRecord> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_OPTION_KEY = "";

  public static final String DEFAULT_USER_ANSWERS = "";

  /**
   * The constructors do not fall back to these DEFAULT_ values; only the Builder starts from them.
   */
  public static final AnswerState DEFAULT_ANSWER_STATE = AnswerState.AnswerStateUnknown;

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
  public final AnswerState answer_state;

  public UserOptionRecord(String option_key, String user_answers, AnswerState answer_state) {
    // Use this constructor when there are no kept unknown fields.
    this(option_key, user_answers, answer_state, ByteString.EMPTY);
  }

  public UserOptionRecord(String option_key, String user_answers, AnswerState answer_state,
      ByteString unknownFields) {
    // The fields are stored exactly as given, null included.
    super(ADAPTER, unknownFields);
    this.option_key = option_key;
    this.user_answers = user_answers;
    this.answer_state = answer_state;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.option_key = option_key;
    builder.user_answers = user_answers;
    builder.answer_state = answer_state;
    // Copying the unknown fields here keeps them through a rebuild or a redact.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UserOptionRecord)) return false;
    UserOptionRecord o = (UserOptionRecord) other;
    // All four parts must match, unknown bytes included, and Internal.equals treats two nulls as
    // equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(option_key, o.option_key)
        && Internal.equals(user_answers, o.user_answers)
        && Internal.equals(answer_state, o.answer_state);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field after the first call; 0 is the marker for "not yet
    // computed".
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with a multiplier of 37 and null counts as 0; with unknown hash u
      // and only option_key set (hash k) the result is 1369 times (37u+k).
      result = result * 37 + (option_key != null ? option_key.hashCode() : 0);
      result = result * 37 + (user_answers != null ? user_answers.hashCode() : 0);
      result = result * 37 + (answer_state != null ? answer_state.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (option_key != null) builder.append(", option_key=").append(option_key);
    if (user_answers != null) builder.append(", user_answers=").append(user_answers);
    if (answer_state != null) builder.append(", answer_state=").append(answer_state);
    // The first two characters are the separator added by the first present field; they are
    // swapped for "UserOptionRecord{", so option_key "a" alone gives
    // "UserOptionRecord{option_key=a}".
    return builder.replace(0, 2, "UserOptionRecord{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UserOptionRecord, Builder> {
    public String option_key;

    public String user_answers;

    public AnswerState answer_state;

    /**
     * Starting from "" and AnswerStateUnknown means build() never yields a null field unless a
     * setter passed null.
     */
    public Builder() {
      option_key = "";
      user_answers = "";
      answer_state = AnswerState.AnswerStateUnknown;
    }

    public Builder option_key(String option_key) {
      this.option_key = option_key;
      return this;
    }

    public Builder user_answers(String user_answers) {
      this.user_answers = user_answers;
      return this;
    }

    public Builder answer_state(AnswerState answer_state) {
      this.answer_state = answer_state;
      return this;
    }

    @Override
    public UserOptionRecord build() {
      // The unknown fields gathered in the builder become the message's unknownFields.
      return new UserOptionRecord(option_key, user_answers, answer_state, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UserOptionRecord extends ProtoAdapter<UserOptionRecord> {
    public ProtoAdapter_UserOptionRecord() {
      super(FieldEncoding.LENGTH_DELIMITED, UserOptionRecord.class);
    }

    @Override
    public int encodedSize(UserOptionRecord value) {
      // Each field is sized with its tag the way encode writes it, a null field adds 0, and the
      // kept unknown bytes are added at their raw length.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.option_key)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.user_answers)
          + AnswerState.ADAPTER.encodedSizeWithTag(3, value.answer_state)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UserOptionRecord value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.option_key);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.user_answers);
      AnswerState.ADAPTER.encodeWithTag(writer, 3, value.answer_state);
      // Appending the kept bytes lets fields from a newer schema pass through unchanged.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UserOptionRecord decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage must come before the tag loop and be paired with
      // endMessageAndGetUnknownFields using the same token.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // The last occurrence of tag 1 or 2 wins, because the setter overwrites.
          case 1: builder.option_key(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.user_answers(ProtoAdapter.STRING.decode(reader)); break;
          case 3: {
            try {
              builder.answer_state(AnswerState.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // The raw enum number is kept under tag 3 as a VARINT, so re-encoding writes it back
              // even though answer_state keeps its default.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Skipped fields are collected by the reader and added to the builder after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UserOptionRecord redact(UserOptionRecord value) {
      // Redaction keeps option_key, user_answers and answer_state and removes only the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
