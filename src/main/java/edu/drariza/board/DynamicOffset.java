/*
 * Holds an immutable pair of int32 offsets, x and y, as a protobuf message that Wire can encode,
 * decode and pass through Android Parcels. Instances come from the constructors, from Builder, or
 * from the nested adapter's decode, which fills a Builder tag by tag and then calls build.
 * newBuilder copies a message back into a Builder for edits, and redact reuses that copy with
 * unknown fields cleared. Tags other than 1 and 2 are kept as raw unknown-field bytes and written
 * back on encode, so they survive a round trip.
 */
package edu.drariza.board;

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

public final class DynamicOffset extends AndroidMessage<DynamicOffset, DynamicOffset.Builder> {
  public static final ProtoAdapter<DynamicOffset> ADAPTER = new ProtoAdapter_DynamicOffset();

  /**
   * Parcels carry the message as its ADAPTER encoding, so parceling uses the same tags as the wire
   * format.
   */
  public static final Parcelable.Creator<DynamicOffset> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts from these, so a decoded message that lacks tag 1 or 2 holds 0, not null; only
   * the public constructors can produce null fields.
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

  public DynamicOffset(Integer x_offset, Integer y_offset, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x_offset = x_offset;
    this.y_offset = y_offset;
  }

  @Override
  public Builder newBuilder() {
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
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(x_offset, o.x_offset)
        && Internal.equals(y_offset, o.y_offset);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result, with 0 meaning not yet computed; a result
    // that is itself 0 is recomputed on each call, which gives the same answer because all fields
    // are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x_offset != null ? x_offset.hashCode() : 0);
      result = result * 37 + (y_offset != null ? y_offset.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x_offset != null) builder.append(", x_offset=").append(x_offset);
    if (y_offset != null) builder.append(", y_offset=").append(y_offset);
    // Each present field adds a leading ", "; replacing the first two characters swaps it for the
    // prefix, so x=3 with y=null gives DynamicOffset{x_offset=3}, and with both null the empty
    // buffer becomes DynamicOffset{}.
    return builder.replace(0, 2, "DynamicOffset{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DynamicOffset, Builder> {
    public Integer x_offset;

    public Integer y_offset;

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
      super(FieldEncoding.LENGTH_DELIMITED, DynamicOffset.class);
    }

    @Override
    public int encodedSize(DynamicOffset value) {
      // A null field adds nothing; any other value costs one key byte plus its varint, so
      // x_offset=5 costs 2 bytes, while a negative int32 is sign-extended to a 10-byte varint plus
      // the key.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.x_offset)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.y_offset)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DynamicOffset value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x_offset);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y_offset);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DynamicOffset decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1 at the end of the message; a repeated tag overwrites
      // the earlier value, so the last occurrence wins.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.x_offset(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.y_offset(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DynamicOffset redact(DynamicOffset value) {
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
