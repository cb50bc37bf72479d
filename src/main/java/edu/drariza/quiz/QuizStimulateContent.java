/*
 * Defines an immutable protobuf message with three string fields under tags 1 to 3, which can be
 * built, compared, printed, encoded, decoded and passed through Android parcels. Instances come
 * either from the Builder or from ADAPTER.decode, which fills a Builder tag by tag and keeps
 * unrecognised tags as unknown-field bytes. encodedSize and encode walk the same tags in the same
 * order, so the length prefix matches the bytes written. newBuilder copies a message back into a
 * Builder, and redact uses that copy to drop the unknown fields.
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

public final class QuizStimulateContent extends AndroidMessage<QuizStimulateContent, QuizStimulateContent.Builder> {
  /**
   * This shared codec is used by the constructors through super, by CREATOR and by the Wire
   * runtime; it is declared before CREATOR because static initialisers run top to bottom and
   * CREATOR needs a non-null adapter.
   */
  public static final ProtoAdapter<QuizStimulateContent> ADAPTER = new ProtoAdapter_QuizStimulateContent();

  public static final Parcelable.Creator<QuizStimulateContent> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults match the empty strings the Builder starts with, but the constructor does not
   * apply them, so a directly constructed message may hold null.
   */
  public static final String DEFAULT_QUIZ_ID = "";

  public static final String DEFAULT_SUBMIT_USER_ID = "";

  public static final String DEFAULT_STIMULATE_CONTENT = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String quiz_id;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String submit_user_id;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stimulate_content;

  public QuizStimulateContent(String quiz_id, String submit_user_id, String stimulate_content) {
    this(quiz_id, submit_user_id, stimulate_content, ByteString.EMPTY);
  }

  public QuizStimulateContent(String quiz_id, String submit_user_id, String stimulate_content,
      ByteString unknownFields) {
    // Hands ADAPTER and the retained unknown bytes to the base class, which returns them from
    // unknownFields() for equals, hashCode, encode and newBuilder.
    super(ADAPTER, unknownFields);
    this.quiz_id = quiz_id;
    this.submit_user_id = submit_user_id;
    this.stimulate_content = stimulate_content;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.quiz_id = quiz_id;
    builder.submit_user_id = submit_user_id;
    builder.stimulate_content = stimulate_content;
    // Unknown fields are carried over so that rebuilding and re-encoding keeps the tags this class
    // does not understand.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof QuizStimulateContent)) return false;
    QuizStimulateContent o = (QuizStimulateContent) other;
    // Unknown bytes count towards equality, so two messages with the same three strings but
    // different unrecognised fields are not equal; Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(quiz_id, o.quiz_id)
        && Internal.equals(submit_user_id, o.submit_user_id)
        && Internal.equals(stimulate_content, o.stimulate_content);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, and 0 means not yet computed, so a real hash
    // of 0 is recomputed on each call; a null field adds 0 to the base-37 sum.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (quiz_id != null ? quiz_id.hashCode() : 0);
      result = result * 37 + (submit_user_id != null ? submit_user_id.hashCode() : 0);
      result = result * 37 + (stimulate_content != null ? stimulate_content.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (quiz_id != null) builder.append(", quiz_id=").append(quiz_id);
    if (submit_user_id != null) builder.append(", submit_user_id=").append(submit_user_id);
    if (stimulate_content != null) builder.append(", stimulate_content=").append(stimulate_content);
    // Swaps the leading ", " for the class-name prefix: with only quiz_id "q1" set, ", quiz_id=q1"
    // becomes "QuizStimulateContent{quiz_id=q1}". With every field null the builder is empty,
    // replace clamps its end to 0, and the result is "QuizStimulateContent{}".
    return builder.replace(0, 2, "QuizStimulateContent{").append('}').toString();
  }

  private static final class ProtoAdapter_QuizStimulateContent extends ProtoAdapter<QuizStimulateContent> {
    public ProtoAdapter_QuizStimulateContent() {
      super(FieldEncoding.LENGTH_DELIMITED, QuizStimulateContent.class);
    }

    @Override
    public int encodedSize(QuizStimulateContent value) {
      // This total must agree with encode, because the writer uses it as the length prefix; a null
      // field adds 0 bytes since it is not written.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.quiz_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.submit_user_id)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.stimulate_content)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, QuizStimulateContent value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.quiz_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.submit_user_id);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.stimulate_content);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public QuizStimulateContent decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message began and must be handed back to
      // endMessageAndGetUnknownFields to collect the unknown fields read in between.
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag appears twice, the setter call
      // overwrites the earlier value, so the last one wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.quiz_id(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.submit_user_id(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.stimulate_content(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // The skipped field is kept by the reader rather than dropped, so re-encoding writes
            // it back out.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public QuizStimulateContent redact(QuizStimulateContent value) {
      // None of the three strings is marked redacted, so redaction only removes the unknown
      // fields.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<QuizStimulateContent, Builder> {
    public String quiz_id;

    public String submit_user_id;

    public String stimulate_content;

    /**
     * Every string starts at "", so a message decoded with missing tags, or built without setters,
     * holds empty strings rather than null.
     */
    public Builder() {
      quiz_id = "";
      submit_user_id = "";
      stimulate_content = "";
    }

    public Builder quiz_id(String quiz_id) {
      this.quiz_id = quiz_id;
      return this;
    }

    public Builder submit_user_id(String submit_user_id) {
      this.submit_user_id = submit_user_id;
      return this;
    }

    public Builder stimulate_content(String stimulate_content) {
      this.stimulate_content = stimulate_content;
      return this;
    }

    @Override
    public QuizStimulateContent build() {
      return new QuizStimulateContent(quiz_id, submit_user_id, stimulate_content, super.buildUnknownFields());
    }
  }
}
