/*
 * Describes a circle as a Wire message: a colour string, an int32 width and radius, and a nested
 * Point for the centre. The scalars pass straight through the constructor, builder and adapter.
 * The centre is a full Point message, written as a length-delimited tag-4 record, compared and
 * hashed through Point's own methods and redacted through Point's adapter. Unknown fields kept
 * during decode are written back after the known fields.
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

/**
 * A circle on the board: stroke colour and width (1/10000 units), radius and centre point.
 */
public final class Circle extends AndroidMessage<Circle, Circle.Builder> {
  public static final ProtoAdapter<Circle> ADAPTER = new ProtoAdapter_Circle();

  public static final Parcelable.Creator<Circle> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COLOR = "";

  public static final Integer DEFAULT_WIDTH = 0;

  /**
   * Only the scalars have default constants, and the constructor does not apply them; it stores
   * whatever it is given, including null.
   */
  public static final Integer DEFAULT_RADIUS = 0;

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer radius;

  /**
   * Optional nested message. When it is null, tag 4 is neither sized nor written.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Point#ADAPTER"
  )
  public final Point center;

  public Circle(String color, Integer width, Integer radius, Point center) {
    this(color, width, radius, center, ByteString.EMPTY);
  }

  public Circle(String color, Integer width, Integer radius, Point center, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    this.radius = radius;
    this.center = center;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    builder.radius = radius;
    // The centre object is shared with the builder by reference, not copied.
    builder.center = center;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Circle)) return false;
    Circle o = (Circle) other;
    // center compares through Point.equals, and two null centres count as equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && Internal.equals(radius, o.radius)
        && Internal.equals(center, o.center);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (radius != null ? radius.hashCode() : 0);
      // Each field folds in with multiplier 37, in declaration order, and a null field, such as a
      // missing centre, adds 0 at its step.
      result = result * 37 + (center != null ? center.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (radius != null) builder.append(", radius=").append(radius);
    if (center != null) builder.append(", center=").append(center);
    // A circle from a fresh builder prints as Circle{color=, width=0, radius=0}, because center is
    // left out while it is null.
    return builder.replace(0, 2, "Circle{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Circle, Builder> {
    public String color;

    public Integer width;

    public Integer radius;

    public Point center;

    /**
     * center is not set here, unlike the scalars, so build can produce a circle whose centre is
     * null.
     */
    public Builder() {
      color = "";
      width = 0;
      radius = 0;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder radius(Integer radius) {
      this.radius = radius;
      return this;
    }

    public Builder center(Point center) {
      this.center = center;
      return this;
    }

    @Override
    public Circle build() {
      return new Circle(color, width, radius, center, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Circle extends ProtoAdapter<Circle> {
    public ProtoAdapter_Circle() {
      super(FieldEncoding.LENGTH_DELIMITED, Circle.class);
    }

    @Override
    public int encodedSize(Circle value) {
      // Point.ADAPTER.encodedSizeWithTag counts the tag, the length prefix and the Point's own
      // bytes. This sum must equal what encode writes.
      return (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.color) : 0)
          + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
          + (value.radius != null ? ProtoAdapter.INT32.encodedSizeWithTag(3, value.radius) : 0)
          + (value.center != null ? Point.ADAPTER.encodedSizeWithTag(4, value.center) : 0)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Circle value) throws IOException {
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      if (value.radius != null) ProtoAdapter.INT32.encodeWithTag(writer, 3, value.radius);
      if (value.center != null) Point.ADAPTER.encodeWithTag(writer, 4, value.center);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Circle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.radius(ProtoAdapter.INT32.decode(reader)); break;
          // Point.ADAPTER reads a nested length-delimited record. A second tag 4 replaces the
          // first centre instead of merging the two.
          case 4: builder.center(Point.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Circle redact(Circle value) {
      Builder builder = value.newBuilder();
      // The null check keeps a circle without a centre from reaching Point's adapter. Otherwise,
      // the centre is swapped for its redacted form before build.
      if (builder.center != null) builder.center = Point.ADAPTER.redact(builder.center);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
