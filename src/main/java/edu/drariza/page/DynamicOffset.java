/*
 * Holds a pair of integer offsets, x and y, as a Wire protobuf message that can also cross Android
 * process boundaries as a Parcelable. Callers build instances directly or through Builder, and
 * ADAPTER turns them to and from protobuf bytes, with tag 1 for x_offset and tag 2 for y_offset.
 * Fields the adapter does not recognise are kept as unknownFields and written back out, so the
 * bytes survive a decode and re-encode. The instance caches its hash code once it has been
 * computed.
 */
package edu.drariza.page;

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
 * 动态的offset
 */
public final class DynamicOffset extends AndroidMessage<DynamicOffset, DynamicOffset.Builder> {
  /**
   * Single shared codec; the constructors, CREATOR and the Parcelable path all route encoding and
   * decoding through it.
   */
  public static final ProtoAdapter<DynamicOffset> ADAPTER = new ProtoAdapter_DynamicOffset();

  /**
   * Parcelable support writes the protobuf bytes produced by ADAPTER, so parcelling follows the
   * same format as the wire.
   */
  public static final Parcelable.Creator<DynamicOffset> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts from these zeros, so a decoded message that lacks a tag reports 0 rather than
   * null.
   */
  public static final Integer DEFAULT_X_OFFSET = 0;

  public static final Integer DEFAULT_Y_OFFSET = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer x_offset;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer y_offset;

  public DynamicOffset(Integer x_offset, Integer y_offset) {
    this(x_offset, y_offset, ByteString.EMPTY);
  }

  /**
   * unknownFields holds the raw bytes of tags this class does not define, so they are re-emitted
   * on encode.
   */
  public DynamicOffset(Integer x_offset, Integer y_offset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x_offset = x_offset;
    this.y_offset = y_offset;
  }

  @Override
  public Builder newBuilder() {
    // Copies the unknown fields too, so an edited copy still re-encodes any unrecognised tags.
    Builder builder = new Builder();
    builder.x_offset = x_offset;
    builder.y_offset = y_offset;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DynamicOffset)) return false;
    DynamicOffset o = (DynamicOffset) other;
    // Unknown fields take part in equality: equal offsets with different unknown bytes are not
    // equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(x_offset, o.x_offset)
        && Internal.equals(y_offset, o.y_offset);
  }

  @Override
  public int hashCode() {
    // A value of 0 means "not yet computed"; a hash that really comes out to 0 is simply
    // recomputed on each call.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x_offset != null ? x_offset.hashCode() : 0);
      result = result * 37 + (y_offset != null ? y_offset.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x_offset != null) builder.append(", x_offset=").append(x_offset);
    if (y_offset != null) builder.append(", y_offset=").append(y_offset);
    // Each present field is written with a leading ", "; the replace swaps the first one for the
    // class prefix, so both fields set give "DynamicOffset{x_offset=1, y_offset=2}" and neither
    // gives "DynamicOffset{}".
    return builder.replace(0, 2, "DynamicOffset{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DynamicOffset, Builder> {
    public Integer x_offset;

    public Integer y_offset;

    /**
     * Zero defaults apply only here; the public constructors keep nulls exactly as passed.
     */
    public Builder() {
      x_offset = DEFAULT_X_OFFSET;
      y_offset = DEFAULT_Y_OFFSET;
    }

    public Builder x_offset(Integer x_offset) {
      this.x_offset = x_offset;
      return this;
    }

    public Builder y_offset(Integer y_offset) {
      this.y_offset = y_offset;
      return this;
    }

    @Override
    public DynamicOffset build() {
      return new DynamicOffset(x_offset, y_offset, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DynamicOffset extends ProtoAdapter<DynamicOffset> {
    public ProtoAdapter_DynamicOffset() {
      // Length-delimited, so when nested inside another message this one is written as a
      // length-prefixed block.
      super(FieldEncoding.LENGTH_DELIMITED, DynamicOffset.class);
    }

    @Override
    public int encodedSize(DynamicOffset value) {
      // A null field adds nothing; a negative int32 costs one tag byte plus a ten-byte varint, so
      // x_offset = -1 alone takes 11 bytes.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.x_offset)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.y_offset)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DynamicOffset value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x_offset);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y_offset);
      // Unknown bytes go last, after the known tags, in their raw form.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DynamicOffset decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message; if a tag repeats, the later value
      // overwrites the earlier one.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.x_offset(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.y_offset(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Skips a tag this class does not define and keeps its bytes for the unknown-field
            // set.
            reader.readUnknownField(tag);
          }
        }
      }
      // Must follow the loop, because the token closes the message opened by beginMessage.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DynamicOffset redact(DynamicOffset value) {
      Builder builder = value.newBuilder();
      // Redaction only drops unknown fields; both offsets are kept, since neither is marked as
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
