/*
 * Holds a string uri and an ordered list of Point messages, and turns them into protobuf wire
 * bytes and back through the nested adapter. Decoding fills a Builder tag by tag and then calls
 * build, which hands the builder's state and the collected unknown fields to the constructor;
 * newBuilder goes the other way so a message can be changed and rebuilt. Unknown fields read from
 * the wire stay on the message, are written back after the known fields on encode, and count in
 * equals and hashCode.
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

public final class Picture extends AndroidMessage<Picture, Picture.Builder> {
  /**
   * The constructors, the field annotation and CREATOR all refer to this codec, so it has to be
   * initialized before CREATOR on the next line.
   */
  public static final ProtoAdapter<Picture> ADAPTER = new ProtoAdapter_Picture();

  public static final Parcelable.Creator<Picture> CREATOR = AndroidMessage.newCreator(ADAPTER);

  private static final long serialVersionUID = 0L;

  public static final String DEFAULT_URI = "";

  @WireField(
      tag = 1,
      adapter = "com.squareup.wire.ProtoAdapter#STRING"
  )
  public final String uri;

  @WireField(
      tag = 2,
      adapter = "edu.drariza.board.Point#ADAPTER",
      label = WireField.Label.REPEATED
  )
  public final List<Point> points;

  public Picture(String uri, List<Point> points) {
    this(uri, points, ByteString.EMPTY);
  }

  public Picture(String uri, List<Point> points, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.uri = uri;
    // The list is fixed as an immutable copy, so later changes to the caller's or builder's list
    // do not reach this message.
    this.points = Internal.immutableCopyOf("points", points);
  }

  @Override
  public Builder newBuilder() {
    Builder builder = new Builder();
    builder.uri = uri;
    // The builder gets its own mutable copy, so adding points to it leaves this message unchanged.
    builder.points = Internal.copyOf(this.points);
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Picture)) return false;
    Picture o = (Picture) other;
    return Internal.equals(unknownFields(), o.unknownFields())
        && Internal.equals(uri, o.uri)
        && Internal.equals(points, o.points);
  }

  @Override
  public int hashCode() {
    // The result is cached in the inherited hashCode field, with 0 meaning not computed yet; a
    // message whose real hash is 0 is recomputed on every call.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (uri != null ? uri.hashCode() : 0);
      result = result * 37 + points.hashCode();
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    StringBuilder builder = new StringBuilder();
    if (uri != null) builder.append(", uri=").append(uri);
    if (!points.isEmpty()) builder.append(", points=").append(points);
    // Each present part starts with ", " and the first two characters are swapped for the prefix:
    // uri "a" with no points gives ", uri=a" and then "Picture{uri=a}", and with nothing present
    // the result is "Picture{}".
    return builder.replace(0, 2, "Picture{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Picture, Builder> {
    public String uri;

    public List<Point> points;

    public Builder() {
      // A builder starts with an empty uri and an empty mutable list, while the constructor also
      // accepts a null uri.
      uri = DEFAULT_URI;
      points = Internal.newMutableList();
    }

    public Builder uri(String uri) {
      this.uri = uri;
      return this;
    }

    public Builder points(List<Point> points) {
      // The list is checked for null elements and then held as given, not copied, until build
      // copies it.
      Internal.checkElementsNotNull(points);
      this.points = points;
      return this;
    }

    @Override
    public Picture build() {
      return new Picture(uri, points, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Picture extends ProtoAdapter<Picture> {
    public ProtoAdapter_Picture() {
      super(FieldEncoding.LENGTH_DELIMITED, Picture.class);
    }

    @Override
    public int encodedSize(Picture value) {
      return ProtoAdapter.STRING.encodedSizeWithTag(1, value.uri)
          + Point.ADAPTER.asRepeated().encodedSizeWithTag(2, value.points)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Picture value) throws IOException {
      ProtoAdapter.STRING.encodeWithTag(writer, 1, value.uri);
      Point.ADAPTER.asRepeated().encodeWithTag(writer, 2, value.points);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Picture decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A repeated tag 1 overwrites the earlier value, so the last uri on the wire wins.
          case 1: builder.uri(ProtoAdapter.STRING.decode(reader)); break;
          // Each tag 2 record decodes one Point and appends it straight to the builder's list, so
          // wire order becomes list order.
          case 2: builder.points.add(Point.ADAPTER.decode(reader)); break;
          default: {
            // Unrecognized tags are kept by the reader and handed back by
            // endMessageAndGetUnknownFields below, so they survive a decode and encode round trip.
            reader.readUnknownField(tag);
          }
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Picture redact(Picture value) {
      Builder builder = value.newBuilder();
      // Each point is swapped for its redacted form and unknown fields are dropped; the uri is
      // left as it is.
      Internal.redactElements(builder.points, Point.ADAPTER);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
