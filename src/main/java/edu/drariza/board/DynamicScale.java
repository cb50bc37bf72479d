/*
 * Holds three float scale factors (width, height and pixel) as an immutable Wire protobuf message
 * that can also travel through Android Parcels. The nested adapter reads tags 1 to 3 into a
 * Builder and builds the message. It encodes by writing the same tags in order, followed by the
 * raw bytes of any unknown tags kept from decoding. newBuilder and build convert between the
 * immutable message and the mutable Builder, and redact uses that pair to return a copy without
 * unknown fields.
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

public final class DynamicScale extends AndroidMessage<DynamicScale, DynamicScale.Builder> {
  public static final ProtoAdapter<DynamicScale> ADAPTER = new ProtoAdapter_DynamicScale();

  public static final Parcelable.Creator<DynamicScale> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder starts every scale at 0f, so a decoded message that omits a tag reports 0f for it
   * rather than null.
   */
  public static final Float DEFAULT_WIDTH_SCALE = 0f;

  public static final Float DEFAULT_HEIGHT_SCALE = 0f;

  public static final Float DEFAULT_PIXEL_SCALE = 0f;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float width_scale;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float height_scale;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#FLOAT"
  )
  public final Float pixel_scale;

  public DynamicScale(Float width_scale, Float height_scale, Float pixel_scale) {
    this(width_scale, height_scale, pixel_scale, ByteString.EMPTY);
  }

  public DynamicScale(Float width_scale, Float height_scale, Float pixel_scale,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width_scale = width_scale;
    this.height_scale = height_scale;
    this.pixel_scale = pixel_scale;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.width_scale = width_scale;
    builder.height_scale = height_scale;
    builder.pixel_scale = pixel_scale;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DynamicScale)) return false;
    DynamicScale o = (DynamicScale) other;
    // Float.equals compares bit patterns, so here NaN equals NaN while 0.0f and -0.0f differ,
    // unlike the == operator on primitives.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(width_scale, o.width_scale)
        && Internal.equals(height_scale, o.height_scale)
        && Internal.equals(pixel_scale, o.pixel_scale);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field after the first nonzero computation.
    // Each step multiplies by 37 before adding the next field's hash, so field order matters, and
    // a null field adds 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (width_scale != null ? width_scale.hashCode() : 0);
      result = result * 37 + (height_scale != null ? height_scale.hashCode() : 0);
      result = result * 37 + (pixel_scale != null ? pixel_scale.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (width_scale != null) builder.append(", width_scale=").append(width_scale);
    if (height_scale != null) builder.append(", height_scale=").append(height_scale);
    if (pixel_scale != null) builder.append(", pixel_scale=").append(pixel_scale);
    return builder.replace(0, 2, "DynamicScale{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DynamicScale, Builder> {
    public Float width_scale;

    public Float height_scale;

    public Float pixel_scale;

    public Builder() {
      width_scale = DEFAULT_WIDTH_SCALE;
      height_scale = DEFAULT_HEIGHT_SCALE;
      pixel_scale = DEFAULT_PIXEL_SCALE;
    }

    public Builder width_scale(Float width_scale) {
      this.width_scale = width_scale;
      return this;
    }

    public Builder height_scale(Float height_scale) {
      this.height_scale = height_scale;
      return this;
    }

    public Builder pixel_scale(Float pixel_scale) {
      this.pixel_scale = pixel_scale;
      return this;
    }

    @Override
    public DynamicScale build() {
      return new DynamicScale(width_scale, height_scale, pixel_scale, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DynamicScale extends ProtoAdapter<DynamicScale> {
    public ProtoAdapter_DynamicScale() {
      super(FieldEncoding.LENGTH_DELIMITED, DynamicScale.class);
    }

    @Override
    public int encodedSize(DynamicScale value) {
      // FLOAT is encoded as fixed32, so each non-null scale costs 5 bytes (one key byte plus four
      // data bytes) whatever its value; all three set with no unknown fields gives 15.
      return ProtoAdapter.FLOAT.encodedSizeWithTag(1, value.width_scale)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(2, value.height_scale)
          + ProtoAdapter.FLOAT.encodedSizeWithTag(3, value.pixel_scale)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DynamicScale value) throws IOException {
      ProtoAdapter.FLOAT.encodeWithTag(writer, 1, value.width_scale);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 2, value.height_scale);
      ProtoAdapter.FLOAT.encodeWithTag(writer, 3, value.pixel_scale);
      // Unknown fields are appended after the known tags, so their bytes are kept but not their
      // original position among the known fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DynamicScale decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // Unrecognised tags are buffered by the reader and returned by
      // endMessageAndGetUnknownFields; a repeated known tag overwrites the earlier value.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.width_scale(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.height_scale(ProtoAdapter.FLOAT.decode(reader)); break;
          case 3: builder.pixel_scale(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DynamicScale redact(DynamicScale value) {
      // Only unknown fields are removed and the scale values pass through unchanged, so the
      // redacted copy equals the original when no unknown tags were read.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
