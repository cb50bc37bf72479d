/*
 * Holds one sampled position as nine optional numeric fields, tags 1 to 9, and converts it to and
 * from protobuf wire bytes through the nested adapter. The constructors accept nulls, but the
 * Builder starts every field at 0, and decoding goes through a Builder, so fields missing on the
 * wire come back as 0. The adapter writes only non-null fields, each as a varint, followed by any
 * unknown fields kept from an earlier decode. Picture and PointList embed this message through
 * ADAPTER for their repeated point fields.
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
 * 座標の位置とタイムスタンプを保持
 */
public final class Point extends AndroidMessage<Point, Point.Builder> {
  /**
   * The sibling messages' repeated fields and this class's CREATOR all reach this codec, so it has
   * to be initialized before CREATOR just below.
   */
  public static final ProtoAdapter<Point> ADAPTER = new ProtoAdapter_Point();

  /**
   * Parceling goes through ADAPTER, so a Point crosses a Parcel as its protobuf bytes.
   */
  public static final Parcelable.Creator<Point> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These zero defaults seed the Builder; the constructor itself never applies them.
   */
  public static final Integer DEFAULT_X = 0;

  public static final Integer DEFAULT_Y = 0;

  public static final Long DEFAULT_TS = 0L;

  public static final Integer DEFAULT_PRESSURE = 0;

  public static final Integer DEFAULT_WIDTH = 0;

  public static final Integer DEFAULT_PC_WIDTH = 0;

  public static final Integer DEFAULT_POSITION = 0;

  public static final Integer DEFAULT_RADIUS_X = 0;

  public static final Integer DEFAULT_RADIUS_Y = 0;

  /**
   *  X座標
   */
  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer x;

  /**
   *  Y座標
   */
  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer y;

  /**
   *  タイムスタンプ
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#INT64"
  )
  public final Long ts;

  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pressure;

  @WireField(
      tag = 5,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer width;

  @WireField(
      tag = 6,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer pc_width;

  @WireField(
      tag = 7,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer position;

  @WireField(
      tag = 8,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer radius_x;

  @WireField(
      tag = 9,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer radius_y;

  /**
   * Shorthand for a Point without unknown fields; any argument may be null, and null fields are
   * left out when encoding.
   */
  public Point(Integer x, Integer y, Long ts, Integer pressure, Integer width, Integer pc_width,
      Integer position, Integer radius_x, Integer radius_y) {
    this(x, y, ts, pressure, width, pc_width, position, radius_x, radius_y, ByteString.EMPTY);
  }

  /**
   * The nine values are stored as given, with no range checks or null replacement; unknownFields
   * holds raw bytes to write back on encode.
   */
  public Point(Integer x, Integer y, Long ts, Integer pressure, Integer width, Integer pc_width,
      Integer position, Integer radius_x, Integer radius_y, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.x = x;
    this.y = y;
    this.ts = ts;
    this.pressure = pressure;
    this.width = width;
    this.pc_width = pc_width;
    this.position = position;
    this.radius_x = radius_x;
    this.radius_y = radius_y;
  }

