/*
 * Defines an immutable protobuf message that answers an unregister request with an ErrNo code
 * under tag 1 and a tip string under tag 2. Values come from the constructors or the Builder.
 * ADAPTER encodes and decodes the message, decoding into a fresh Builder whose defaults fill any
 * absent tag. Unrecognized tags and unrecognized enum numbers are kept as unknown fields, so
 * re-encoding writes them back after the known fields.
 */
package edu.drariza.scene.api;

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

public final class UnregisterAutoCloseRoomResponse extends AndroidMessage<UnregisterAutoCloseRoomResponse, UnregisterAutoCloseRoomResponse.Builder> {
  public static final ProtoAdapter<UnregisterAutoCloseRoomResponse> ADAPTER = new ProtoAdapter_UnregisterAutoCloseRoomResponse();

  /**
   * Parcels carry the message in ADAPTER's protobuf encoding.
   */
  public static final Parcelable.Creator<UnregisterAutoCloseRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts from the same values, so a decoded response without tag 1 reports SUCCESS. The
   * plain constructors keep null as given.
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

  public UnregisterAutoCloseRoomResponse(ErrNo err_no, String err_tips) {
    this(err_no, err_tips, ByteString.EMPTY);
  }

  public UnregisterAutoCloseRoomResponse(ErrNo err_no, String err_tips, ByteString unknownFields) {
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
    if (!(other instanceof UnregisterAutoCloseRoomResponse)) return false;
    UnregisterAutoCloseRoomResponse o = (UnregisterAutoCloseRoomResponse) other;
    // Unknown fields count, so two responses with the same code and tips but different preserved
    // bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the value, and zero means not yet computed. The value is
    // (u * 37 + e) * 37 + t, with u the unknown-field hash and each null field counting as 0.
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
    // Each present field adds ", " and the first two characters are replaced by the prefix. With
    // only err_tips "x" set, the result is UnregisterAutoCloseRoomResponse{err_tips=x}, and with
    // both fields null it is UnregisterAutoCloseRoomResponse{}.
    return builder.replace(0, 2, "UnregisterAutoCloseRoomResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<UnregisterAutoCloseRoomResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Builder() {
      // These defaults decide what a decoded response holds for any tag that is missing from the
      // bytes.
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
    public UnregisterAutoCloseRoomResponse build() {
      return new UnregisterAutoCloseRoomResponse(err_no, err_tips, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_UnregisterAutoCloseRoomResponse extends ProtoAdapter<UnregisterAutoCloseRoomResponse> {
    public ProtoAdapter_UnregisterAutoCloseRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, UnregisterAutoCloseRoomResponse.class);
    }

    @Override
    public int encodedSize(UnregisterAutoCloseRoomResponse value) {
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, UnregisterAutoCloseRoomResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public UnregisterAutoCloseRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1, and a repeated tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // A number with no ErrNo constant is stored as an unknown varint under tag 1, so
              // re-encoding keeps it. err_no keeps its prior value: SUCCESS, or whatever an
              // earlier tag 1 in the same message decoded.
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
            break;
          }
        }
      }
      // Unknown bytes gathered from the default branch are attached here, after the loop has
      // consumed the whole message.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public UnregisterAutoCloseRoomResponse redact(UnregisterAutoCloseRoomResponse value) {
      // Both fields are kept and only unknown fields are cleared, which also discards any error
      // number that had no matching constant.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
