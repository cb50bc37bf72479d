/*
 * Reports the outcome of an upload as a protobuf message holding an ErrNo code and an error-tips
 * string. Encoding and sizing go through ErrNo.ADAPTER and the string adapter. decode rebuilds the
 * message via Builder, and the same adapter backs CREATOR. On decode, ErrNo numbers the enum
 * cannot map are kept as unknown fields instead of failing the whole message.
 */
package edu.drariza.devicedetect;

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

public final class UploadResponse extends AndroidMessage<UploadResponse, UploadResponse.Builder> {
  public static final ProtoAdapter<UploadResponse> ADAPTER = new ProtoAdapter_UploadResponse();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<UploadResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Builder defaults. A response decoded without tag 1 reads as SUCCESS, and one without tag 2
   * reads as an empty string.
   */
  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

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

  public UploadResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public UploadResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof UploadResponse)) return false;
    UploadResponse o = (UploadResponse) other;
    // Unknown fields count in equality, so a response that kept an unmapped ErrNo number differs
    // from one that did not.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited field, with 0 meaning not yet computed; a real hash of 0
    // is recomputed each call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    // The leading ", " of the first present field is swapped for the prefix. For example,
    // err_tips=ok alone gives UploadResponse{err_tips=ok}.
    return builder.replace(0, 2, "UploadResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UploadResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      err_no = DEFAULT_ERR_NO;
      err_tips = DEFAULT_ERR_TIPS;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    @Override
    public UploadResponse build() {
      return new UploadResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UploadResponse extends ProtoAdapter<UploadResponse> {
    public ProtoAdapter_UploadResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UploadResponse.class);
    }

    @Override
    public int encodedSize(UploadResponse value) {
      // An enum is sized by its tag plus the varint of its wire number, and a null field adds
      // nothing.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UploadResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UploadResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        // The try wraps each tag separately, so an unmapped enum value on one field does not abort
        // decoding of the rest.
        try {
          switch (tag) {
            case 1: builder.err_no(ErrNo.ADAPTER.decode(reader)); break;
            case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
            default: {
              reader.readUnknownField(tag);
            }
          }
        } catch (ProtoAdapter.EnumConstantNotFoundException e) {
          // The raw number is stored as a VARINT unknown field under the same tag, so re-encoding
          // writes it back unchanged. Because the setter never ran, err_no keeps SUCCESS, or any
          // value set by an earlier tag 1.
          builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UploadResponse redact(UploadResponse value) {
      Builder builder = value.newBuilder();
      // Only unknown fields are removed, which also discards any unmapped ErrNo number kept by
      // decode.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
