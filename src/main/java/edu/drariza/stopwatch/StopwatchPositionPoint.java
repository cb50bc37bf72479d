/*
 * Holds three 32-bit integers x, y and z as an immutable Wire protobuf message, the type
 * StopwatchPosition uses for each of its two points. Builder starts every coordinate at 0, and
 * build() creates the message. ADAPTER writes each non-null coordinate as a tagged varint and
 * reads them back into a Builder. CREATOR parcels messages through ADAPTER. Unknown tags are kept,
 * re-encoded and counted in equals and hashCode.
 */
package edu.drariza.stopwatch;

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

public final class StopwatchPositionPoint extends AndroidMessage<StopwatchPositionPoint, StopwatchPositionPoint.Builder> {
  /**
   * ADAPTER has to be initialized before CREATOR, which reads it two declarations below.
   */
  public static final ProtoAdapter<StopwatchPositionPoint> ADAPTER = new ProtoAdapter_StopwatchPositionPoint();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<StopwatchPositionPoint> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These values equal the literals the Builder constructor assigns.
   */
  public static final Integer DEFAULT_X = 0;

  public static final Integer DEFAULT_Y = 0;

  public static final Integer DEFAULT_Z = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer x;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer y;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer z;

  /**
   * Coordinates may be null. A null coordinate is omitted from the encoded bytes and from
   * toString.
   */
  public StopwatchPositionPoint(Integer x, Integer y, Integer z) {
    this(x, y, z, ByteString.EMPTY);
  }

  public StopwatchPositionPoint(Integer x, Integer y, Integer z, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x = x;
    this.y = y;
    this.z = z;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.x = x;
    builder.y = y;
    builder.z = z;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StopwatchPositionPoint)) return false;
    StopwatchPositionPoint o = (StopwatchPositionPoint) other;
    // Equality also requires identical unknown bytes, not just equal x, y and z.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(x, o.x)
        && Internal.equals(y, o.y)
        && Internal.equals(z, o.z);
  }

  @Override
  public int hashCode() {
    // The cached hash is recomputed only while the stored value is 0, and the caching holds
    // because all three coordinates are final.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x != null ? x.hashCode() : 0);
      result = result * 37 + (y != null ? y.hashCode() : 0);
      result = result * 37 + (z != null ? z.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x != null) builder.append(", x=").append(x);
    if (y != null) builder.append(", y=").append(y);
    if (z != null) builder.append(", z=").append(z);
    // For example, x=1, y=2 and z=null give "StopwatchPositionPoint{x=1, y=2}"; if all three are
    // null the result is "StopwatchPositionPoint{}".
    return builder.replace(0, 2, "StopwatchPositionPoint{").append('}').toString();
  }

  private static final class ProtoAdapter_StopwatchPositionPoint extends ProtoAdapter<StopwatchPositionPoint> {
    ProtoAdapter_StopwatchPositionPoint() {
      super(FieldEncoding.LENGTH_DELIMITED, StopwatchPositionPoint.class);
    }

    @Override
    public int encodedSize(StopwatchPositionPoint value) {
      // INT32 uses a plain varint, so a negative value is sign-extended to 10 bytes. For example,
      // x=5 costs 2 bytes (tag plus value), while x=-1 costs 11.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.x)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.y)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.z)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopwatchPositionPoint value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.z);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopwatchPositionPoint decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // A tag missing from the input keeps the Builder's 0, so decoding an empty byte string
      // yields x=0, y=0, z=0, not nulls.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.x(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.y(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.z(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StopwatchPositionPoint redact(StopwatchPositionPoint value) {
      // No coordinate is marked redacted, so redaction only strips unknown fields and keeps x, y
      // and z.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StopwatchPositionPoint, Builder> {
    public Integer x;

    public Integer y;

    public Integer z;

    /**
     * Starting at 0 means a point built or decoded without a coordinate holds 0 rather than null.
     * Only an explicit setter call can store null.
     */
    public Builder() {
      x = 0;
      y = 0;
      z = 0;
    }

    public Builder x(Integer x) {
      this.x = x;
      return this;
    }

    public Builder y(Integer y) {
      this.y = y;
      return this;
    }

    public Builder z(Integer z) {
      this.z = z;
      return this;
    }

    @Override
    public StopwatchPositionPoint build() {
      // The unknown bytes come from newBuilder or decode via addUnknownFields, and they are empty
      // for a fresh Builder.
      return new StopwatchPositionPoint(x, y, z, super.buildUnknownFields());
    }
  }
}
