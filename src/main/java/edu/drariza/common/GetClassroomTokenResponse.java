/*
 * Defines an immutable Wire protobuf message that carries an error code, an error text and a
 * classroom token string, with a Builder and a private ProtoAdapter that convert it to and from
 * protobuf bytes. An instance is made either through the constructors or through Builder.build(),
 * and newBuilder() copies an instance back into a mutable Builder for editing. The shared ADAPTER
 * does all sizing, encoding and decoding, and the Parcelable CREATOR is made from it, so Android
 * parcelling goes through the same protobuf bytes. Tags this class does not model, and ErrNo
 * numbers with no constant, are kept as unknown-field bytes during decode and written back out on
 * encode.
 */
package edu.drariza.common;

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

public final class GetClassroomTokenResponse
    extends AndroidMessage<GetClassroomTokenResponse, GetClassroomTokenResponse.Builder> {
  /**
   * One stateless adapter serves encoding, decoding, the superclass constructor and CREATOR. It
   * must stay declared before CREATOR, because static fields initialise in order and newCreator
   * needs a non-null adapter.
   */
  public static final ProtoAdapter<GetClassroomTokenResponse> ADAPTER = new ProtoAdapter_GetClassroomTokenResponse();

  public static final Parcelable.Creator<GetClassroomTokenResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_CLASSROOM_TOKEN = "";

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
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String classroom_token;

  public GetClassroomTokenResponse(ErrNo err_no, String err_tips, String classroom_token) {
    this(err_no, err_tips, classroom_token, ByteString.EMPTY);
  }

  /**
   * Stores the values as given, with no null checks. unknownFields holds the raw bytes of fields
   * this class does not model, and the superclass keeps them so encode and equals can include
   * them.
   */
  public GetClassroomTokenResponse(ErrNo err_no, String err_tips, String classroom_token,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.classroom_token = classroom_token;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.classroom_token = classroom_token;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof GetClassroomTokenResponse)) return false;
    GetClassroomTokenResponse o = (GetClassroomTokenResponse) other;
    // Unknown fields count toward equality. Two responses with the same modelled fields but
    // different retained unknown bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(classroom_token, o.classroom_token);
  }

  @Override
  public int hashCode() {
    // hashCode is a cache field inherited from the superclass, where 0 means not yet computed. If
    // the mixed result is itself 0, it is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (classroom_token != null ? classroom_token.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (classroom_token != null) builder.append(", classroom_token=").append(classroom_token);
    // Each appended field starts with ", ", and replace(0, 2, ...) swaps the first two characters
    // for the class name. For example, with only classroom_token "abc" set the result is
    // "GetClassroomTokenResponse{classroom_token=abc}". With all fields null, the replace on the
    // empty builder gives "GetClassroomTokenResponse{}".
    return builder.replace(0, 2, "GetClassroomTokenResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<GetClassroomTokenResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String classroom_token;

    /**
     * The defaults mirror the DEFAULT_ constants, so fields missing from decoded input stay
     * SUCCESS and empty strings rather than null. A field becomes null only if its setter is
     * called with null.
     */
    public Builder() {
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      classroom_token = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder classroom_token(String classroom_token) {
      this.classroom_token = classroom_token;
      return this;
    }

    @Override
    public GetClassroomTokenResponse build() {
      return new GetClassroomTokenResponse(err_no, err_tips, classroom_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_GetClassroomTokenResponse extends ProtoAdapter<GetClassroomTokenResponse> {
    public ProtoAdapter_GetClassroomTokenResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, GetClassroomTokenResponse.class);
    }

    @Override
    public int encodedSize(GetClassroomTokenResponse value) {
      // This sum must equal exactly the bytes encode writes, because the size is used for length
      // prefixes. For example, classroom_token "ab" costs 4 bytes: key 0x1A (3<<3 | type 2), a
      // one-byte length, and two data bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.classroom_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, GetClassroomTokenResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.classroom_token);
      // Retained unknown bytes are written after the known tags, so fields this class does not
      // recognise survive a decode-encode round trip.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public GetClassroomTokenResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage marks this message's bounds. nextTag returns -1 at the end,
      // and the same token must go to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: {
            // When a tag repeats, each setter call overwrites the one before it, so the last
            // occurrence wins.
            builder.err_tips(ProtoAdapter.STRING.decode(reader));
            break;
          }
          case 3: {
            builder.classroom_token(ProtoAdapter.STRING.decode(reader));
            break;
          }
          default: {
            // An unrecognised tag is consumed and buffered by the reader, then collected by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public GetClassroomTokenResponse redact(GetClassroomTokenResponse value) {
      // Redaction here only strips unknown fields. The three modelled fields, including
      // classroom_token, are carried over unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
