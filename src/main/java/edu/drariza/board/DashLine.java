/*
 * Defines the protobuf message for a dashed stroke: a colour string, an int32 width, a repeated
 * int32 list of dash segment lengths and a repeated list of Point messages, under tags 1 to 4.
 * Builder collects the values, either from a caller or from the adapter's decode loop, and build()
 * turns them into the immutable message along with the unknown bytes seen while decoding. The
 * adapter writes only non-null scalars, then each list element under its own tag, then the
 * preserved unknown bytes. A decoded message that is encoded again therefore keeps fields this
 * class does not declare.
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
 * A dashed line on the board: stroke colour and width, dash segment lengths and the line points.
 */
public final class DashLine extends AndroidMessage<DashLine, DashLine.Builder> {
  public static final ProtoAdapter<DashLine> ADAPTER = new ProtoAdapter_DashLine();

  public static final Parcelable.Creator<DashLine> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These constants mirror what Builder() starts from; the message constructor applies no
   * defaults, so a DashLine constructed directly with null color or width keeps null.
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
      adapter = "com.squareup.wire.ProtoAdapter#INT32",
      label = WireField.Label.REPEATED
  )
  public final List<Integer> segments;

  @WireField(
      tag = 4,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> lines;

  public DashLine(String color, Integer width, List<Integer> segments, List<Point> lines) {
    this(color, width, segments, lines, ByteString.EMPTY);
  }

  public DashLine(String color, Integer width, List<Integer> segments, List<Point> lines, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    this.segments = Internal.immutableCopyOf("segments", segments);
    this.lines = Internal.immutableCopyOf("lines", lines);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    builder.segments = Internal.copyOf("segments", segments);
    builder.lines = Internal.copyOf("lines", lines);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof DashLine)) return false;
    DashLine o = (DashLine) other;
    // Unknown fields take part in equality, so two lines with identical colour, width, segments
    // and points but different preserved bytes are unequal; a null color or width only equals
    // null.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && segments.equals(o.segments)
        && lines.equals(o.lines);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each field is folded in with multiplier 37 on top of the unknown-field hash, and a null
      // scalar contributes 0. A null width and a width of 0 therefore hash alike, although equals
      // still tells them apart.
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + (width != null ? width.hashCode() : 0);
      result = result * 37 + segments.hashCode();
      result = result * 37 + lines.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (!segments.isEmpty()) builder.append(", segments=").append(segments);
    if (!lines.isEmpty()) builder.append(", lines=").append(lines);
    // Each present field is appended with a leading ", ", and replacing the first two characters
    // turns ", color=red, width=2" into "DashLine{color=red, width=2}". Empty lists are left out.
    return builder.replace(0, 2, "DashLine{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<DashLine, Builder> {
    public String color;

    public Integer width;

    public List<Integer> segments;

    public List<Point> lines;

    /**
     * Decoding starts from these values, so input without tag 1 or 2 decodes to color "" and width
     * 0 rather than null. Encode then writes them explicitly; for example width 0 costs two bytes,
     * one tag byte and one varint byte.
     */
    public Builder() {
      color = "";
      width = 0;
      segments = Internal.newMutableList();
      lines = Internal.newMutableList();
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
     * The caller's list object itself is stored, so changes the caller makes to it before build()
     * show up in the built message.
     */
    public Builder segments(List<Integer> segments) {
      Internal.checkElementsNotNull(segments);
      this.segments = segments;
      return this;
    }

    public Builder lines(List<Point> lines) {
      Internal.checkElementsNotNull(lines);
      this.lines = lines;
      return this;
    }

    @Override
    public DashLine build() {
      return new DashLine(color, width, segments, lines, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_DashLine extends ProtoAdapter<DashLine> {
    public ProtoAdapter_DashLine() {
      super(FieldEncoding.LENGTH_DELIMITED, DashLine.class);
    }

    @Override
    public int encodedSize(DashLine value) {
      // Must agree with encode term for term, because a DashLine nested in another message is
      // written after a length prefix taken from this size.
      return (value.color != null ? ProtoAdapter.STRING.encodedSizeWithTag(1, value.color) : 0)
          + (value.width != null ? ProtoAdapter.INT32.encodedSizeWithTag(2, value.width) : 0)
          + ProtoAdapter.INT32.asRepeated().encodedSizeWithTag(3, value.segments)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(4, value.lines)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, DashLine value) throws IOException {
      if (value.color != null) ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      if (value.width != null) ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      // Repeated fields need no null check here: an empty list writes nothing, and each element is
      // written under its own tag 3 or 4.
      ProtoAdapter.INT32.asRepeated().encodeWithTag(writer, 3, value.segments);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 4, value.lines);
      // Unknown bytes always go last, after every declared field.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public DashLine decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 once the message's bytes are used up. A repeated scalar tag overwrites,
      // so the last occurrence wins, while tags 3 and 4 append in the order they arrive.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          case 3: builder.segments.add(ProtoAdapter.INT32.decode(reader)); break;
          case 4: builder.lines.add(Point.ADAPTER.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      // The token must be the one beginMessage returned above; the call hands back the bytes that
      // readUnknownField collected in the default branch.
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public DashLine redact(DashLine value) {
      Builder builder = value.newBuilder();
      // Each Point is passed through Point's own redaction, while colour, width and segments stay
      // as they are, and only the unknown fields are dropped.
      Internal.redactElements(builder.lines, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
