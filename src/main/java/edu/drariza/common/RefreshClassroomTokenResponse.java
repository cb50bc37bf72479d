/*
 * Carries the result of a classroom token refresh: an ErrNo status, a tips string and the new
 * token, under tags 1 to 3. The nested Builder starts from SUCCESS and empty strings, the nested
 * adapter fills it while decoding, and build() produces the immutable message; newBuilder() goes
 * the other way for edits. A status number that ErrNo cannot map does not fail decoding. It is
 * kept as an unknown field, so encode writes it back. The adapter also backs CREATOR for
 * parceling.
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

public final class RefreshClassroomTokenResponse extends AndroidMessage<RefreshClassroomTokenResponse, RefreshClassroomTokenResponse.Builder> {
  public static final ProtoAdapter<RefreshClassroomTokenResponse> ADAPTER = new ProtoAdapter_RefreshClassroomTokenResponse();

  /**
   * Must stay below ADAPTER, because static fields initialize in textual order and newCreator
   * needs a non-null adapter.
   */
  public static final Parcelable.Creator<RefreshClassroomTokenResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Matches the Builder's starting err_no, so a decoded response with no tag 1 reports SUCCESS
   * rather than null.
   */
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

  public RefreshClassroomTokenResponse(ErrNo err_no, String err_tips, String classroom_token) {
    this(err_no, err_tips, classroom_token, ByteString.EMPTY);
  }

  public RefreshClassroomTokenResponse(ErrNo err_no, String err_tips, String classroom_token,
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
    if (!(other instanceof RefreshClassroomTokenResponse)) return false;
    RefreshClassroomTokenResponse o = (RefreshClassroomTokenResponse) other;
    // Unknown bytes count toward equality. Two responses that both read err_no as SUCCESS can
    // still differ if one of them kept an unmapped status number among its unknown fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(classroom_token, o.classroom_token);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      // The result is cached in the inherited hashCode field, with 0 meaning not yet computed.
      // Each field adds its hash after a multiply by 37, with null counting as 0.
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
    // Every part starts with ", ", which replace(0, 2, ...) swaps for the prefix. With all three
    // fields null, the clamped replace gives "RefreshClassroomTokenResponse{}".
    return builder.replace(0, 2, "RefreshClassroomTokenResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<RefreshClassroomTokenResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String classroom_token;

    public Builder() {
      // These starting values are what decode leaves in place for absent tags, and err_no also
      // keeps its value when the status number cannot be mapped.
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
    public RefreshClassroomTokenResponse build() {
      return new RefreshClassroomTokenResponse(err_no, err_tips, classroom_token, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_RefreshClassroomTokenResponse extends ProtoAdapter<RefreshClassroomTokenResponse> {
    public ProtoAdapter_RefreshClassroomTokenResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, RefreshClassroomTokenResponse.class);
    }

    @Override
    public int encodedSize(RefreshClassroomTokenResponse value) {
      // Must sum exactly the fields encode writes, because the total is used as the length prefix
      // when the message is nested.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.classroom_token)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, RefreshClassroomTokenResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.classroom_token);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public RefreshClassroomTokenResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // ErrNo.ADAPTER throws EnumConstantNotFoundException for a number with no constant.
              // The catch stores that number as a varint unknown field under tag 1 and leaves
              // err_no unchanged. For example, an unmapped 999 decodes with err_no still SUCCESS,
              // unless an earlier tag 1 set it, and with 999 kept among the unknown fields.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.classroom_token(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Adds the reader's collected unknown bytes to the builder, alongside any unmapped status
      // stored in the catch above.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public RefreshClassroomTokenResponse redact(RefreshClassroomTokenResponse value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are dropped, so an unmapped status number kept there is lost as well.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
