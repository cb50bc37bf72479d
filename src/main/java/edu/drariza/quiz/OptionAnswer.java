/*
 * Holds a protocol buffer message with an answer type, a repeated list of answer result strings
 * and an option key, and converts it to and from Wire binary form and Android parcels. The message
 * is immutable because its constructor copies the list into an unmodifiable one. Builder keeps a
 * mutable list, and decode appends one element to it for each tag-2 field it reads. Unrecognised
 * tags are kept in unknownFields and written back unchanged on encode.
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

public final class OptionAnswer extends AndroidMessage<OptionAnswer, OptionAnswer.Builder> {
  public static final ProtoAdapter<OptionAnswer> ADAPTER = new ProtoAdapter_OptionAnswer();

  public static final Parcelable.Creator<OptionAnswer> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_ANSWER_TYPE = "";

  public static final String DEFAULT_OPTION_KEY = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String answer_type;

  /**
   * equals, hashCode and toString below call methods on this list without a null check, so it has
   * to be non-null; Builder starts it as an empty list.
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING",
      label = WireField.Label.REPEATED
  )
  public final List<String> answer_result;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String option_key;

  public OptionAnswer(String answer_type, List<String> answer_result, String option_key) {
    this(answer_type, answer_result, option_key, ByteString.EMPTY);
  }

  public OptionAnswer(String answer_type, List<String> answer_result, String option_key,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.answer_type = answer_type;
    // Copying here means later changes to the caller's list, including the Builder's own list, do
    // not reach this message.
    this.answer_result = Internal.immutableCopyOf("answer_result", answer_result);
    this.option_key = option_key;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.answer_type = answer_type;
    // Gives the Builder a separate mutable copy, so adding to builder.answer_result does not touch
    // this message's unmodifiable list.
    builder.answer_result = Internal.copyOf(answer_result);
    builder.option_key = option_key;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof OptionAnswer)) return false;
    OptionAnswer o = (OptionAnswer) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(answer_type, o.answer_type)
        && answer_result.equals(o.answer_result)
        && Internal.equals(option_key, o.option_key);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, where 0 means not computed. Each step
    // multiplies by 37 and adds the next part, with a null string counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (answer_type != null ? answer_type.hashCode() : 0);
      result = result * 37 + answer_result.hashCode();
      result = result * 37 + (option_key != null ? option_key.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (answer_type != null) builder.append(", answer_type=").append(answer_type);
    // An empty list is left out of the text, as null strings are. With both strings null and the
    // list empty, the result is "OptionAnswer{}".
    if (!answer_result.isEmpty()) builder.append(", answer_result=").append(answer_result);
    if (option_key != null) builder.append(", option_key=").append(option_key);
    return builder.replace(0, 2, "OptionAnswer{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<OptionAnswer, Builder> {
    public String answer_type;

    public List<String> answer_result;

    public String option_key;

    /**
     * Unlike the message constructor, the Builder starts with empty strings and a fresh mutable
     * list; decode depends on that list when it calls add.
     */
    public Builder() {
      answer_type = DEFAULT_ANSWER_TYPE;
      answer_result = Internal.newMutableList();
      option_key = DEFAULT_OPTION_KEY;
    }

    public Builder answer_type(String answer_type) {
      this.answer_type = answer_type;
      return this;
    }

    public Builder answer_result(List<String> answer_result) {
      // Throws if any element is null. The list itself is stored, not copied, so changes to it
      // before build() appear in the built message, and changes after build() do not.
      Internal.checkElementsNotNull(answer_result);
      this.answer_result = answer_result;
      return this;
    }

    public Builder option_key(String option_key) {
      this.option_key = option_key;
      return this;
    }

    @Override
    public OptionAnswer build() {
      return new OptionAnswer(answer_type, answer_result, option_key, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_OptionAnswer extends ProtoAdapter<OptionAnswer> {
    public ProtoAdapter_OptionAnswer() {
      super(FieldEncoding.LENGTH_DELIMITED, OptionAnswer.class);
    }

    @Override
    public int encodedSize(OptionAnswer value) {
      // asRepeated sizes each string as its own tag-2 field. An empty list adds 0, and ["a","b"]
      // adds 6 bytes: 3 per entry, made of one tag byte, one length byte and one character.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.answer_type)
          + ProtoAdapter.STRING.asRepeated().encodedSizeWithTag(2, value.answer_result)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.option_key)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, OptionAnswer value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.answer_type);
      // Writes one tag-2 field per element in list order, matching decode, which appends in the
      // order it reads them.
      ProtoAdapter.STRING.asRepeated().encodeWithTag(writer, 2, value.answer_result);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.option_key);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public OptionAnswer decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.answer_type(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag-2 field appends one string, so repeated entries accumulate instead of
          // replacing each other, and entries spread through the message come back in order.
          case 2: builder.answer_result.add(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.option_key(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public OptionAnswer redact(OptionAnswer value) {
      // No field here is redacted, so redaction only drops the unknown fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
