/*
 * Holds a triangle's color, width and point list as an immutable protobuf message that can also
 * travel in Android parcels. Builder gathers values starting from the proto defaults, and build
 * freezes them, copying the point list into an unmodifiable one. ProtoAdapter_Triangle encodes the
 * three fields in tag order plus any unrecognised bytes. It decodes by filling a fresh Builder, so
 * absent fields end up at the defaults.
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
import java.util.List;

import okio.ByteString;

public final class Triangle extends AndroidMessage<Triangle, Triangle.Builder> {
  /**
   * Declared before CREATOR, which reads it during static initialisation.
   */
  public static final ProtoAdapter<Triangle> ADAPTER = new ProtoAdapter_Triangle();

  public static final Parcelable.Creator<Triangle> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_COLOR = "";

  public static final Integer DEFAULT_WIDTH = 0;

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

  /**
   * Unmodifiable list, in the order the points were added or decoded.
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> points;

  public Triangle(String color, Integer width, List<Point> points) {
    this(color, width, points, ByteString.EMPTY);
  }

  /**
   * A null color or width is stored as given; only Builder substitutes the defaults.
   */
  public Triangle(String color, Integer width, List<Point> points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    this.points = Internal.immutableCopyOf("points", points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    // Mutable copy, so builder edits do not reach this message. The unknown fields are carried
    // over so they survive a rebuild.
    builder.points = Internal.copyOf(points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Triangle)) return false;
    Triangle o = (Triangle) other;
    // Compares unknown fields too, so matching color, width and points are not enough when the
    // unrecognised bytes differ.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && points.equals(o.points);
  }

  @Override
  public int hashCode() {
    // Cached in the base message's hashCode field, with 0 meaning not computed. This works because
    // the fields are final and the list is unmodifiable.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + points.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Example: width 3 with no color and no points gives ", width=3", and the replace turns it
    // into "Triangle{width=3}".
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (!points.isEmpty()) builder.append(", points=").append(points);
    return builder.replace(0, 2, "Triangle{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Triangle, Builder> {
    public String color;

    public Integer width;

    public List<Point> points;

    public Builder() {
      color = "";
      width = 0;
      // Mutable because decode appends to it directly.
      points = Internal.newMutableList();
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    /**
     * Keeps the caller's list after rejecting null elements; build makes the copy.
     */
    public Builder points(List<Point> points) {
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    @Override
    public Triangle build() {
      return new Triangle(color, width, points, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Triangle extends ProtoAdapter<Triangle> {
    public ProtoAdapter_Triangle() {
      super(FieldEncoding.LENGTH_DELIMITED, Triangle.class);
    }

    @Override
    public int encodedSize(Triangle value) {
      // Must match encode field for field, since this size becomes the length prefix when a
      // Triangle is nested.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.color)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.width)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Triangle value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.points);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Triangle decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag 3 record appends one point.
          case 3: builder.points.add(Point.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Triangle redact(Triangle value) {
      Builder builder = value.newBuilder();
      // Only the points are redacted and the unknown fields dropped; color and width are kept.
      Internal.redactElements(builder.points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
