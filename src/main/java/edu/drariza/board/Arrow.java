/*
 * Holds an arrow shape as a Wire message: a colour string, an int32 width, a repeated Point list
 * and a repeated PointList list. The constructor copies the lists into immutable lists, and
 * newBuilder copies them into mutable ones, so a built message never changes while its builder can
 * be edited freely. decode appends each tag-3 or tag-4 element to the builder's lists, encode
 * writes them back in the same order, and redact recurses into every element.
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

/**
 * An arrow on the board: stroke colour and width, the shaft points and the point lists of its
 * heads.
 */
public final class Arrow extends AndroidMessage<Arrow, Arrow.Builder> {
  public static final ProtoAdapter<Arrow> ADAPTER = new ProtoAdapter_Arrow();

  public static final Parcelable.Creator<Arrow> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants match the Builder's starting color and width. The constructor stores whatever
   * it is given, including null.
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

  /**
   * Repeated field: each element is written as its own tag-3 record, and the list order is kept
   * across encode and decode.
   */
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
  public final List<PointList> arrow_points;

  public Arrow(String color, Integer width, List<Point> lines, List<PointList> arrow_points) {
    this(color, width, lines, arrow_points, ByteString.EMPTY);
  }

  public Arrow(String color, Integer width, List<Point> lines, List<PointList> arrow_points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    // immutableCopyOf takes a snapshot, so later changes to the caller's or builder's list never
    // reach this message. It rejects a null list or a null element, naming the field in the error.
    this.lines = Internal.immutableCopyOf("lines", lines);
    this.arrow_points = Internal.immutableCopyOf("arrow_points", arrow_points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    // copyOf gives the builder its own mutable list, so edits through the builder never touch this
    // message.
    builder.lines = Internal.copyOf("lines", lines);
    builder.arrow_points = Internal.copyOf("arrow_points", arrow_points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Arrow)) return false;
    Arrow o = (Arrow) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && lines.equals(o.lines)
        && arrow_points.equals(o.arrow_points);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      // Lists hash by content and order, so arrows with the same points in the same order hash
      // alike. An empty list adds its List hash of 1, not 0.
      result = result * 37 + lines.hashCode();
      result = result * 37 + arrow_points.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    // Empty lists are left out of the text. An empty color "" is not null and still prints as
    // color=.
    if (!lines.isEmpty()) builder.append(", lines=").append(lines);
    if (!arrow_points.isEmpty()) builder.append(", arrow_points=").append(arrow_points);
    return builder.replace(0, 2, "Arrow{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Arrow, Builder> {
    public String color;

    public Integer width;

    public List<Point> lines;

    public List<PointList> arrow_points;

    public Builder() {
      color = "";
      width = 0;
      lines = Internal.newMutableList();
      arrow_points = Internal.newMutableList();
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
      // Rejects a list that holds a null before storing it. The list is kept by reference, so the
      // caller's later changes show up until build copies it.
      Internal.checkElementsNotNull(lines);
      this.lines = lines;
      return this;
    }

    public Builder arrow_points(List<PointList> arrow_points) {
      Internal.checkElementsNotNull(arrow_points);
      this.arrow_points = arrow_points;
      return this;
    }

    @Override
    public Arrow build() {
      return new Arrow(color, width, lines, arrow_points, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Arrow extends ProtoAdapter<Arrow> {
    public ProtoAdapter_Arrow() {
      super(FieldEncoding.LENGTH_DELIMITED, Arrow.class);
    }

    @Override
    public int encodedSize(Arrow value) {
      // The repeated adapters count a tag and a length for each element, so an empty list
      // contributes 0. This total must match what encode writes byte for byte.
      return (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.color) : 0)
          + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.lines)
          + PointList.ADAPTER.asRepeated().encodedSizeWithTag(4, value.arrow_points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Arrow value) throws IOException {
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.lines);
      PointList.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.arrow_points);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Arrow decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-3 record is one Point, appended in arrival order. add works here only because
          // the fresh builder starts with a mutable list.
          case 3: builder.lines.add(Point.ADAPTER.decode(reader)); break;
          case 4: builder.arrow_points.add(PointList.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Arrow redact(Arrow value) {
      Builder builder = value.newBuilder();
      // redactElements replaces each element in the builder's list with its redacted form. It
      // relies on newBuilder having made that list a mutable copy.
      Internal.redactElements(builder.lines, Point.ADAPTER);
      Internal.redactElements(builder.arrow_points, PointList.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
