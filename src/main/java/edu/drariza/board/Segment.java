/*
 * Defines Segment, an immutable Wire protobuf message with a color string, an int32 width, a
 * repeated Point field and a repeated PointList field, usable on the protobuf wire and as an
 * Android Parcelable. Values are gathered in the mutable Builder and frozen by build(). The
 * private ProtoAdapter_Segment, exposed as ADAPTER, writes the fields in tag order, reads them
 * back into a fresh Builder, and produces redacted copies; CREATOR and every instance go through
 * that same adapter.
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

public final class Segment extends AndroidMessage<Segment, Segment.Builder> {
  public static final ProtoAdapter<Segment> ADAPTER = new ProtoAdapter_Segment();

  private static final long serialVersionUID = 0L;

  /**
   * CREATOR reads ADAPTER during static initialization, so ADAPTER must stay declared above it; if
   * moved below, newCreator would receive null.
   */
  public static final Parcelable.Creator<Segment> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * These match the Builder's starting values, so a Builder whose color and width are never set
   * yields "" and 0, not null.
   */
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

  @WireField(
      tag = 3,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> lines;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.PointList#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<PointList> vertical_points;

  public Segment(String color, Integer width, List<Point> lines,
      List<PointList> vertical_points) {
    this(color, width, lines, vertical_points, ByteString.EMPTY);
  }

  public Segment(String color, Integer width, List<Point> lines,
      List<PointList> vertical_points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    this.lines = Internal.immutableCopyOf("lines", lines);
    this.vertical_points = Internal.immutableCopyOf("vertical_points", vertical_points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    // redact rewrites builder.lines and builder.vertical_points in place, so the lists handed to
    // the builder here must accept those writes.
    builder.lines = Internal.copyOf(lines);
    builder.vertical_points = Internal.copyOf(vertical_points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Segment)) return false;
    Segment o = (Segment) other;
    // Unknown fields count toward equality, so two Segments with the same visible fields but
    // different unrecognised tags differ; list comparison is order-sensitive.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && lines.equals(o.lines)
        && vertical_points.equals(o.vertical_points);
  }

  @Override
  public int hashCode() {
    // The hash is cached in the inherited hashCode field, with 0 meaning not yet computed; this
    // works because every field is final. It equals ((((u*37+c)*37+w)*37+l)*37+v), with int
    // overflow wrapping and null scalars contributing 0.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + lines.hashCode();
      result = result * 37 + vertical_points.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (!lines.isEmpty()) builder.append(", lines=").append(lines);
    if (!vertical_points.isEmpty()) builder.append(", vertical_points=").append(vertical_points);
    // Each present field was appended behind a ", " separator, and replacing the first two
    // characters turns that into the prefix: color "red" and width 3 with empty lists give
    // "Segment{color=red, width=3}". With nothing appended, the replace is clamped to the empty
    // buffer, giving "Segment{}".
    return builder.replace(0, 2, "Segment{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Segment, Builder> {
    public String color;

    public Integer width;

    public List<Point> lines;

    public List<PointList> vertical_points;

    public Builder() {
      color = "";
      width = 0;
      // decode appends repeated elements straight into these lists, so they must start empty and
      // mutable.
      lines = Internal.newMutableList();
      vertical_points = Internal.newMutableList();
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder lines(List<Point> lines) {
      Internal.checkElementsNotNull(lines);
      this.lines = lines;
      return this;
    }

    public Builder vertical_points(List<PointList> vertical_points) {
      Internal.checkElementsNotNull(vertical_points);
      this.vertical_points = vertical_points;
      return this;
    }

    @Override
    public Segment build() {
      return new Segment(color, width, lines, vertical_points, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Segment extends ProtoAdapter<Segment> {
    public ProtoAdapter_Segment() {
      super(FieldEncoding.LENGTH_DELIMITED, Segment.class);
    }

    @Override
    public int encodedSize(Segment value) {
      // This must equal the number of bytes encode writes: the four tagged fields plus the raw
      // unknown-field bytes. Any field added to encode needs a matching term here.
      return STRING.encodedSizeWithTag(1, value.color)
          + INT32.encodedSizeWithTag(2, value.width)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.lines)
          + PointList.ADAPTER.asRepeated().encodedSizeWithTag(4, value.vertical_points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Segment value) throws IOException {
      STRING.encodeWithTag(writer, 1, value.color);
      INT32.encodeWithTag(writer, 2, value.width);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.lines);
      PointList.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.vertical_points);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Segment decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message's bytes. A repeated color or width tag
      // overwrites the earlier value, while each tag 3 or 4 appends one element, so three tag-3
      // entries produce a three-Point list.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(STRING.decode(reader)); break;
          case 2: builder.width(INT32.decode(reader)); break;
          case 3: builder.lines.add(Point.ADAPTER.decode(reader)); break;
          case 4: builder.vertical_points.add(PointList.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Segment redact(Segment value) {
      // Each Point and PointList goes through its own adapter's redact. Color and width are kept,
      // and all unknown fields are dropped.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.lines, Point.ADAPTER);
      Internal.redactElements(builder.vertical_points, PointList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
