/*
 * Defines one drawn stroke as a Wire protobuf message that can also travel through an Android
 * Parcel: a color, a width, two repeated point lists, an id and a stroke type. Instances are
 * immutable and are made through Builder, either directly or by the nested adapter while it
 * decodes, and newBuilder turns an instance back into a Builder for edits. The adapter writes tags
 * 1 to 6 in order and then any unknown fields kept from an earlier decode, so bytes from a newer
 * schema survive a round trip.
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

public final class Stroke extends AndroidMessage<Stroke, Stroke.Builder> {
  /**
   * Single shared codec used by CREATOR, the constructors and every encode or decode; it is
   * declared before CREATOR because static fields initialise in order and newCreator would
   * otherwise receive null.
   */
  public static final ProtoAdapter<Stroke> ADAPTER = new ProtoAdapter_Stroke();

  private static final long serialVersionUID = 0L;

  /**
   * Lets a stroke be passed in a Parcel, with ADAPTER supplying the bytes that are written and
   * read.
   */
  public static final Parcelable.Creator<Stroke> CREATOR = AndroidMessage.newCreator(ADAPTER);

  /**
   * Builder starts from these defaults, so a message built without setters holds empty strings,
   * width 0 and StrokeTypeUnknown rather than null.
   */
  public static final String DEFAULT_COLOR = "";

  public static final Integer DEFAULT_WIDTH = 0;

  public static final String DEFAULT_STROKE_ID = "";

  public static final StrokeType DEFAULT_STROKE_TYPE = StrokeType.StrokeTypeUnknown;

  /**
   * 画笔的颜色
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  /**
   * 画笔宽度
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  /**
   * 点坐标集合
   */
  @WireField(
      tag = 3,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> points;

  /**
   * Second point list, stored under tag 4 with the same Point encoding as points; this class only
   * stores, compares, prints and serializes it.
   */
  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> pre_points;

  /**
   * 笔画id
   */
  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String stroke_id;

  /**
   * 笔画类型，画笔/魔法笔
   */
  @WireField(
      tag = 6,
      adapter = "edu.drariza.board.StrokeType#ADAPTER"
  )
  public final StrokeType stroke_type;

  public Stroke(String color, Integer width, List<Point> points, List<Point> pre_points,
      String stroke_id, StrokeType stroke_type) {
    this(color, width, points, pre_points, stroke_id, stroke_type, ByteString.EMPTY);
  }

  /**
   * Both lists become immutable copies here, so a list the caller or a Builder changes later
   * cannot alter this message; unknownFields holds the bytes of tags this class does not know, and
   * the shorter constructor passes ByteString.EMPTY.
   */
  public Stroke(String color, Integer width, List<Point> points, List<Point> pre_points,
      String stroke_id, StrokeType stroke_type, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    this.points = Internal.immutableCopyOf("points", points);
    this.pre_points = Internal.immutableCopyOf("pre_points", pre_points);
    this.stroke_id = stroke_id;
    this.stroke_type = stroke_type;
  }

  @Override
  public Builder newBuilder() {
    // Lists are copied into fresh mutable lists so edits through the builder leave this message
    // untouched, and unknown fields are carried over so the rebuilt message re-encodes them.
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    builder.points = Internal.copyOf(points);
    builder.pre_points = Internal.copyOf(pre_points);
    builder.stroke_id = stroke_id;
    builder.stroke_type = stroke_type;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Stroke)) return false;
    Stroke o = (Stroke) other;
    // Unknown fields count toward equality, so two strokes with the same known fields but
    // different leftover bytes from decoding are unequal; the lists are compared without a null
    // check, as they are elsewhere in this class.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && points.equals(o.points)
        && pre_points.equals(o.pre_points)
        && Internal.equals(stroke_id, o.stroke_id)
        && Internal.equals(stroke_type, o.stroke_type);
  }

  @Override
  public int hashCode() {
    // The inherited hashCode field caches the result and 0 means not yet computed, so a stroke
    // whose real hash is 0 recomputes it on every call. Each field folds in as result * 37 plus
    // its hash, with null counting as 0: for unknown-field hash h and color hash c, the value
    // after color is h * 37 + c.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + points.hashCode();
      result = result * 37 + pre_points.hashCode();
      result = result * 37 + (stroke_id != null ? stroke_id.hashCode() : 0);
      result = result * 37 + (stroke_type != null ? stroke_type.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is written with a leading comma and space, then the first two characters
    // are replaced by the class name: color red and width 3 give ", color=red, width=3", which
    // becomes "Stroke{color=red, width=3}". With nothing to print, replace clamps to the empty
    // buffer and the result is "Stroke{}".
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (!points.isEmpty()) builder.append(", points=").append(points);
    if (!pre_points.isEmpty()) builder.append(", pre_points=").append(pre_points);
    if (stroke_id != null) builder.append(", stroke_id=").append(stroke_id);
    if (stroke_type != null) builder.append(", stroke_type=").append(stroke_type);
    return builder.replace(0, 2, "Stroke{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Stroke, Builder> {
    public String color;

    public Integer width;

    public List<Point> points;

    public List<Point> pre_points;

    public String stroke_id;

    public StrokeType stroke_type;

    /**
     * The point lists start empty and mutable because decode appends to them one element at a
     * time.
     */
    public Builder() {
      color = DEFAULT_COLOR;
      width = DEFAULT_WIDTH;
      points = Internal.newMutableList();
      pre_points = Internal.newMutableList();
      stroke_id = DEFAULT_STROKE_ID;
      stroke_type = DEFAULT_STROKE_TYPE;
    }

    /**
     * 画笔的颜色
     */
    public Builder color(String color) {
      this.color = color;
      return this;
    }

    /**
     * 点坐标集合
     */
    public Builder points(List<Point> points) {
      // Null elements are refused, but the caller's list itself is kept rather than a copy, so
      // changes the caller makes before build() still reach the message; build() makes the copy.
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    /**
     * Same rule as points: null elements are refused and the list is stored without copying until
     * build().
     */
    public Builder pre_points(List<Point> pre_points) {
      Internal.checkElementsNotNull(pre_points);
      this.pre_points = pre_points;
      return this;
    }

    /**
     * 笔画id
     */
    public Builder stroke_id(String stroke_id) {
      this.stroke_id = stroke_id;
      return this;
    }

    /**
     * 笔画类型，画笔/魔法笔
     */
    public Builder stroke_type(StrokeType stroke_type) {
      this.stroke_type = stroke_type;
      return this;
    }

    /**
     * 画笔宽度
     */
    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    @Override
    public Stroke build() {
      // buildUnknownFields gathers whatever was added through addUnknownField(s), so the new
      // message keeps those bytes.
      return new Stroke(color, width, points, pre_points, stroke_id, stroke_type, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Stroke extends ProtoAdapter<Stroke> {
    public ProtoAdapter_Stroke() {
      super(FieldEncoding.LENGTH_DELIMITED, Stroke.class);
    }

    @Override
    public int encodedSize(Stroke value) {
      // Must count exactly what encode writes, tag for tag, including the raw unknown-field bytes;
      // a null field adds 0 bytes.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.color)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.width)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.points)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(4, value.pre_points)
          + ProtoAdapter.STRING.encodedSizeWithTag(5, value.stroke_id)
          + StrokeType.ADAPTER.encodedSizeWithTag(6, value.stroke_type)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Stroke value) throws IOException {
      // Each repeated list is written as one tagged entry per point, and the unknown bytes go
      // last, copied verbatim.
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.points);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.pre_points);
      ProtoAdapter.STRING.encodeWithTag(writer, 5, value.stroke_id);
      StrokeType.ADAPTER.encodeWithTag(writer, 6, value.stroke_type);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Stroke decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token from beginMessage has to be handed back to endMessageAndGetUnknownFields after
      // the loop, which stops when nextTag returns -1 at the end of this message's bytes.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // When a scalar tag appears twice the later value wins, while tags 3 and 4 append one
          // Point per occurrence.
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.points.add(Point.ADAPTER.decode(reader)); break;
          case 4: builder.pre_points.add(Point.ADAPTER.decode(reader)); break;
          case 5: builder.stroke_id(ProtoAdapter.STRING.decode(reader)); break;
          case 6: {
            // A stroke_type number that matches no StrokeType constant, for example 7, makes the
            // enum adapter throw; the number is then kept as a VARINT unknown field under tag 6 so
            // re-encoding preserves it, and stroke_type keeps its earlier value, StrokeTypeUnknown
            // if none was read.
            try {
              builder.stroke_type(StrokeType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          default: {
            // Tags this class does not know are buffered by the reader and returned as unknown
            // fields when the message ends.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Stroke redact(Stroke value) {
      // No field here is marked redacted, so redaction only passes each point in both lists
      // through Point.ADAPTER's redact and drops the unknown fields.
      Builder builder = value.newBuilder();
      Internal.redactElements(builder.points, Point.ADAPTER);
      Internal.redactElements(builder.pre_points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
