/*
 * Defines an immutable protobuf reply that carries an ErrNo result code, error tip text and the id
 * of the user who went on mic, along with any unrecognized bytes. It follows the same pattern as
 * the request: a Builder feeds the full constructor, and newBuilder() copies values back. The
 * adapter writes tags 1 to 3 and then the unknown bytes, and decodes into a fresh Builder. As a
 * result, a reply with no tag 1 reads as ErrNo.SUCCESS.
 */
package edu.drariza.stage;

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

public final class UpMicResponse extends AndroidMessage<UpMicResponse, UpMicResponse.Builder> {
  public static final ProtoAdapter<UpMicResponse> ADAPTER = new ProtoAdapter_UpMicResponse();

  public static final Parcelable.Creator<UpMicResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final String DEFAULT_UP_MIC_USER_ID = "";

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

  /**
   * 上麦端的用户id
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String up_mic_user_id;

  public UpMicResponse(ErrNo err_no, String err_tips, String up_mic_user_id) {
    this(err_no, err_tips, up_mic_user_id, ByteString.EMPTY);
  }

  /**
   * Values are stored exactly as given, so a caller can build a reply with a null err_no even
   * though decoding never produces one.
   */
  public UpMicResponse(ErrNo err_no, String err_tips, String up_mic_user_id, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.up_mic_user_id = up_mic_user_id;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.up_mic_user_id = up_mic_user_id;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UpMicResponse)) return false;
    UpMicResponse o = (UpMicResponse) other;
    // Unknown bytes take part in equality along with the three fields.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(up_mic_user_id, o.up_mic_user_id);
  }

  @Override
  public int hashCode() {
    // The cached hash is safe to reuse because every field and the unknown bytes are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      result = result * 37 + (up_mic_user_id != null ? up_mic_user_id.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (up_mic_user_id != null) builder.append(", up_mic_user_id=").append(up_mic_user_id);
    // A reply with only err_tips "busy" set prints as "UpMicResponse{err_tips=busy}".
    return builder.replace(0, 2, "UpMicResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UpMicResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public String up_mic_user_id;

    public Builder() {
      // Because err_no defaults to SUCCESS, a decoded reply cannot tell a missing result code
      // apart from an explicit success.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
      up_mic_user_id = "";
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    /**
     * 上麦端的用户id
     */
    public Builder up_mic_user_id(String up_mic_user_id) {
      this.up_mic_user_id = up_mic_user_id;
      return this;
    }

    @Override
    public UpMicResponse build() {
      // Unknown fields gathered during decode, or copied by newBuilder, are attached here.
      return new UpMicResponse(err_no, err_tips, up_mic_user_id, buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UpMicResponse extends ProtoAdapter<UpMicResponse> {
    public ProtoAdapter_UpMicResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UpMicResponse.class);
    }

    @Override
    public int encodedSize(UpMicResponse value) {
      // This must stay in step with encode, field by field, or a length prefix computed from it
      // will not match the written bytes.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.STRING.encodedSizeWithTag(3, value.up_mic_user_id)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UpMicResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.STRING.encodeWithTag(writer, 3, value.up_mic_user_id);
      // Writing the unknown bytes last preserves tags from a newer schema across re-encoding.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UpMicResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage is passed to endMessageAndGetUnknownFields once the loop ends.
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
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.up_mic_user_id(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // This adds the fields skipped by readUnknownField, after any enum numbers recorded in the
      // switch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UpMicResponse redact(UpMicResponse value) {
      // Only the unknown fields are removed, and the error code, tips and user id pass through
      // unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
