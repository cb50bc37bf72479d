/*
 * Holds a pair of StopwatchPositionPoint values, top_left (tag 1) and bottom_right (tag 2), as an
 * immutable Wire protobuf message that StopwatchFsmData nests. Builder gathers the two points and
 * build() creates the message. ADAPTER encodes, decodes, sizes and redacts by handing each point
 * to StopwatchPositionPoint.ADAPTER. CREATOR parcels messages through ADAPTER. Unrecognized tags
 * are kept as unknownFields, written back on encode and compared in equals and hashCode.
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

public final class StopwatchPosition extends AndroidMessage<StopwatchPosition, StopwatchPosition.Builder> {
  /**
   * This field must stay declared before CREATOR, which reads it during static initialization.
   */
  public static final ProtoAdapter<StopwatchPosition> ADAPTER = new ProtoAdapter_StopwatchPosition();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<StopwatchPosition> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      adapter = "edu.drariza.stopwatch.StopwatchPositionPoint#ADAPTER"
  )
  public final StopwatchPositionPoint top_left;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.stopwatch.StopwatchPositionPoint#ADAPTER"
  )
  public final StopwatchPositionPoint bottom_right;

  /**
   * Either point may be null. A null point is skipped on encode and in toString, and it decodes
   * back as null because the Builder gives it no default.
   */
  public StopwatchPosition(StopwatchPositionPoint top_left, StopwatchPositionPoint bottom_right) {
    this(top_left, bottom_right, ByteString.EMPTY);
  }

  public StopwatchPosition(StopwatchPositionPoint top_left, StopwatchPositionPoint bottom_right, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.top_left = top_left;
    this.bottom_right = bottom_right;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.top_left = top_left;
    builder.bottom_right = bottom_right;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof StopwatchPosition)) return false;
    StopwatchPosition o = (StopwatchPosition) other;
    // Unknown fields count toward equality, and nested points are compared with their own equals,
    // which also includes their unknown bytes.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(top_left, o.top_left)
        && Internal.equals(bottom_right, o.bottom_right);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field with 0 meaning "unset", and it mixes in
    // the nested points' own cached hashes.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (top_left != null ? top_left.hashCode() : 0);
      result = result * 37 + (bottom_right != null ? bottom_right.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (top_left != null) builder.append(", top_left=").append(top_left);
    if (bottom_right != null) builder.append(", bottom_right=").append(bottom_right);
    // The first ", " is replaced by the prefix. For example, with only bottom_right set at x=1,
    // the result is "StopwatchPosition{bottom_right=StopwatchPositionPoint{x=1, y=0, z=0}}" when
    // that point was built from Builder defaults.
    return builder.replace(0, 2, "StopwatchPosition{").append('}').toString();
  }

  private static final class ProtoAdapter_StopwatchPosition extends ProtoAdapter<StopwatchPosition> {
    ProtoAdapter_StopwatchPosition() {
      super(FieldEncoding.LENGTH_DELIMITED, StopwatchPosition.class);
    }

    @Override
    public int encodedSize(StopwatchPosition value) {
      // Each point is length-delimited, so it costs one tag byte, a varint length and the point's
      // own encodedSize. A null point costs 0, matching encode.
      return StopwatchPositionPoint.ADAPTER.encodedSizeWithTag(1, value.top_left)
          + StopwatchPositionPoint.ADAPTER.encodedSizeWithTag(2, value.bottom_right)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, StopwatchPosition value) throws IOException {
      StopwatchPositionPoint.ADAPTER.encodeWithTag(writer, 1, value.top_left);
      StopwatchPositionPoint.ADAPTER.encodeWithTag(writer, 2, value.bottom_right);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public StopwatchPosition decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Each tag 1 or 2 reads one nested point from its length-delimited chunk. A repeated tag
      // replaces the earlier point instead of merging with it.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.top_left(StopwatchPositionPoint.ADAPTER.decode(reader)); break;
          case 2: builder.bottom_right(StopwatchPositionPoint.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public StopwatchPosition redact(StopwatchPosition value) {
      Builder builder = value.newBuilder();
      // Each point is redacted only when present, since the nested adapter expects a non-null
      // value. This drops the unknown fields at both levels.
      if (builder.top_left != null) builder.top_left = StopwatchPositionPoint.ADAPTER.redact(builder.top_left);
      if (builder.bottom_right != null) builder.bottom_right = StopwatchPositionPoint.ADAPTER.redact(builder.bottom_right);
      builder.clearUnknownFields();
      return builder.build();
    }
  }

  public static final class Builder extends Message.Builder<StopwatchPosition, Builder> {
    public StopwatchPositionPoint top_left;

    public StopwatchPositionPoint bottom_right;

    /**
     * Unlike the other two builders, this one sets no defaults, so both points start null.
     */
    public Builder() {
    }

    public Builder top_left(StopwatchPositionPoint top_left) {
      this.top_left = top_left;
      return this;
    }

    public Builder bottom_right(StopwatchPositionPoint bottom_right) {
      this.bottom_right = bottom_right;
      return this;
    }

    @Override
    public StopwatchPosition build() {
      // buildUnknownFields returns the bytes added through addUnknownFields, which newBuilder and
      // decode supply.
      return new StopwatchPosition(top_left, bottom_right, super.buildUnknownFields());
    }
  }
}
