/*
 * Holds a protocol buffer message with an error number, an error text, a submitted flag and a
 * nested UserQuizRecord, and converts it to and from Wire binary form and Android parcels.
 * Instances are immutable. The nested Builder collects field values, and build() creates the
 * message from them. The private adapter reads and writes the four tagged fields and carries
 * unrecognised fields along in unknownFields. CREATOR is built from the same ADAPTER, so
 * parcelling uses the same binary encoding.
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

import edu.drariza.common.ErrNo;

import java.io.IOException;

import okio.ByteString;

public final class GetUserQuizRecordResponse extends AndroidMessage<GetUserQuizRecordResponse, GetUserQuizRecordResponse.Builder> {
  public static final ProtoAdapter<GetUserQuizRecordResponse> ADAPTER = new ProtoAdapter_GetUserQuizRecordResponse();

  public static final Parcelable.Creator<GetUserQuizRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These defaults are applied only by Builder(); the public constructors store whatever they are
   * given, including null.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Boolean DEFAULT_HAS_SUBMITTED = false;

  /**
   * The tag numbers 1 to 4 here must match the hard-coded ones in encodedSize, encode and decode
   * below, or a field would be written under one tag and read back as another or as unknown.
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.ErrNo#ADAPTER"
  )
  public final ErrNo err_no;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String err_tips;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean has_submitted;

  /**
   * This field has no default, so it stays null unless it is set or decoded.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.quiz.UserQuizRecord#ADAPTER"
  )
  public final UserQuizRecord user_quiz_record;

  public GetUserQuizRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      UserQuizRecord user_quiz_record) {
    this(err_no, err_tips, has_submitted, user_quiz_record, ByteString.EMPTY);
  }

  public GetUserQuizRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      UserQuizRecord user_quiz_record, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.has_submitted = has_submitted;
    this.user_quiz_record = user_quiz_record;
  }

  /**
   * Copies every field and the unknown bytes into a fresh Builder, so a caller can change and
   * rebuild a copy while this instance stays as it is.
   */
  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.has_submitted = has_submitted;
    builder.user_quiz_record = user_quiz_record;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserQuizRecordResponse)) return false;
    GetUserQuizRecordResponse o = (GetUserQuizRecordResponse) other;
    // Unknown fields take part in equality, so two responses with the same four fields but
    // different unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(has_submitted, o.has_submitted)
        && Internal.equals(user_quiz_record, o.user_quiz_record);
  }

  @Override
  public int hashCode() {
    // hashCode is an inherited cache in which 0 means not yet computed, so a hash that really
    // works out to 0 is recomputed on each call with the same result. Each step multiplies by 37
    // and adds the next field's hash, with null counting as 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (has_submitted != null ? has_submitted.hashCode() : 0);
      result = result * 37 + (user_quiz_record != null ? user_quiz_record.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (has_submitted != null) builder.append(", has_submitted=").append(has_submitted);
    if (user_quiz_record != null) builder.append(", user_quiz_record=").append(user_quiz_record);
    // Each present field adds a ", " prefix, and replacing the first two characters swaps that
    // leading ", " for the class name. With only err_tips "x", ", err_tips=x" becomes
    // "GetUserQuizRecordResponse{err_tips=x}". If every field is null the builder is empty,
    // replace clamps its end to length 0, and the result is "GetUserQuizRecordResponse{}".
    return builder.replace(0, 2, "GetUserQuizRecordResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserQuizRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean has_submitted;

    public UserQuizRecord user_quiz_record;

    /**
     * Because the builder starts from the defaults, a response decoded from bytes without tags 1
     * to 3 reports SUCCESS, an empty text and false instead of null.
     */
    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
      has_submitted = DEFAULT_HAS_SUBMITTED;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder has_submitted(Boolean has_submitted) {
      this.has_submitted = has_submitted;
      return this;
    }

    public Builder user_quiz_record(UserQuizRecord user_quiz_record) {
      this.user_quiz_record = user_quiz_record;
      return this;
    }

    @Override
    public GetUserQuizRecordResponse build() {
      // buildUnknownFields gathers what addUnknownField and addUnknownFields collected, so
      // unrecognised tags seen during decode survive into the built message.
      return new GetUserQuizRecordResponse(err_no, err_tips, has_submitted, user_quiz_record, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserQuizRecordResponse extends ProtoAdapter<GetUserQuizRecordResponse> {
    public ProtoAdapter_GetUserQuizRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserQuizRecordResponse.class);
    }

    @Override
    public int encodedSize(GetUserQuizRecordResponse value) {
      // This sum must equal the bytes encode writes. The unknown fields count by their raw size
      // because encode appends them unchanged.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_submitted)
          + UserQuizRecord.ADAPTER.encodedSizeWithTag(4, value.user_quiz_record)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserQuizRecordResponse value) throws IOException {
      // Fields are written in tag order, then the saved unknown bytes as they are; a null field
      // writes nothing.
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_submitted);
      UserQuizRecord.ADAPTER.encodeWithTag(writer, 4, value.user_quiz_record);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserQuizRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message, so tags are accepted in any order. A tag
      // that appears twice keeps its last value, because each setter replaces the field.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An err_no number that ErrNo does not define is kept as an unknown varint under tag
              // 1 instead of failing the decode. For example, an undefined 999 leaves err_no at
              // its default and stores 999 in unknownFields, so re-encoding writes it back.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.has_submitted(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: builder.user_quiz_record(UserQuizRecord.ADAPTER.decode(reader)); break;
          default: {
            // Skips the field's value while recording it, so endMessageAndGetUnknownFields can
            // return it after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      // The token pairs this call with beginMessage above, ending the read at this message's
      // bounds.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserQuizRecordResponse redact(GetUserQuizRecordResponse value) {
      Builder builder = value.newBuilder();
      // Only the nested record goes through redaction. The other three fields are copied as they
      // are, and the unknown fields are dropped.
      if (builder.user_quiz_record != null) builder.user_quiz_record = UserQuizRecord.ADAPTER.redact(builder.user_quiz_record);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
