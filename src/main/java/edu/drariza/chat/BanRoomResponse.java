/*
 * Reports the outcome of a room ban as an immutable protobuf message: an ErrNo code, a tip string
 * and a 64-bit timestamp. Builder supplies defaults, the nested adapter writes tags 1 to 3 then
 * any kept unknown bytes, and decode fills a Builder tag by tag. An error number that ErrNo does
 * not define is not lost. Decode stores it as an unknown varint under tag 1, so encoding the
 * message again writes it back out.
 */
package edu.drariza.chat;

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

public final class BanRoomResponse extends AndroidMessage<BanRoomResponse, BanRoomResponse.Builder> {
  public static final ProtoAdapter<BanRoomResponse> ADAPTER = new ProtoAdapter_BanRoomResponse();

  public static final Parcelable.Creator<BanRoomResponse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final ErrNo DEFAULT_ERR_NO = ErrNo.SUCCESS;

  public static final String DEFAULT_ERR_TIPS = "";

  public static final Long DEFAULT_TIMESTAMP = 0L;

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
   * Encoded as an INT64 varint, so negative values take ten bytes on the wire.
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long timestamp;

  public BanRoomResponse(ErrNo err_no, String err_tips, Long timestamp) {
    this(err_no, err_tips, timestamp, ByteString.EMPTY);
  }

  public BanRoomResponse(ErrNo err_no, String err_tips, Long timestamp, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.err_no = err_no;
    this.err_tips = err_tips;
    this.timestamp = timestamp;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.err_no = err_no;
    builder.err_tips = err_tips;
    builder.timestamp = timestamp;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof BanRoomResponse)) return false;
    BanRoomResponse o = (BanRoomResponse) other;
    // Two responses that differ only in an unrecognised error number kept as unknown bytes compare
    // unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(err_no, o.err_no)
        && Internal.equals(err_tips, o.err_tips)
        && Internal.equals(timestamp, o.timestamp);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (err_no != null ? err_no.hashCode() : 0);
      result = result * 37 + (err_tips != null ? err_tips.hashCode() : 0);
      // Long.hashCode folds the high and low halves together, so timestamp 5 contributes 5; null
      // fields contribute 0.
      result = result * 37 + (timestamp != null ? timestamp.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (err_no != null) builder.append(", err_no=").append(err_no);
    if (err_tips != null) builder.append(", err_tips=").append(err_tips);
    if (timestamp != null) builder.append(", timestamp=").append(timestamp);
    return builder.replace(0, 2, "BanRoomResponse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<BanRoomResponse, Builder> {
    public ErrNo err_no;

    public String err_tips;

    public Long timestamp;

    public Builder() {
      // A response decoded without tag 1 reads as ErrNo.SUCCESS, and one without tag 3 reads as
      // timestamp 0, matching the DEFAULT_ constants.
      this.err_no = ErrNo.SUCCESS;
      this.err_tips = "";
      this.timestamp = 0L;
    }

    public Builder err_no(ErrNo err_no) {
      this.err_no = err_no;
      return this;
    }

    public Builder err_tips(String err_tips) {
      this.err_tips = err_tips;
      return this;
    }

    public Builder timestamp(Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    @Override
    public BanRoomResponse build() {
      return new BanRoomResponse(err_no, err_tips, timestamp, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_BanRoomResponse extends ProtoAdapter<BanRoomResponse> {
    public ProtoAdapter_BanRoomResponse() {
      super(FieldEncoding.LENGTH_DELIMITED, BanRoomResponse.class);
    }

    @Override
    public int encodedSize(BanRoomResponse value) {
      // Must stay in step with encode; ErrNo.ADAPTER sizes the enum by its numeric value.
      return ErrNo.ADAPTER.encodedSizeWithTag(1, value.err_no)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.err_tips)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.timestamp)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, BanRoomResponse value) throws IOException {
      ErrNo.ADAPTER.encodeWithTag(writer, 1, value.err_no);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.err_tips);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.timestamp);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public BanRoomResponse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // ErrNo.ADAPTER throws EnumConstantNotFoundException when the number has no constant.
          // Catching it leaves err_no at its current value and records the raw number instead. For
          // example, a lone wire value 99 yields err_no SUCCESS (the builder default) plus unknown
          // field 1 = 99, which encode writes back after the known fields.
          case 1: {
            try {
              builder.err_no(ErrNo.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.err_tips(ProtoAdapter.STRING.decode(reader)); break;
          case 3: builder.timestamp(ProtoAdapter.INT64.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      // Appends the skipped tags after any enum fallback recorded during the loop.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public BanRoomResponse redact(BanRoomResponse value) {
      // Clearing the unknown bytes also discards any unrecognised error number kept by decode.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
