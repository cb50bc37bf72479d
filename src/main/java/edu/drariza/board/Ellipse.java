/*
 * Describes an ellipse by a color string, an int32 width and an ordered list of Point messages, as
 * an immutable Wire protobuf message that can also be parceled on Android. The nested adapter
 * decodes tags 1 to 3 into a Builder, appending one Point for each tag-3 occurrence, and then
 * builds the message. Encoding writes the same fields back, followed by any unknown tags.
 * newBuilder gives an editable copy whose list is separate from the message's list, and redact
 * relies on that when it rewrites the points.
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

public final class Ellipse extends AndroidMessage<Ellipse, Ellipse.Builder> {
  public static final ProtoAdapter<Ellipse> ADAPTER = new ProtoAdapter_Ellipse();

  public static final Parcelable.Creator<Ellipse> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * These Builder defaults make a decoded ellipse without tag 1 or 2 report an empty color and
   * width 0, while points starts as an empty list.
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
  public final List<Point> points;

  public Ellipse(String color, Integer width, List<Point> points) {
    this(color, width, points, ByteString.EMPTY);
  }

  public Ellipse(String color, Integer width, List<Point> points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.color = color;
    this.width = width;
    // The immutable copy rejects a null list, so points is never null and equals, hashCode and
    // toString use it without null checks; later edits to the builder's list do not reach the
    // message.
    this.points = Internal.immutableCopyOf("points", points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.color = color;
    builder.width = width;
    // A mutable copy lets callers, and redact, change builder.points without touching this
    // message's list.
    builder.points = Internal.copyOf(points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Ellipse)) return false;
    Ellipse o = (Ellipse) other;
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(color, o.color)
        && Internal.equals(width, o.width)
        && points.equals(o.points);
  }

  @Override
  public int hashCode() {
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
    StringBuilder builder = new StringBuilder();
    if (color != null) builder.append(", color=").append(color);
    if (width != null) builder.append(", width=").append(width);
    if (!points.isEmpty()) builder.append(", points=").append(points);
    return builder.replace(0, 2, "Ellipse{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Ellipse, Builder> {
    public String color;

    public Integer width;

    public List<Point> points;

    public Builder() {
      color = DEFAULT_COLOR;
      width = DEFAULT_WIDTH;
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

    public Builder points(List<Point> points) {
      // Null elements are rejected here, but the caller's list is stored as is, so changes made to
      // it before build still show up in the built message.
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    @Override
    public Ellipse build() {
      return new Ellipse(color, width, points, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Ellipse extends ProtoAdapter<Ellipse> {
    public ProtoAdapter_Ellipse() {
      super(FieldEncoding.LENGTH_DELIMITED, Ellipse.class);
    }

    @Override
    public int encodedSize(Ellipse value) {
      // Each Point in the list is sized as its own tag-3 entry, so an empty list adds nothing to
      // the total.
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.color)
          + ProtoAdapter.INT32.encodedSizeWithTag(2, value.width)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Ellipse value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.color);
      ProtoAdapter.INT32.encodeWithTag(writer, 2, value.width);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.points);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Ellipse decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          case 2: builder.width(ProtoAdapter.INT32.decode(reader)); break;
          // Each tag-3 occurrence appends one Point, so points keeps the order in which the
          // elements appeared on the wire.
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
    public Ellipse redact(Ellipse value) {
      Builder builder = value.newBuilder();
      // Each element is replaced in the copied list with Point.ADAPTER's redacted form, then
      // unknown fields are dropped; color and width are kept unchanged.
      Internal.redactElements(builder.points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
