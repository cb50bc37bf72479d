/*
 * Holds one trace as an immutable protobuf message that can also be passed through Android
 * parcels: a type, a color, a list of points and a sampling interval. Values are gathered in
 * Builder, which starts from the proto defaults. build then freezes them into a Trace whose point
 * list is an unmodifiable copy. ProtoAdapter_Trace writes the four fields in tag order followed by
 * any unrecognised bytes. It reads them back by filling a fresh Builder, so fields absent from the
 * input keep the builder defaults.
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

public final class Trace extends AndroidMessage<Trace, Trace.Builder> {
  /**
   * Declared before CREATOR because CREATOR reads it during static initialisation; in the other
   * order CREATOR would receive null.
   */
  public static final ProtoAdapter<Trace> ADAPTER = new ProtoAdapter_Trace();

  /**
   * Rebuilds a Trace from a parcel by decoding its protobuf bytes with ADAPTER.
   */
  public static final Parcelable.Creator<Trace> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  /**
   * Proto defaults. Builder's constructor assigns the same values, while the direct constructors
   * store whatever they are given, null included.
   */
  public static final String DEFAULT_COLOR = "";

  public static final TraceType DEFAULT_TRACE_TYPE = TraceType.Unknown;

  public static final Integer DEFAULT_SAMPLING_INTERVAL = 0;

  @WireField(
      tag = 1,
      adapter = "edu.drariza.board.TraceType#ADAPTER"
  )
  public final TraceType trace_type;

  @WireField(
      tag = 2,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String color;

  @WireField(
      tag = 3,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> points;

  /**
   * sampling_interval. interval for sampling points in a trace
   */
  @WireField(
      tag = 4,
      adapter = "com.squareup.wire.ProtoAdapter#INT32"
  )
  public final Integer sampling_interval;

  /**
   * Builds a message with no unknown fields. Unlike Builder, it does not replace null arguments
   * with the defaults.
   */
  public Trace(TraceType trace_type, String color, List<Point> points, Integer sampling_interval) {
    this(trace_type, color, points, sampling_interval, ByteString.EMPTY);
  }

  public Trace(TraceType trace_type, String color, List<Point> points,
      Integer sampling_interval, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.trace_type = trace_type;
    this.color = color;
    // Copied into an unmodifiable list, so later changes to the caller's list, such as a
    // Builder's, cannot alter this message.
    this.points = Internal.immutableCopyOf("points", points);
    this.sampling_interval = sampling_interval;
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.trace_type = trace_type;
    builder.color = color;
    // Mutable copy, so adding points to the builder leaves this message unchanged.
    builder.points = Internal.copyOf(points);
    builder.sampling_interval = sampling_interval;
    // Carries the unknown fields over, so a rebuilt message still re-encodes fields the decoder
    // did not recognise.
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Trace)) return false;
    Trace o = (Trace) other;
    // Unknown fields take part in equality, so two traces with the same four fields but different
    // unrecognised bytes are not equal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(trace_type, o.trace_type)
        && Internal.equals(color, o.color)
        && points.equals(o.points)
        && Internal.equals(sampling_interval, o.sampling_interval);
  }

  @Override
  public int hashCode() {
    // Cached in the base message's hashCode field, where 0 means not yet computed; a hash that
    // really is 0 is simply recomputed on each call. Caching works because every field is final
    // and the list is unmodifiable.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      // Each step multiplies by 37 and adds the next field's hash, using 0 for null, in the same
      // field order as equals.
      result = result * 37 + (trace_type != null ? trace_type.hashCode() : 0);
      result = result * 37 + (color != null ? color.hashCode() : 0);
      result = result * 37 + points.hashCode();
      result = result * 37 + (sampling_interval != null ? sampling_interval.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Each present field is prefixed with ", ", and the replace below swaps the first two
    // characters for "Trace{". With only color "red" set, ", color=red" becomes
    // "Trace{color=red}". With nothing set, the replace on the empty builder gives "Trace{}".
    StringBuilder builder = new StringBuilder();
    if (trace_type != null) builder.append(", trace_type=").append(trace_type);
    if (color != null) builder.append(", color=").append(color);
    if (!points.isEmpty()) builder.append(", points=").append(points);
    if (sampling_interval != null) builder.append(", sampling_interval=").append(sampling_interval);
    return builder.replace(0, 2, "Trace{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Trace, Builder> {
    public TraceType trace_type;

    public String color;

    public List<Point> points;

    public Integer sampling_interval;

    public Builder() {
      // These match the DEFAULT_ constants, so a decoded message that lacks a field gets the proto
      // default rather than null.
      trace_type = TraceType.Unknown;
      color = "";
      // Must be mutable, because decode appends each point to this list directly.
      points = Internal.newMutableList();
      sampling_interval = 0;
    }

    public Builder trace_type(TraceType trace_type) {
      this.trace_type = trace_type;
      return this;
    }

    public Builder color(String color) {
      this.color = color;
      return this;
    }

    /**
     * Keeps the caller's list itself after rejecting null elements. build makes the copy, so later
     * changes to the list do not reach a built message.
     */
    public Builder points(List<Point> points) {
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    /**
     * sampling_interval. interval for sampling points in a trace
     */
    public Builder sampling_interval(Integer sampling_interval) {
      this.sampling_interval = sampling_interval;
      return this;
    }

    @Override
    public Trace build() {
      // buildUnknownFields returns the bytes added through addUnknownField and addUnknownFields.
      return new Trace(trace_type, color, points, sampling_interval, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Trace extends ProtoAdapter<Trace> {
    public ProtoAdapter_Trace() {
      // LENGTH_DELIMITED because a Trace nested in another message is written as a length prefix
      // followed by its bytes.
      super(FieldEncoding.LENGTH_DELIMITED, Trace.class);
    }

    @Override
    public int encodedSize(Trace value) {
      // Must add up exactly what encode writes, field for field, because this size becomes the
      // length prefix when a Trace is nested.
      return TraceType.ADAPTER.encodedSizeWithTag(1, value.trace_type)
          + ProtoAdapter.STRING.encodedSizeWithTag(2, value.color)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(3, value.points)
          + ProtoAdapter.INT32.encodedSizeWithTag(4, value.sampling_interval)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Trace value) throws IOException {
      TraceType.ADAPTER.encodeWithTag(writer, 1, value.trace_type);
      ProtoAdapter.STRING.encodeWithTag(writer, 2, value.color);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 3, value.points);
      ProtoAdapter.INT32.encodeWithTag(writer, 4, value.sampling_interval);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Trace decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      // The token marks where this message's bytes end. nextTag returns -1 once that end is
      // reached, and the token is passed back to endMessageAndGetUnknownFields.
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          case 1: {
            try {
              // For an enum number TraceType does not define, such as 2, fromValue returns null
              // and the adapter throws. The 2 is then kept as a VARINT unknown field under tag 1
              // and trace_type stays Unknown, so re-encoding preserves the 2.
              builder.trace_type(TraceType.ADAPTER.decode(reader));
            } catch (ProtoAdapter.EnumConstantNotFoundException e) {
              builder.addUnknownField(tag, FieldEncoding.VARINT, (long) e.value);
            }
            break;
          }
          case 2: builder.color(ProtoAdapter.STRING.decode(reader)); break;
          // Repeated field: each tag 3 record appends one point, in input order.
          case 3: builder.points.add(Point.ADAPTER.decode(reader)); break;
          case 4: builder.sampling_interval(ProtoAdapter.INT32.decode(reader)); break;
          default: {
            // Unrecognised tags are held by the reader and returned with the unknown fields after
            // the loop.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Trace redact(Trace value) {
      Builder builder = value.newBuilder();
      // Redacts each point through Point's adapter and drops unknown fields; type, color and
      // interval are kept as they are.
      Internal.redactElements(builder.points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
