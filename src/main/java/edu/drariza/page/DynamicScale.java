/*
 * Carries three float scale factors, for width, height and pixels, as a Wire protobuf message that
 * is also Android Parcelable. The values are filled in through the constructors or Builder, and
 * ADAPTER encodes them as protobuf tags 1, 2 and 3 and decodes them back. Tags outside that set
 * are held in unknownFields and written out again unchanged. equals, hashCode and toString all
 * take the three values into account, and equals and hashCode include the unknown bytes as well.
 * The hash code is cached on the instance once it has been computed.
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

public final class DynamicScale extends AndroidMessage<DynamicScale, DynamicScale.Builder> {
  /**
   * The one codec instance, shared by CREATOR and by every encode and decode of this type.
   */
  public static final ProtoAdapter<DynamicScale> ADAPTER = new ProtoAdapter_DynamicScale();

  /**
   * Parcels carry the protobuf encoding from ADAPTER, so a parcelled value round-trips exactly
   * like one sent as bytes.
   */
  public static final Parcelable.Creator<DynamicScale> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Builder and decode begin from 0F, so a scale missing from the input reads as 0F instead of
   * null.
   */
  public static final Float DEFAULT_WIDTH_SCALE = 0F;

  public static final Float DEFAULT_HEIGHT_SCALE = 0F;

  public static final Float DEFAULT_PIXEL_SCALE = 0F;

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

  /**
   * unknownFields preserves undefined tags from decoding so they are re-encoded verbatim.
   */
  public DynamicScale(Float width_scale, Float height_scale, Float pixel_scale,
      ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.width_scale = width_scale;
    this.height_scale = height_scale;
    this.pixel_scale = pixel_scale;
  }

  @Override
  public Builder newBuilder() {
    // The unknown bytes are carried into the builder so build() reproduces them.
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
    // Float comparison goes through Float.equals, so NaN equals NaN while 0F and -0F are different
    // values.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(width_scale, o.width_scale)
        && Internal.equals(height_scale, o.height_scale)
        && Internal.equals(pixel_scale, o.pixel_scale);
  }

  @Override
  public int hashCode() {
    // Zero marks an uncomputed hash; the 37-multiplier chain runs again whenever the real result
    // is 0.
    int result = super.hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (width_scale != null ? width_scale.hashCode() : 0);
      result = result * 37 + (height_scale != null ? height_scale.hashCode() : 0);
      result = result * 37 + (pixel_scale != null ? pixel_scale.hashCode() : 0);
      super.hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (width_scale != null) builder.append(", width_scale=").append(width_scale);
    if (height_scale != null) builder.append(", height_scale=").append(height_scale);
    if (pixel_scale != null) builder.append(", pixel_scale=").append(pixel_scale);
    // Drops the leading ", " of the first present field, e.g. only pixel_scale = 2 gives
    // "DynamicScale{pixel_scale=2.0}".
    return builder.replace(0, 2, "DynamicScale{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DynamicScale, Builder> {
    public Float width_scale;

    public Float height_scale;

    public Float pixel_scale;

    /**
     * The constructors bypass these defaults and keep nulls, whereas builders and decoding start
     * every scale at 0F.
     */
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
      // buildUnknownFields gathers whatever unknown bytes were added to this builder.
      return new DynamicScale(width_scale, height_scale, pixel_scale, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DynamicScale extends ProtoAdapter<DynamicScale> {
    public ProtoAdapter_DynamicScale() {
      // Written as a length-prefixed block wherever it appears as a field of another message.
      super(FieldEncoding.LENGTH_DELIMITED, DynamicScale.class);
    }

    @Override
    public int encodedSize(DynamicScale value) {
      // Each non-null float is fixed32: one tag byte plus four data bytes, so all three set give
      // 15 bytes plus the unknown bytes.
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
      // Appended after the three known tags, so the output keeps tag order 1, 2, 3 and then the
      // unknown fields.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DynamicScale decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // The loop ends when nextTag returns -1; a tag seen twice keeps the value read last.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.width_scale(ProtoAdapter.FLOAT.decode(reader)); break;
          case 2: builder.height_scale(ProtoAdapter.FLOAT.decode(reader)); break;
          case 3: builder.pixel_scale(ProtoAdapter.FLOAT.decode(reader)); break;
          default: {
            // An unrecognised tag is skipped, but its bytes are recorded so they survive
            // re-encoding.
            reader.readUnknownField(tag);
          }
        }
      }
      // Collects the unknown bytes recorded since beginMessage; this call closes the message that
      // the token refers to.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DynamicScale redact(DynamicScale value) {
      Builder builder = value.newBuilder();
      // Only the unknown fields are stripped; all three scales remain, since none is marked
      // redacted.
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
