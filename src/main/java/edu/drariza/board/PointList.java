/*
 * Wraps an ordered list of Point messages as one protobuf message with a single repeated field,
 * tag 1, and converts it to and from wire bytes through the nested adapter. Decoding appends each
 * Point record to a Builder's list and then builds an immutable message; newBuilder gives back a
 * mutable copy for edits. Unknown fields read from the wire are kept, written after the points on
 * encode, and included in equals and hashCode.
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

public final class PointList extends AndroidMessage<PointList, PointList.Builder> {
  public static final ProtoAdapter<PointList> ADAPTER = new ProtoAdapter_PointList();

  public static final Parcelable.Creator<PointList> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> points;

  public PointList(List<Point> points) {
    this(points, ByteString.EMPTY);
  }

  public PointList(List<Point> points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // The list is fixed as an immutable copy, so later changes to the builder's or caller's list
    // do not show up here.
    this.points = Internal.immutableCopyOf("points", points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets its own mutable copy, so edits to it never change this message.
    builder.points = Internal.copyOf(this.points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof PointList)) return false;
    PointList o = (PointList) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(points, o.points);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not computed yet, so a
    // real hash of 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + points.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!points.isEmpty()) builder.append(", points=").append(points);
    // With no points the builder is empty and replace still works, giving "PointList{}"; otherwise
    // the leading ", " is replaced by the prefix.
    return builder.replace(0, 2, "PointList{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<PointList, Builder> {
    public List<Point> points;

    public Builder() {
      // The builder starts with a mutable empty list so decode can append points to it directly.
      points = Internal.newMutableList();
    }

    /**
     * The list is checked for null elements and then held as given, not copied, until build copies
     * it.
     */
    public Builder points(List<Point> points) {
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    @Override
    public PointList build() {
      return new PointList(points, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_PointList extends ProtoAdapter<PointList> {
    public ProtoAdapter_PointList() {
      super(FieldEncoding.LENGTH_DELIMITED, PointList.class);
    }

    @Override
    public int encodedSize(PointList value) {
      return Point.ADAPTER.asRepeated().encodedSizeWithTag(1, value.points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, PointList value) throws IOException {
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.points);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public PointList decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // Each tag 1 record holds one Point and is appended in wire order, so a list of n points
          // arrives as n separate records.
          case 1: builder.points.add(Point.ADAPTER.decode(reader)); break;
          default: {
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public PointList redact(PointList value) {
      Builder builder = value.newBuilder();
      // Every point is replaced by its redacted form and unknown fields are cleared before the
      // copy is built.
      Internal.redactElements(builder.points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
