/*
 * Holds two ordered lists of Point values, pre_points under field tag 1 and points under tag 2, as
 * an immutable protobuf message that can also be passed through Android parcels. Values are
 * gathered in the mutable Builder and frozen by the constructor. The nested adapter writes both
 * lists and then any retained unknown bytes, and it decodes by feeding each element into a fresh
 * Builder. Bytes under tags it does not recognize are kept and written back on encode, so a round
 * trip does not lose them.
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

public final class EraserTrace extends AndroidMessage<EraserTrace, EraserTrace.Builder> {
  public static final ProtoAdapter<EraserTrace> ADAPTER = new ProtoAdapter_EraserTrace();

  private static final long serialVersionUID = 0L;

  /**
   * Parcel support goes through ADAPTER, so a parcelled trace is written and read back as the same
   * protobuf bytes that encode produces.
   */
  public static final Parcelable.Creator<EraserTrace> CREATOR = AndroidMessage.newCreator(ADAPTER);

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> pre_points;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> points;

  public EraserTrace(List<Point> pre_points, List<Point> points) {
    this(pre_points, points, ByteString.EMPTY);
  }

  public EraserTrace(List<Point> pre_points, List<Point> points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    // Both lists are copied into read-only lists here, so later changes to a list the caller
    // passed in do not reach this message.
    this.pre_points = Internal.immutableCopyOf("pre_points", pre_points);
    this.points = Internal.immutableCopyOf("points", points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    // The builder gets mutable copies, so its lists can be edited without touching this message's
    // read-only lists.
    builder.pre_points = Internal.copyOf(this.pre_points);
    builder.points = Internal.copyOf(this.points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof EraserTrace)) return false;
    EraserTrace o = (EraserTrace) other;
    // Retained unknown bytes count toward equality, so two traces with identical points but
    // different unknown fields compare unequal.
    return unknownFields().equals(o.unknownFields())
        && pre_points.equals(o.pre_points)
        && points.equals(o.points);
  }

  @Override
  public int hashCode() {
    int result = hashCode;
    // Zero marks the cached hash as not yet computed, and a trace whose hash really works out to 0
    // is recomputed on each call. With an unknown-field hash u and list hashes a and b, the result
    // is u*37*37 + a*37 + b.
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + pre_points.hashCode();
      result = result * 37 + points.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (!pre_points.isEmpty()) builder.append(", pre_points=").append(pre_points);
    if (!points.isEmpty()) builder.append(", points=").append(points);
    // Every appended part starts with ", ", so the first two characters are replaced by the
    // opening text. With both lists empty the buffer is empty, replace clamps to the length, and
    // the result is just "EraserTrace{}".
    return builder.replace(0, 2, "EraserTrace{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<EraserTrace, Builder> {
    public List<Point> pre_points;

    public List<Point> points;

    public Builder() {
      pre_points = Internal.newMutableList();
      points = Internal.newMutableList();
    }

    /**
     * Only null elements are checked here. The list passed in is stored itself, not copied, until
     * build copies it through the constructor.
     */
    public Builder pre_points(List<Point> pre_points) {
      Internal.checkElementsNotNull(pre_points);
      this.pre_points = pre_points;
      return this;
    }

    public Builder points(List<Point> points) {
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    @Override
    public EraserTrace build() {
      return new EraserTrace(pre_points, points, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_EraserTrace extends ProtoAdapter<EraserTrace> {
    public ProtoAdapter_EraserTrace() {
      // LENGTH_DELIMITED makes this message appear as length-prefixed bytes when it is nested
      // inside another message.
      super(FieldEncoding.LENGTH_DELIMITED, EraserTrace.class);
    }

    @Override
    public int encodedSize(EraserTrace value) {
      // This total must match exactly what encode writes, because it supplies the length prefix
      // when the trace is nested in another message.
      return Point.ADAPTER.asRepeated().encodedSizeWithTag(1, value.pre_points)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(2, value.points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, EraserTrace value) throws IOException {
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 1, value.pre_points);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.points);
      // Unknown bytes always go last, after both known lists, whatever their position was in the
      // input.
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public EraserTrace decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      // nextTag returns -1 at the end of this message. Each tag 1 or tag 2 record carries one
      // Point and is appended, so each list keeps its wire order even when the two tags are
      // interleaved.
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: builder.pre_points.add(Point.ADAPTER.decode(reader)); break;
          case 2: builder.points.add(Point.ADAPTER.decode(reader)); break;
          default: {
            // The reader buffers unrecognized fields and hands them back through
            // endMessageAndGetUnknownFields below, which needs the token from beginMessage.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public EraserTrace redact(EraserTrace value) {
      Builder builder = value.newBuilder();
      // Each Point goes through its own redact, and unknown bytes are dropped. The builder holds
      // copies, so the original trace stays unchanged.
      Internal.redactElements(builder.pre_points, Point.ADAPTER);
      Internal.redactElements(builder.points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
