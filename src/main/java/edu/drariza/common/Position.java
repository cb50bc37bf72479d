/*
 * Immutable protobuf message describing a screen area by two nested Point messages and a
 * full-screen flag, with a Builder and a ProtoAdapter for the wire format. Encoding and decoding
 * of each corner are delegated to Point.ADAPTER, which reads only that point's length-delimited
 * bytes before control returns to this message's tag loop. A Builder starts with both corners null
 * and the flag false. Redaction descends into the corners so their unknown fields are dropped as
 * well.
 */
package edu.drariza.common;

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
 * Area given by its top left and bottom right points, or full screen
 */
public final class Position extends AndroidMessage<Position, Position.Builder> {
  /**
   * CREATOR is built from ADAPTER during static initialisation, so ADAPTER has to be declared
   * first.
   */
  public static final ProtoAdapter<Position> ADAPTER = new ProtoAdapter_Position();

  private static final long serialVersionUID = 0L;

  public static final Parcelable.Creator<Position> CREATOR = AndroidMessage.newCreator(ADAPTER);

  public static final Boolean DEFAULT_FULL_SCREEN = false;

  /**
   * Top left point
   */
  @WireField(
      tag = 1,
      adapter = "edu.drariza.common.Point#ADAPTER"
  )
  public final Point top_left;

  /**
   * Bottom right point
   */
  @WireField(
      tag = 2,
      adapter = "edu.drariza.common.Point#ADAPTER"
  )
  public final Point bottom_right;

  /**
   * Is use full screen
   */
  @WireField(
      tag = 3,
      adapter = "com.squareup.wire.ProtoAdapter#BOOL"
  )
  public final Boolean full_screen;

  public Position(Point top_left, Point bottom_right, Boolean full_screen) {
    this(top_left, bottom_right, full_screen, ByteString.EMPTY);
  }

  public Position(Point top_left, Point bottom_right, Boolean full_screen, ByteString unknownFields) {
    super(ADAPTER, unknownFields);
    this.top_left = top_left;
    this.bottom_right = bottom_right;
    this.full_screen = full_screen;
  }

  @Override
  public Builder newBuilder() {
    // The new Builder already holds full_screen false; the copy below overwrites it, so a null
    // flag stays null.
    Builder builder = new Builder();
    builder.top_left = top_left;
    builder.bottom_right = bottom_right;
    builder.full_screen = full_screen;
    builder.addUnknownFields(unknownFields());
    return builder;
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) return true;
    if (!(other instanceof Position)) return false;
    Position o = (Position) other;
    // Corner comparison goes through Point.equals, so a difference in a nested point's unknown
    // fields also makes two positions unequal.
    return unknownFields().equals(o.unknownFields())
        && Internal.equals(top_left, o.top_left)
        && Internal.equals(bottom_right, o.bottom_right)
        && Internal.equals(full_screen, o.full_screen);
  }

  @Override
  public int hashCode() {
    // Cached like the nested points: 0 means not yet computed, and each corner contributes its own
    // hashCode, folded in with a multiplier of 37 in field order.
    int result = hashCode;
    if (result == 0) {
      result = unknownFields().hashCode();
      result = result * 37 + (top_left != null ? top_left.hashCode() : 0);
      result = result * 37 + (bottom_right != null ? bottom_right.hashCode() : 0);
      result = result * 37 + (full_screen != null ? full_screen.hashCode() : 0);
      hashCode = result;
    }
    return result;
  }

  @Override
  public String toString() {
    // Nested points print through Point.toString: corners (0,0,0) and null with full_screen true
    // give "Position{top_left=Point{x=0, y=0, z=0}, full_screen=true}".
    StringBuilder builder = new StringBuilder();
    if (top_left != null) builder.append(", top_left=").append(top_left);
    if (bottom_right != null) builder.append(", bottom_right=").append(bottom_right);
    if (full_screen != null) builder.append(", full_screen=").append(full_screen);
    return builder.replace(0, 2, "Position{").append('}').toString();
  }

  public static final class Builder extends Message.Builder<Position, Builder> {
    public Point top_left;

    public Point bottom_right;

    public Boolean full_screen;

    public Builder() {
      // Only the flag gets a default; the corners stay null until set, so a decoded Position
      // without tag 1 has a null top_left.
      full_screen = DEFAULT_FULL_SCREEN;
    }

    public Builder top_left(Point top_left) {
      this.top_left = top_left;
      return this;
    }

    public Builder bottom_right(Point bottom_right) {
      this.bottom_right = bottom_right;
      return this;
    }

    public Builder full_screen(Boolean full_screen) {
      this.full_screen = full_screen;
      return this;
    }

    @Override
    public Position build() {
      return new Position(top_left, bottom_right, full_screen, super.buildUnknownFields());
    }
  }

  private static final class ProtoAdapter_Position extends ProtoAdapter<Position> {
    ProtoAdapter_Position() {
      super(FieldEncoding.LENGTH_DELIMITED, Position.class);
    }

    @Override
    public int encodedSize(Position value) {
      // Each corner's size comes from Point.ADAPTER and covers its tag, its length prefix and the
      // point's own bytes; this sum must list the same fields as encode or the length written for
      // an enclosing message will not match.
      return Point.ADAPTER.encodedSizeWithTag(1, value.top_left)
          + Point.ADAPTER.encodedSizeWithTag(2, value.bottom_right)
          + ProtoAdapter.BOOL.encodedSizeWithTag(3, value.full_screen)
          + value.unknownFields().size();
    }

    @Override
    public void encode(ProtoWriter writer, Position value) throws IOException {
      Point.ADAPTER.encodeWithTag(writer, 1, value.top_left);
      Point.ADAPTER.encodeWithTag(writer, 2, value.bottom_right);
      ProtoAdapter.BOOL.encodeWithTag(writer, 3, value.full_screen);
      writer.writeBytes(value.unknownFields());
    }

    @Override
    public Position decode(ProtoReader reader) throws IOException {
      Builder builder = new Builder();
      long token = reader.beginMessage();
      for (int tag; (tag = reader.nextTag()) != -1;) {
        switch (tag) {
          // A second tag 1 or tag 2 replaces the earlier corner instead of merging into it.
          case 1: builder.top_left(Point.ADAPTER.decode(reader)); break;
          case 2: builder.bottom_right(Point.ADAPTER.decode(reader)); break;
          case 3: builder.full_screen(ProtoAdapter.BOOL.decode(reader)); break;
          default: reader.readUnknownField(tag); break;
        }
      }
      builder.addUnknownFields(reader.endMessageAndGetUnknownFields(token));
      return builder.build();
    }

    @Override
    public Position redact(Position value) {
      Builder builder = value.newBuilder();
      // The null checks skip absent corners, and each present corner is redacted through
      // Point.ADAPTER so its unknown fields are cleared too.
      if (builder.top_left != null) builder.top_left = Point.ADAPTER.redact(builder.top_left);
      if (builder.bottom_right != null) builder.bottom_right = Point.ADAPTER.redact(builder.bottom_right);
      builder.clearUnknownFields();
      return builder.build();
    }
  }
}
