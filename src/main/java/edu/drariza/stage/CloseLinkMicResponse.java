/*
 * Holds an error code and a tip string as a protobuf response, and converts it to and from bytes
 * with Wire. The nested adapter decodes tag 1 through the ErrNo adapter and tag 2 as a string into
 * a Builder, and build() makes the immutable message. Encoding writes both tags, then any kept
 * unknown bytes. CREATOR reuses the adapter, so parcelling has the same byte form.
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

public final class CloseLinkMicResponse extends AndroidMessage<CloseLinkMicResponse, CloseLinkMicResponse.Builder> {
  /**
   * Must come before CREATOR, which reads it when the class is initialised.
   */
  public static final ProtoAdapter<CloseLinkMicResponse> ADAPTER = new ProtoAdapter_CloseLinkMicResponse();

  public static final Parcelable.Creator<CloseLinkMicResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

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

  public CloseLinkMicResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public CloseLinkMicResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof CloseLinkMicResponse)) return false;
    CloseLinkMicResponse o = (CloseLinkMicResponse) other;
    // Unknown fields are compared too, including an unrecognised error number that decode saved
    // there.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field. It is built as unknown-field hash
    // times 37 plus the err_no hash, then times 37 plus the tips hash, with null fields adding 0.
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
    // The leading ", " of the first present field becomes the class prefix; with no fields set the
    // output is "CloseLinkMicResponse{}".
    return builder.replace(0, 2, "CloseLinkMicResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<CloseLinkMicResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // A response decoded without tag 1 therefore reads as SUCCESS, not null.
      err_no = ErrNo.SUCCESS;
      err_tips = "";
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
    public CloseLinkMicResponse build() {
      return new CloseLinkMicResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_CloseLinkMicResponse extends ProtoAdapter<CloseLinkMicResponse> {
    public ProtoAdapter_CloseLinkMicResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, CloseLinkMicResponse.class);
    }

    @Override
    public int encodedSize(CloseLinkMicResponse value) {
      // Must equal what encode writes, byte for byte, or framing of enclosing messages breaks; a
      // null field counts 0.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, CloseLinkMicResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public CloseLinkMicResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // beginMessage and endMessageAndGetUnknownFields bracket this message; the token ties the
      // two calls together.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            // The ErrNo adapter throws when the number on the wire matches no constant. The catch
            // then stores the raw number as a varint unknown field under tag 1. err_no keeps its
            // earlier value, SUCCESS if nothing set it, but re-encoding still writes the original
            // number.
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            // Unknown tags are skipped here; the reader keeps their bytes for the call below.
            reader.readUnknownField(tag);
          }
        }
      }
      // These are added after any error number saved by the catch, so both reach the built
      // message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public CloseLinkMicResponse redact(CloseLinkMicResponse value) {
      // Dropping unknown fields also drops any unrecognised error number that decode saved, while
      // err_no and err_tips are kept.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