  @Override
  public Builder newBuilder() {
    // Copies every field and the unknown bytes so that toBuilder-style edits followed by build
    // reproduce an equal Point unless something is changed.
    Builder builder = new Builder();
    builder.x = x;
    builder.y = y;
    builder.ts = ts;
    builder.pressure = pressure;
    builder.width = width;
    builder.pc_width = pc_width;
    builder.position = position;
    builder.radius_x = radius_x;
    builder.radius_y = radius_y;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Point)) return false;
    Point o = (Point) other;
    // Null and 0 count as different here, so a Point made with a null field does not equal the
    // same Point after an encode and decode round trip, which turns that null into 0.
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(x, o.x)
        && Internal.equals(y, o.y)
        && Internal.equals(ts, o.ts)
        && Internal.equals(pressure, o.pressure)
        && Internal.equals(width, o.width)
        && Internal.equals(pc_width, o.pc_width)
        && Internal.equals(position, o.position)
        && Internal.equals(radius_x, o.radius_x)
        && Internal.equals(radius_y, o.radius_y);
  }

  @Override
  public int hashCode() {
    // The hash starts from the unknown bytes and folds in each field with factor 37, a null field
    // adding 0; overflow simply wraps, and the result is cached in the inherited field with 0
    // meaning not computed yet.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (x != null ? x.hashCode() : 0);
      result = result * 37 + (y != null ? y.hashCode() : 0);
      result = result * 37 + (ts != null ? ts.hashCode() : 0);
      result = result * 37 + (pressure != null ? pressure.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + (pc_width != null ? pc_width.hashCode() : 0);
      result = result * 37 + (position != null ? position.hashCode() : 0);
      result = result * 37 + (radius_x != null ? radius_x.hashCode() : 0);
      result = result * 37 + (radius_y != null ? radius_y.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (x != null) builder.append(", x=").append(x);
    if (y != null) builder.append(", y=").append(y);
    if (ts != null) builder.append(", ts=").append(ts);
    if (pressure != null) builder.append(", pressure=").append(pressure);
    if (width != null) builder.append(", width=").append(width);
    if (pc_width != null) builder.append(", pc_width=").append(pc_width);
    if (position != null) builder.append(", position=").append(position);
    if (radius_x != null) builder.append(", radius_x=").append(radius_x);
    if (radius_y != null) builder.append(", radius_y=").append(radius_y);
    // Only non-null fields are printed; replace drops the leading ", ": x=3 and y=4 with
    // everything else null give "Point{x=3, y=4}".
    return builder.replace(0, 2, "Point{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Point, Builder> {
    public Integer x;

    public Integer y;

    public Long ts;

    public Integer pressure;

    public Integer width;

    public Integer pc_width;

    public Integer position;

    public Integer radius_x;

    public Integer radius_y;

    /**
     * Every field starts at 0 rather than null, so a Point built without setters, or decoded from
     * an empty record, has all nine fields set to 0.
     */
    public Builder() {
      x = DEFAULT_X;
      y = DEFAULT_Y;
      ts = DEFAULT_TS;
      pressure = DEFAULT_PRESSURE;
      width = DEFAULT_WIDTH;
      pc_width = DEFAULT_PC_WIDTH;
      position = DEFAULT_POSITION;
      radius_x = DEFAULT_RADIUS_X;
      radius_y = DEFAULT_RADIUS_Y;
    }

    /**
     *  X座標
     */
    public Builder x(Integer x) {
      this.x = x;
      return this;
    }

    /**
     *  Y座標
     */
    public Builder y(Integer y) {
      this.y = y;
      return this;
    }

    /**
     *  タイムスタンプ
     */
    public Builder ts(Long ts) {
      this.ts = ts;
      return this;
    }

    public Builder pressure(Integer pressure) {
      this.pressure = pressure;
      return this;
    }

    public Builder width(Integer width) {
      this.width = width;
      return this;
    }

    public Builder pc_width(Integer pc_width) {
      this.pc_width = pc_width;
      return this;
    }

    public Builder position(Integer position) {
      this.position = position;
      return this;
    }

    public Builder radius_x(Integer radius_x) {
      this.radius_x = radius_x;
      return this;
    }

    public Builder radius_y(Integer radius_y) {
      this.radius_y = radius_y;
      return this;
    }

    @Override
    public Point build() {
      return new Point(x, y, ts, pressure, width, pc_width, position, radius_x, radius_y,
          super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Point extends ProtoAdapter<Point> {
    public ProtoAdapter_Point() {
      super(FieldEncoding.LENGTH_DELIMITED, Point.class);
    }

    @Override
    public int encodedSize(Point value) {
      // Null fields add nothing, and each present field costs one tag byte plus its varint: x=5
      // takes 2 bytes, x=-1 takes 11 because a negative int32 is written as a 10-byte varint, and
      // ts=1000000 takes 4 since it needs 21 bits.
      return ProtoAdapter.INT32.encodedSizeWithTag(1, value.x)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.y)
          + ProtoAdapter.INT64.encodedSizeWithTag(3, value.ts)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.pressure)
          + ProtoAdapter.INT32.encodedSizeWithTag(5, value.width)
          + ProtoAdapter.INT32.encodedSizeWithTag(6, value.pc_width)
          + ProtoAdapter.INT32.encodedSizeWithTag(7, value.position)
          + ProtoAdapter.INT32.encodedSizeWithTag(8, value.radius_x)
          + ProtoAdapter.INT32.encodedSizeWithTag(9, value.radius_y)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Point value) throws IOException {
      // Fields are written in tag order and null ones are skipped, so the output is independent of
      // how the message was created.
      ProtoAdapter.INT32.encodeWithTag(writer, 1, value.x);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.y);
      ProtoAdapter.INT64.encodeWithTag(writer, 3, value.ts);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.pressure);
      ProtoAdapter.INT32.encodeWithTag(writer, 5, value.width);
      ProtoAdapter.INT32.encodeWithTag(writer, 6, value.pc_width);
      ProtoAdapter.INT32.encodeWithTag(writer, 7, value.position);
      ProtoAdapter.INT32.encodeWithTag(writer, 8, value.radius_x);
      ProtoAdapter.INT32.encodeWithTag(writer, 9, value.radius_y);
      // Unknown bytes go after the known fields, exactly as they were read.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Point decode(ProtoReader reader) throws IOException {
      // The fresh builder already holds 0 in every field, which is what any tag absent from the
      // input keeps.
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag overwrites the earlier value, so the last occurrence on the wire wins
          // for each field.
          case 1: builder.x(ProtoAdapter.INT32.decode(reader)); break;
          case 2: builder.y(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.ts(ProtoAdapter.INT64.decode(reader)); break;
          case 4: builder.pressure(ProtoAdapter.INT32.decode(reader)); break;
          case 5: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 6: builder.pc_width(ProtoAdapter.INT32.decode(reader)); break;
          case 7: builder.position(ProtoAdapter.INT32.decode(reader)); break;
          case 8: builder.radius_x(ProtoAdapter.INT32.decode(reader)); break;
          case 9: builder.radius_y(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Tags outside 1 to 9 are kept by the reader and returned when the message ends, so
            // newer fields survive a round trip through this code.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Point redact(Point value) {
      // No field here is marked for redaction, so redacting only strips unknown fields and keeps
      // all nine values.
      Builder builder = value.newBuilder();
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
