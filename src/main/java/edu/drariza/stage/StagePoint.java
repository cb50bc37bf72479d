/*
 * Holds a point of three 32-bit integers as a Wire protocol-buffer message and converts it to and
 * from bytes. ADAPTER decodes bytes into a Builder, whose build() makes an immutable StagePoint,
 * and encodes a StagePoint back field by field. CREATOR reuses the same ADAPTER to carry points
 * through Android parcels. Tags the decoder does not know are kept as unknownFields, written back
 * on encode, and counted in equals and hashCode; only redact drops them.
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

import java.io.IOException;

import okio.ByteString;

public final class StagePoint extends AndroidMessage<StagePoint, StagePoint.Builder> {
  public static final ProtoAdapter<StagePoint> ADAPTER = new ProtoAdapter_StagePoint();

  public static final Parcelable.Creator<StagePoint> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final Integer DEFAULT_X = 0;

  public static final Integer DEFAULT_Y = 0;

  public static final Integer DEFAULT_Z = 0;

  /**
   * Tags 1, 2 and 3 must match the case labels in decode and the tags in encode and encodedSize.
   * Changing one side alone sends a field into the wrong member or into unknownFields.
   */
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

  public StagePoint(Integer x, Integer y, Integer z) {
    this(x, y, z, ByteString.EMPTY);
  }

  /**
   * Stores values as given, including null; the default of 0 applies only through Builder.
   */
  public StagePoint(Integer x, Integer y, Integer z, ByteString unknownFields) {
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
    if (!(other instanceof StagePoint)) return false;
    StagePoint o = (StagePoint) other;
    // Retained unknown bytes take part, so two points with equal x, y and z but different unknown
    // fields are not equal.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(x, o.x)
        && Internal.equals(y, o.y)
        && Internal.equals(z, o.z);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, where 0 means "not computed yet", so a
    // point whose hash comes out as 0 is recomputed on every call.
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
    // Each present field adds a ", " prefix, and replace(0, 2, ...) swaps the first prefix for the
    // class name. For example, x=1, y=null, z=3 gives "StagePoint{x=1, z=3}", and with every field
    // null the empty buffer becomes "StagePoint{}".
    if (x != null) builder.append(", x=").append(x);
    if (y != null) builder.append(", y=").append(y);
    if (z != null) builder.append(", z=").append(z);
    return builder.replace(0, 2, "StagePoint{").append('}').toString();
  }

  private static final class ProtoAdapter_StagePoint extends ProtoAdapter<StagePoint> {
    public ProtoAdapter_StagePoint() {
      super(FieldEncoding.LENGTH_DELIMITED, StagePoint.class);
    }

    @Override
    public StagePoint decode(ProtoReader reader) throws IOException {
      // Starting from a new Builder means a tag missing from the bytes leaves its field at 0
      // rather than null.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. The token from beginMessage must then be
      // passed to endMessageAndGetUnknownFields.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1:
            builder.x(ProtoAdapter.INT32.decode(reader)); break;
          case 2:
            builder.y(ProtoAdapter.INT32.decode(reader)); break;
          case 3:
            builder.z(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // The reader buffers an unrecognized tag instead of rejecting it, and the buffered
            // bytes return as unknownFields after the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public void encode(ProtoWriter writer, StagePoint value) throws IOException {
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y);
      ProtoAdapter.INT32.encodeWithTag(writer, 3, value.z);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public int encodedSize(StagePoint value) {
      // This must total exactly what encode writes. For example, x=5 costs 2 bytes (tag byte plus
      // one varint byte), while a negative int32 becomes a 10-byte varint, so x=-1 costs 11; null
      // fields cost 0.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.x)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.y)
          + ProtoAdapter.INT32.encodedSizeWithTag(3, value.z)
          + value.unknownFields().size();
    }

    @Override
    public StagePoint redact(StagePoint value) {
      // Redaction only clears unknown fields; x, y and z pass through unchanged.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StagePoint, Builder> {
    public Integer x;

    public Integer y;

    public Integer z;

    public Builder() {
      x = DEFAULT_X;
      y = DEFAULT_Y;
      z = DEFAULT_Z;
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
    public StagePoint build() {
      return new StagePoint(x, y, z, super.buildUnknownFields());
    }
  }
}
