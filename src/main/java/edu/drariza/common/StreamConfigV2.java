/*
 * An immutable protobuf message with six optional int32 fields (display size, rtc size, frame
 * rate, bit rate) on tags 1 to 6, built through its nested Builder and serialized by the nested
 * adapter. Decoding fills a fresh Builder tag by tag and calls build(), while encoding writes the
 * fields in tag order and then any unknown bytes that were kept. The single ADAPTER instance is
 * handed to every constructed message and also backs CREATOR, so Parcel transport goes through the
 * same protobuf encoding. Unknown fields ride along through decode, newBuilder, equals and encode,
 * and only redact drops them.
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

public final class StreamConfigV2 extends AndroidMessage<StreamConfigV2, StreamConfigV2.Builder> {
  /**
   * A shared adapter instance: each constructor passes it to the superclass, and CREATOR wraps it.
   */
  public static final ProtoAdapter<StreamConfigV2> ADAPTER = new ProtoAdapter_StreamConfigV2();

  public static final Parcelable.Creator<StreamConfigV2> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These zero defaults are read only by the Builder constructor, so a message made with the
   * public constructors can still hold null in any field.
   */
  public static final Integer DEFAULT_DISPLAY_WIDTH = 0;

  public static final Integer DEFAULT_DISPLAY_HEIGHT = 0;

  public static final Integer DEFAULT_RTC_WIDTH = 0;

  public static final Integer DEFAULT_RTC_HEIGHT = 0;

  public static final Integer DEFAULT_FRAME_RATE = 0;

  public static final Integer DEFAULT_BIT_RATE = 0;

  /**
   * The tag number, not the field name, identifies the value on the wire, so changing a tag breaks
   * compatibility with bytes already encoded.
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer display_width;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer display_height;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rtc_width;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer rtc_height;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer frame_rate;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer bit_rate;

  public StreamConfigV2(Integer display_width, Integer display_height, Integer rtc_width,
      Integer rtc_height, Integer frame_rate, Integer bit_rate) {
    // Shortcut for building a message with no unknown fields attached.
    this(display_width, display_height, rtc_width, rtc_height, frame_rate, bit_rate, ByteString.EMPTY);
  }

  public StreamConfigV2(Integer display_width, Integer display_height, Integer rtc_width,
      Integer rtc_height, Integer frame_rate, Integer bit_rate, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.display_width = display_width;
    this.display_height = display_height;
    this.rtc_width = rtc_width;
    this.rtc_height = rtc_height;
    this.frame_rate = frame_rate;
    this.bit_rate = bit_rate;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field as it stands, nulls included, plus the unknown bytes, so
    // newBuilder().build() gives a message equal to this one.
    Builder builder = new Builder();
    builder.display_width = display_width;
    builder.display_height = display_height;
    builder.rtc_width = rtc_width;
    builder.rtc_height = rtc_height;
    builder.frame_rate = frame_rate;
    builder.bit_rate = bit_rate;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StreamConfigV2)) return false;
    StreamConfigV2 o = (StreamConfigV2) other;
    // Unknown fields count toward equality: two messages with the same six values but different
    // unknown bytes are not equal. Internal.equals treats two nulls as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(display_width, o.display_width)
        && Internal.equals(display_height, o.display_height)
        && Internal.equals(rtc_width, o.rtc_width)
        && Internal.equals(rtc_height, o.rtc_height)
        && Internal.equals(frame_rate, o.frame_rate)
        && Internal.equals(bit_rate, o.bit_rate);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; a
    // result that happens to be 0 is recomputed on every call. A null field contributes 0 before
    // the next multiplication by 37.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (display_width != null ? display_width.hashCode() : 0);
      result = result * 37 + (display_height != null ? display_height.hashCode() : 0);
      result = result * 37 + (rtc_width != null ? rtc_width.hashCode() : 0);
      result = result * 37 + (rtc_height != null ? rtc_height.hashCode() : 0);
      result = result * 37 + (frame_rate != null ? frame_rate.hashCode() : 0);
      result = result * 37 + (bit_rate != null ? bit_rate.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (display_width != null) builder.append(", display_width=").append(display_width);
    if (display_height != null) builder.append(", display_height=").append(display_height);
    if (rtc_width != null) builder.append(", rtc_width=").append(rtc_width);
    if (rtc_height != null) builder.append(", rtc_height=").append(rtc_height);
    if (frame_rate != null) builder.append(", frame_rate=").append(frame_rate);
    if (bit_rate != null) builder.append(", bit_rate=").append(bit_rate);
    // Each set field is prefixed with ", ", so replacing the first two characters strips the
    // leading separator; display_width 1280 alone gives "StreamConfigV2{display_width=1280}". With
    // no field set, the replace works on an empty buffer and yields "StreamConfigV2{}".
    return builder.replace(0, 2, "StreamConfigV2{").append('}').toString();
  }

  private static final class ProtoAdapter_StreamConfigV2 extends ProtoAdapter<StreamConfigV2> {
    public ProtoAdapter_StreamConfigV2() {
      // Length-delimited encoding means that, when nested in another message, this one is written
      // with a byte-length prefix.
      super(FieldEncoding.LENGTH_DELIMITED, StreamConfigV2.class);
    }

    @Override
    public int encodedSize(StreamConfigV2 value) {
      // Must agree with encode byte for byte, because the writer relies on it for length prefixes.
      // Null fields add 0. For example, display_width 1280 costs one tag byte plus a two-byte
      // varint, which is 3 bytes. A negative int32 takes a ten-byte varint.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.display_width)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.display_height)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.rtc_width)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.rtc_height)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.frame_rate)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.bit_rate)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StreamConfigV2 value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.display_width);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.display_height);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.rtc_width);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.rtc_height);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.frame_rate);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.bit_rate);
      // Unknown bytes are written after the known fields, so decoding preserves fields it does not
      // recognize.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StreamConfigV2 decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. A tag that appears twice overwrites the
      // earlier value, so the last one wins. Fields absent from the input keep the Builder's zero
      // defaults rather than null.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.display_width(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.display_height(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.rtc_width(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.rtc_height(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.frame_rate(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.bit_rate(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // An unrecognized tag is skipped here, but its bytes are collected and attached by
            // endMessageAndGetUnknownFields below.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StreamConfigV2 redact(StreamConfigV2 value) {
      // None of the six fields is redacted, so redaction only discards the unknown bytes.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StreamConfigV2, Builder> {
    public Integer display_width;

    public Integer display_height;

    public Integer rtc_width;

    public Integer rtc_height;

    public Integer frame_rate;

    public Integer bit_rate;

    /**
     * Starting every field at 0 means a decoded message never has null for a field that was
     * missing from the input.
     */
    public Builder() {
      display_width = DEFAULT_DISPLAY_WIDTH;
      display_height = DEFAULT_DISPLAY_HEIGHT;
      rtc_width = DEFAULT_RTC_WIDTH;
      rtc_height = DEFAULT_RTC_HEIGHT;
      frame_rate = DEFAULT_FRAME_RATE;
      bit_rate = DEFAULT_BIT_RATE;
    }

    /**
     * Sets the value of {@link #display_width}.
     */
    public Builder display_width(Integer display_width) {
      this.display_width = display_width;
      return this;
    }

    /**
     * Sets the value of {@link #display_height}.
     */
    public Builder display_height(Integer display_height) {
      this.display_height = display_height;
      return this;
    }

    /**
     * Sets the value of {@link #rtc_width}.
     */
    public Builder rtc_width(Integer rtc_width) {
      this.rtc_width = rtc_width;
      return this;
    }

    /**
     * Sets the value of {@link #rtc_height}.
     */
    public Builder rtc_height(Integer rtc_height) {
      this.rtc_height = rtc_height;
      return this;
    }

    /**
     * Sets the value of {@link #frame_rate}.
     */
    public Builder frame_rate(Integer frame_rate) {
      this.frame_rate = frame_rate;
      return this;
    }

    /**
     * Sets the value of {@link #bit_rate}.
     */
    public Builder bit_rate(Integer bit_rate) {
      this.bit_rate = bit_rate;
      return this;
    }

    @Override
    public StreamConfigV2 build() {
      // The unknown bytes gathered by addUnknownFields are attached to the new message.
      return new StreamConfigV2(display_width, display_height, rtc_width, rtc_height, frame_rate, bit_rate, super.buildUnknownFields());
    }
  }
}
