/*
 * Holds an immutable reply with four fields: a code under tag 1, a tips string under tag 2, a
 * Boolean flag under tag 3 and a SignType under tag 4. A Builder and a private adapter read and
 * write it as protobuf bytes. Decoding walks the tags into a Builder, so any absent tag keeps the
 * Builder's default. Encoding writes the four fields in tag order, then any retained unknown
 * bytes. Fields 1 and 4 share a fallback: a number their adapter cannot map is kept as an unknown
 * field rather than raising an error.
 */
package edu.drariza.signin;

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

public final class GetUserSignRecordResponse extends AndroidMessage<GetUserSignRecordResponse, GetUserSignRecordResponse.Builder> {
  /**
   * CREATOR below is built from this adapter, so this declaration must stay above it to be
   * initialized first.
   */
  public static final ProtoAdapter<GetUserSignRecordResponse> ADAPTER = new ProtoAdapter_GetUserSignRecordResponse();

  public static final Parcelable.Creator<GetUserSignRecordResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These equal the Builder constructor's starting values. The fields are boxed types, so a
   * directly constructed message may hold null, and that tag is then left out when encoding.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Boolean DEFAULT_HAS_SUBMITTED = false;

  public static final SignType DEFAULT_SIGN_TYPE = SignType.SignUnknown;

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

  @WireField(
      tag = 4,
      adapter = "edu.drariza.signin.SignType#ADAPTER"
  )
  public final SignType sign_type;

  public GetUserSignRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      SignType sign_type) {
    // Uses an empty unknown-field set, so only the four known fields are encoded.
    this(err_no, err_tips, has_submitted, sign_type, ByteString.EMPTY);
  }

  public GetUserSignRecordResponse(ErrNo err_no, String err_tips, Boolean has_submitted,
      SignType sign_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.has_submitted = has_submitted;
    this.sign_type = sign_type;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.has_submitted = has_submitted;
    builder.sign_type = sign_type;
    // Carrying unknown fields into the Builder lets an edited copy re-emit bytes this type does
    // not recognize, such as unmapped enum numbers.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetUserSignRecordResponse)) return false;
    GetUserSignRecordResponse o = (GetUserSignRecordResponse) other;
    // Unknown fields take part in equality. Internal.equals treats two nulls as equal, so a null
    // has_submitted only matches another null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(has_submitted, o.has_submitted)
        && Internal.equals(sign_type, o.sign_type);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, and 0 means not yet computed. With unknown-field
    // hash u and field hashes e, t, h and s, the result is (((u*37 + e)*37 + t)*37 + h)*37 + s,
    // wrapping on int overflow. For has_submitted, Boolean.hashCode contributes 1231 for true and
    // 1237 for false.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (has_submitted != null ? has_submitted.hashCode() : 0);
      result = result * 37 + (sign_type != null ? sign_type.hashCode() : 0);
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
    if (sign_type != null) builder.append(", sign_type=").append(sign_type);
    // Only non-null fields appear, and err_tips is appended verbatim. For example, err_tips "x"
    // with every other field null gives GetUserSignRecordResponse{err_tips=x}.
    return builder.replace(0, 2, "GetUserSignRecordResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetUserSignRecordResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Boolean has_submitted;

    public SignType sign_type;

    public Builder() {
      // Starting from SUCCESS means a decoded reply with no tag 1 reports err_no as SUCCESS.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      has_submitted = false;
      sign_type = SignType.SignUnknown;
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

    public Builder sign_type(SignType sign_type) {
      this.sign_type = sign_type;
      return this;
    }

    @Override
    public GetUserSignRecordResponse build() {
      // buildUnknownFields gathers everything added through addUnknownField(s), including codes
      // the ErrNo or SignType adapters rejected.
      return new GetUserSignRecordResponse(err_no, err_tips, has_submitted, sign_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetUserSignRecordResponse extends ProtoAdapter<GetUserSignRecordResponse> {
    public ProtoAdapter_GetUserSignRecordResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetUserSignRecordResponse.class);
    }

    @Override
    public int encodedSize(GetUserSignRecordResponse value) {
      // Each term must match a write in encode. A null field sizes to 0, and unknown bytes are
      // counted at their raw length.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.has_submitted)
          + SignType.ADAPTER.encodedSizeWithTag(4, value.sign_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetUserSignRecordResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.has_submitted);
      SignType.ADAPTER.encodeWithTag(writer, 4, value.sign_type);
      // Unknown bytes always follow the known fields, so field order within one encode is stable.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetUserSignRecordResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessageAndGetUnknownFields must be called as a pair around the tag
      // loop. nextTag signals the end with -1.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // An err_no the ErrNo adapter cannot map is stored as a VARINT unknown field under
              // tag 1. err_no then reads SUCCESS unless an earlier tag 1 set it.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          // A repeated tag overwrites the earlier value in the builder.
          case 3: builder.has_submitted(ProtoAdapter.BOOL.decode(reader)); break;
          case 4: {
            try {
              builder.sign_type(SignType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              // Same fallback as tag 1: an unmapped SignType number is kept as an unknown field
              // under tag 4, and sign_type stays at SignUnknown or its earlier value.
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // The reader buffers skipped tags, and endMessageAndGetUnknownFields returns them
            // below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetUserSignRecordResponse redact(GetUserSignRecordResponse value) {
      // Clears only the unknown fields. All four known values are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
