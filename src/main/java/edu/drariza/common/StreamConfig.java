/*
 * Holds four optional int32 values on tags 1 to 4 in an immutable protobuf message, carrying any
 * unrecognised tags along as unknown bytes. Builder starts every value at 0, so both decoding and
 * a fresh builder give 0 for absent tags, while the constructors accept null and keep it. ADAPTER
 * sizes and writes each non-null value under its tag, then appends the unknown bytes. Decode fills
 * the same Builder tag by tag.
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

/**
 * Video stream settings: size, frame rate and bit rate.
 */
public final class StreamConfig extends AndroidMessage<StreamConfig, StreamConfig.Builder> {
  public static final ProtoAdapter<StreamConfig> ADAPTER = new ProtoAdapter_StreamConfig();

  public static final Parcelable.Creator<StreamConfig> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These DEFAULT_ constants equal the Builder's starting values, but neither the constructors nor
   * encode apply them.
   */
  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_HEIGHT = 0;

  public static final Integer DEFAULT_FRAME_RATE = 0;

  public static final Integer DEFAULT_BIT_RATE = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer height;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer frame_rate;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bit_rate;

  /**
   * Any argument may be null. A null value is skipped by encode, compared with Internal.equals in
   * equals, and omitted by toString.
   */
  public StreamConfig(Integer width, Integer height, Integer frame_rate, Integer bit_rate) {
    this(width, height, frame_rate, bit_rate, ByteString.EMPTY);
  }

  public StreamConfig(Integer width, Integer height, Integer frame_rate, Integer bit_rate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width = width;
    this.height = height;
    this.frame_rate = frame_rate;
    this.bit_rate = bit_rate;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.width = width;
    builder.height = height;
    builder.frame_rate = frame_rate;
    builder.bit_rate = bit_rate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  /**
   * Integer fields compare by value, so a field holding 0 differs from one holding null, even
   * though a decoded absent field becomes 0.
   */
  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamConfig)) return false;
    StreamConfig o = (StreamConfig) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(width, o.width)
        && Internal.equals(height, o.height)
        && Internal.equals(frame_rate, o.frame_rate)
        && Internal.equals(bit_rate, o.bit_rate);
  }

  @Override
  public int hashCode() {
    // Mixes the unknown-field hash with the four values, multiplying by 37 before each addition;
    // the result is stored in the inherited cache unless it is 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (height != null ? height.hashCode() : 0);
      result = result * 37 + (frame_rate != null ? frame_rate.hashCode() : 0);
      result = result * 37 + (bit_rate != null ? bit_rate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (width != null) builder.append(", width=").append(width);
    if (height != null) builder.append(", height=").append(height);
    if (frame_rate != null) builder.append(", frame_rate=").append(frame_rate);
    if (bit_rate != null) builder.append(", bit_rate=").append(bit_rate);
    // Example: width 1280 and height 720 with the other two null give StreamConfig{width=1280,
    // height=720}.
    return builder.replace(0, 2, "StreamConfig{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<StreamConfig, Builder> {
    public Integer width;

    public Integer height;

    public Integer frame_rate;

    public Integer bit_rate;

    public Builder() {
      // Because the values start at 0 rather than null, build() without any setter still produces
      // an encoding that contains all four tags.
      width = 0;
      height = 0;
      frame_rate = 0;
      bit_rate = 0;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder height(Integer height) {
      this.height = height;
      return this;
    }

    public Builder frame_rate(Integer frame_rate) {
      this.frame_rate = frame_rate;
      return this;
    }

    public Builder bit_rate(Integer bit_rate) {
      this.bit_rate = bit_rate;
      return this;
    }

    @Override
    public StreamConfig build() {
      return new StreamConfig(width, height, frame_rate, bit_rate, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_StreamConfig extends ProtoAdapter<StreamConfig> {
    public ProtoAdapter_StreamConfig() {
      super(FieldEncoding.LENGTH_DELIMITED, StreamConfig.class);
    }

    @Override
    public int encodedSize(StreamConfig value) {
      // Example: width 1280 takes 1 key byte plus a 2-byte varint, 3 in all, and frame_rate 30
      // takes 2. A zero value still takes 2 bytes because only null is skipped. A negative int32
      // takes a 10-byte varint plus its key.
      return (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(1, value.width) : 0)
          + (value.height != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.height) : 0)
          + (value.frame_rate != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.frame_rate) : 0)
          + (value.bit_rate != null ? ProtoAdapter.INT32.encodedSizeWithTag(4, value.bit_rate) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StreamConfig value) throws IOException {
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 1, value.width);
      if (value.height != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.height);
      if (value.frame_rate != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.frame_rate);
      if (value.bit_rate != null) ProtoAdapter.INT32.encodeWithTag(writer, 4, value.bit_rate);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StreamConfig decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Tags may arrive in any order, and a repeated tag keeps its last value. Tags above 4 go to
      // readUnknownField and are appended after the known fields on the next encode.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.height(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.frame_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.bit_rate(ProtoAdapter.INT32.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StreamConfig redact(StreamConfig value) {
      Builder builder = value.newBuilder();
      // The numeric values stay as they are; redaction only removes the unknown fields.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
